/*
 * Launches the HTTP server in stubs/GoogleStub.java as a child JVM on calendar JSON built here. It
 * records each line the server prints and completes the program's sign-in by fetching the address
 * the program prints. It also has helpers to wait for, find and click Swing widgets. start does
 * its work only once per JVM, guarded by the static stub field, and authorize calls it first.
 * Background threads fill requests and signIns while tests read them, which is why both lists are
 * CopyOnWriteArrayList. Helpers touch components on the EDT through invokeAndWait, while click
 * posts the click with invokeLater so a modal dialog it opens does not block the test thread.
 */
package mellanor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Starts the stand-in in stubs/ once, on sample data made here, plays the browser's part in the
 * sign-in, and finds and clicks widgets the way a user does.
 */
final class StubFixture {

    /** Every line the stand-in printed, one per request it served. */
    static final List<String> requests = new CopyOnWriteArrayList<>();

    /** The sign-in addresses the program asked the user to open. */
    static final List<String> signIns = new CopyOnWriteArrayList<>();

    /**
     * The child process. It is non-null after the first start, which makes later calls return at
     * once.
     */
    private static Process stub;

    private StubFixture() {
    }

    static synchronized void start() throws Exception {
        if (stub != null) {
            return;
        }
        // Builds 510 bulk events, b0 to b509, all starting 2027-01-01 10:00 UTC. A comma goes only
        // between entries.
        StringBuilder big = new StringBuilder();
        for (int i = 0; i < 510; i++) {
            big.append(i == 0 ? "" : ",").append(event("b" + i, "Bulk " + i, "2027-01-01T10:00:00.000Z", ""));
        }
        // The calendars appear in the order Home, Work, Empty, Plans, Big, which the list indexes
        // used in the tests rely on. h4 and h5 share every field but the id. h6 becomes cancelled
        // by replacing "confirmed", and p1 has no status or created field.
        String data = "{\"latestVersion\": \"1.2\", \"calendars\": ["
                + calendar("home@test", "Home",
                        event("h1", "Dentist", "2026-03-10T09:30:00.000Z", ",\"visibility\":\"private\",\"description\":\"Check-up\",\"location\":\"Main Street\"")
                        + "," + event("h2", "Gym", "2026-03-02T18:00:00.000Z", ",\"recurrence\":[\"RRULE:FREQ=WEEKLY\"],\"transparency\":\"opaque\"")
                        + ",{\"id\":\"h3\",\"status\":\"confirmed\",\"created\":\"2026-01-01T00:00:00.000Z\",\"summary\":\"Birthday\",\"start\":{\"date\":\"2026-04-12\"},\"end\":{\"date\":\"2026-04-13\"},\"transparency\":\"transparent\",\"visibility\":\"public\"}"
                        + "," + event("h4", "Lunch", "2026-03-05T12:00:00.000Z", ",\"guestsCanModify\":true,\"description\":\"Trip\",\"location\":\"Cafe\"")
                        + "," + event("h5", "Lunch", "2026-03-05T12:00:00.000Z", ",\"guestsCanModify\":true,\"description\":\"Trip\",\"location\":\"Cafe\"")
                        + "," + event("h6", "Gone", "2026-03-06T12:00:00.000Z", "").replace("confirmed", "cancelled"))
                + "," + calendar("work@test", "Work", event("w1", "Review", "2026-03-12T14:00:00.000Z", ",\"location\":\"Room 5\""))
                + "," + calendar("empty@test", "Empty", "")
                + "," + calendar("plans@test", "Plans", "{\"id\":\"p1\",\"summary\":\"Draft\",\"start\":{\"date\":\"2026-05-01\"}}")
                + "," + calendar("big@test", "Big", big.toString()) + "]}";
        File file = File.createTempFile("calendars", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), data);
        // Runs the single source file with this JVM's class path. stderr is merged into stdout, so
        // one reader sees both compiler notes and request lines. The shutdown hook ends the child
        // when the test JVM exits.
        stub = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "stubs/GoogleStub.java", file.getPath(), "8765", "2").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        String line;
        // Blocks until a line containing "listening", so start returns once the server is ready.
        // If the output ends first, the loop stops and start returns anyway.
        while ((line = out.readLine()) != null && !line.contains("listening")) {
            // the compiler's notes come first
        }
        // Copies each later line into requests until the child's output ends.
        new Thread(() -> {
            try {
                for (String l; (l = out.readLine()) != null; ) {
                    requests.add(l);
                }
            } catch (Exception e) {
                // the stand-in ended
            }
        }).start();
        // The program prints the address to open when no browser can be started; open it.
        System.setOut(new PrintStream(System.out, true) {
            // Only println(String) is overridden, so addresses printed through other print methods
            // are not seen. A matching line is recorded, then fetched on a new thread as a browser
            // would, so the printing thread is not blocked. An exception there ends only that
            // thread.
            @Override
            public void println(String x) {
                super.println(x);
                if (x != null && x.contains("/o/oauth2/auth")) {
                    signIns.add(x.trim());
                    new Thread(() -> {
                        try {
                            new URL(x.trim()).openStream().close();
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * The caller passes the events already joined with commas, or an empty string for an empty
     * calendar.
     */
    static String calendar(String id, String name, String events) {
        return "{\"id\":\"" + id + "\",\"summary\":\"" + name + "\",\"events\":[" + events + "]}";
    }

    /**
     * The created day is 2026-01-0N, where N is the id length mod 9 plus 1, so it is always one
     * digit. For example "h1" gives day 03 and "b100" gives day 05. The end equals the start.
     */
    static String event(String id, String title, String start, String more) {
        return "{\"id\":\"" + id + "\",\"status\":\"confirmed\",\"created\":\"2026-01-0" + (id.length() % 9 + 1)
                + "T08:00:00.000Z\",\"summary\":\"" + title + "\",\"start\":{\"dateTime\":\"" + start
                + "\"},\"end\":{\"dateTime\":\"" + start + "\"}" + more + "}";
    }

    /** Signs in once for the tests that call the Calendar API without the windows. */
    static synchronized void authorize() throws Exception {
        // Starts the server first. A false result from CalendarManager.authorize throws, so
        // callers never go on unsigned.
        start();
        if (!CalendarManager.authorize()) {
            throw new IllegalStateException("sign-in to the stand-in failed");
        }
    }

    static void await(BooleanSupplier condition) throws Exception {
        // Checks the condition on the EDT every 50 ms for up to 30 seconds, then throws
        // AssertionError. An exception from the condition arrives wrapped by invokeAndWait.
        long end = System.currentTimeMillis() + 30000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    static boolean onEdt(BooleanSupplier condition) throws Exception {
        boolean[] result = new boolean[1];
        // invokeAndWait throws an Error when called from the EDT itself, so these helpers must run
        // on the test thread.
        SwingUtilities.invokeAndWait(() -> result[0] = condition.getAsBoolean());
        return result[0];
    }

    static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits for a showing window of the given class, such as a modal dialog. */
    static <T extends Window> T window(Class<T> type) throws Exception {
        // Scans every window in getWindows order, and the last showing match wins. It waits until
        // at least one is showing.
        Object[] found = new Object[1];
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found[0] = w;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Clicks the button or menu item with the given text without waiting for what it opens. */
    static void click(Container root, String text) throws Exception {
        // If no match is found, button is null and the method reference throws
        // NullPointerException at once. The empty EDT call returns after the click has run, or
        // once a modal dialog it opened is pumping events.
        AbstractButton button = find(root, AbstractButton.class, text);
        SwingUtilities.invokeLater(button::doClick);
        edt(() -> { });
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        // A JMenu's items sit in its popup, so they are reached through getMenuComponents. The
        // search is depth-first in component order and returns the first match, or null if none. A
        // null text accepts any component of the type.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component c : children) {
            if (type.isInstance(c) && (text == null || text.equals(label(c)))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = find((Container) c, type, text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static String label(Component c) {
        // Buttons match by their text, combos by their last item, labels by their text, and other
        // Swing components by their tooltip.
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        if (c instanceof JComboBox && ((JComboBox) c).getItemCount() > 0) {
            return String.valueOf(((JComboBox) c).getItemAt(((JComboBox) c).getItemCount() - 1));
        }
        if (c instanceof javax.swing.JLabel) {
            return ((javax.swing.JLabel) c).getText();
        }
        if (c instanceof javax.swing.JComponent) {
            return ((javax.swing.JComponent) c).getToolTipText();
        }
        return null;
    }
}
