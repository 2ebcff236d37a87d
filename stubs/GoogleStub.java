/*
 * Stand-in for Google's sign-in, the Calendar API v3 and the update server, for running and
 * testing the program on this machine. It serves only what the program calls, on 127.0.0.1, and
 * keeps its state in memory. It is not Google's service.
 *
 * Run: java -cp target/mellanor-1.0.jar stubs/GoogleStub.java stubs/calendars.json [port] [pageSize]
 */

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class GoogleStub implements HttpHandler {

    static final JsonFactory JSON = JacksonFactory.getDefaultInstance();

    final Map<String, String> calendarNames = new LinkedHashMap<>();
    final Map<String, List<Event>> calendarEvents = new HashMap<>();
    final Set<String> codes = new HashSet<>();
    final Set<String> refreshTokens = new HashSet<>();
    /**
     * Tokens are never removed from this set, so they stay valid for as long as the stub runs
     * despite the expires_in of 3600; Google's access tokens expire.
     */
    final Set<String> accessTokens = new HashSet<>();
    final String latestVersion;
    final int pageSize;
    int nextId = 1;

    GoogleStub(File data, int pageSize) throws IOException {
        this.pageSize = pageSize;
        GenericJson root = JSON.fromString(Files.readString(data.toPath()), GenericJson.class);
        latestVersion = String.valueOf(root.get("latestVersion"));
        for (Object c : (List) root.get("calendars")) {
            Map calendar = (Map) c;
            String id = (String) calendar.get("id");
            calendarNames.put(id, (String) calendar.get("summary"));
            List<Event> events = new ArrayList<>();
            for (Object e : (List) calendar.get("events")) {
                events.add(JSON.fromString(JSON.toString(e), Event.class));
            }
            calendarEvents.put(id, events);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        int pageSize = args.length > 2 ? Integer.parseInt(args[2]) : 4;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new GoogleStub(new File(args[0]), pageSize));
        server.start();
        System.out.println("GoogleStub listening on http://127.0.0.1:" + port + "/");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int status;
        try {
            status = serve(ex);
        } catch (RuntimeException | IOException e) {
            status = send(ex, 400, "text/plain", String.valueOf(e));
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.close();
    }

    int serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        InputStream in = ex.getRequestBody();
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);

        if (path.equals("/o/oauth2/auth")) {
            // The sign-in page: the user is taken as having granted access at once.
            String code = UUID.randomUUID().toString();
            codes.add(code);
            ex.getResponseHeaders().add("Location", query.get("redirect_uri") + "?code=" + code
                    + (query.containsKey("state") ? "&state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8) : ""));
            return send(ex, 302, "text/plain", "");
        }
        if (path.equals("/token") && method.equals("POST")) {
            Map<String, String> params = form(body);
            boolean known = "authorization_code".equals(params.get("grant_type"))
                    ? codes.remove(params.get("code"))
                    : refreshTokens.contains(params.get("refresh_token"));
            if (!known) {
                return send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            }
            GenericJson token = new GenericJson();
            String access = UUID.randomUUID().toString();
            accessTokens.add(access);
            token.put("access_token", access);
            token.put("token_type", "Bearer");
            token.put("expires_in", 3600);
            if (params.containsKey("code")) {
                String refresh = UUID.randomUUID().toString();
                refreshTokens.add(refresh);
                token.put("refresh_token", refresh);
            }
            return sendJson(ex, 200, token);
        }
        if (path.equals("/version.php") && method.equals("POST") && body.equals("getversion")) {
            return send(ex, 200, "text/plain", latestVersion);
        }
        if (!path.startsWith("/calendar/v3/")) {
            return send(ex, 404, "text/plain", "not found");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !accessTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
            return send(ex, 401, "application/json", "{\"error\":{\"code\":401,\"message\":\"unauthorized\"}}");
        }
        String[] parts = path.substring("/calendar/v3/".length()).split("/");
        if (path.equals("/calendar/v3/users/me/calendarList") && method.equals("GET")) {
            List<CalendarListEntry> entries = new ArrayList<>();
            for (Map.Entry<String, String> c : calendarNames.entrySet()) {
                // Entries carry only an id and a summary; Google's calendar list entries also have
                // fields such as accessRole.
                entries.add(new CalendarListEntry().setId(c.getKey()).setSummary(c.getValue()));
            }
            // Page tokens here are decimal offsets, and the page size comes from pageSize with
            // maxResults ignored; Google's page tokens are opaque strings and it honours
            // maxResults.
            int from = start(query);
            CalendarList page = new CalendarList().setItems(page(entries, from));
            page.setNextPageToken(next(entries, from));
            return sendJson(ex, 200, page);
        }
        if (parts.length < 3 || !parts[0].equals("calendars") || !parts[2].equals("events")
                || !calendarEvents.containsKey(parts[1])) {
            // Errors here are plain text; Google's API returns a JSON error body.
            return send(ex, 404, "text/plain", "not found");
        }
        List<Event> events = calendarEvents.get(parts[1]);
        // Every stored event is listed, with query parameters such as timeMin, singleEvents and q
        // ignored, whereas Google applies them.
        if (parts.length == 3 && method.equals("GET")) {
            int from = start(query);
            Events page = new Events().setItems(page(events, from));
            page.setNextPageToken(next(events, from));
            return sendJson(ex, 200, page);
        }
        if (parts.length == 3 && method.equals("POST")) {
            Event inserted = JSON.fromString(body, Event.class).setId("stub" + nextId++);
            events.add(inserted);
            return sendJson(ex, 200, inserted);
        }
        int index = indexOf(events, parts[3]);
        if (index < 0) {
            return send(ex, 404, "text/plain", "not found");
        }
        if (parts.length == 4 && method.equals("DELETE")) {
            events.remove(index);
            return send(ex, 204, "text/plain", "");
        }
        if (parts.length == 4 && method.equals("PUT")) {
            Event updated = JSON.fromString(body, Event.class).setId(parts[3]);
            events.set(index, updated);
            return sendJson(ex, 200, updated);
        }
        if (parts.length == 5 && parts[4].equals("move") && method.equals("POST")
                && calendarEvents.containsKey(query.get("destination"))) {
            Event moved = events.remove(index);
            calendarEvents.get(query.get("destination")).add(moved);
            return sendJson(ex, 200, moved);
        }
        return send(ex, 404, "text/plain", "not found");
    }

    int start(Map<String, String> query) {
        return query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
    }

    <T> List<T> page(List<T> items, int from) {
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    String next(List items, int from) {
        return from + pageSize < items.size() ? String.valueOf(from + pageSize) : null;
    }

    static int indexOf(List<Event> events, String id) {
        for (int i = 0; i < events.size(); i++) {
            if (id.equals(events.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static int sendJson(HttpExchange ex, int status, Object value) throws IOException {
        return send(ex, status, "application/json; charset=UTF-8", JSON.toString(value));
    }

    static int send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        return status;
    }
}
