/*
 * Keeps the Google Calendar session and its data in static state shared by the whole program.
 * authorize builds the HTTP transport, a file-backed credential store under supportDir and the
 * calendarService client, which the loading and event-editing methods then use. loadCalendars
 * fills calendars, setSelectedCalendarIndices picks positions in that list, and loadEvents fetches
 * those calendars' events into events. refreshDisplayedEvents then mirrors events into the
 * observable list the display reads. Network failures are caught and logged only in debug mode, so
 * callers of the delete, update, copy and move methods learn of them only through false or null
 * returns.
 */
package mellanor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the shared calendar and event state as static fields. authorize must return true before
 * any call that uses calendarService.
 */
public class CalendarManager {
	/**
	 * Read once when the class loads; if the ApplicationSupportDirectory property is unset, the
	 * File constructor throws, so the property must be set before this class is first used.
	 */
	public static final File supportDir = new File(System.getProperty("ApplicationSupportDirectory"));
    /**
     * Created by authorize and handed to the authorization flow, which keeps the credential as
     * files in supportDir.
     */
    private static FileDataStoreFactory dataStoreFactory;
    private static final JsonFactory jsonFactory = JacksonFactory.getDefaultInstance();
    /**
     * Set by authorize before loadCredential runs, because loadCredential builds its flow on it.
     */
    private static HttpTransport httpTransport;
    /**
     * Null until authorize succeeds, and every remote call below dereferences it.
     */
    private static com.google.api.services.calendar.Calendar calendarService;
	/**
	 * The display reads this list, and only refreshDisplayedEvents rebuilds it, so changes to
	 * events stay unseen until that method runs.
	 */
	private static final EventList displayedEvents = new BasicEventList();
	/**
	 * selectedCalendarIndices are positions in this list, so reloading it can change which
	 * calendars those indices point at.
	 */
	private static final ArrayList<ReleaseInfo> calendars = new ArrayList<>();
	/**
	 * Grows across loadEvents calls; only clearEvents empties it.
	 */
	private static final ArrayList<EventWrapper> events = new ArrayList<>();
	/**
	 * Null until setSelectedCalendarIndices is called, and loadEvents iterates it without a null
	 * check, so it must be set first.
	 */
	private static int[] selectedCalendarIndices;

	/**
	 * Deletes the directory that holds the stored OAuth credential, so the next authorize asks
	 * for consent again.
	 */
	public static void clearSupportDir() {
		deleteRecursively(CalendarManager.supportDir);
	}
	
	/**
	 * Clears the list, then adds each wrapper in order, so it ends as an element-for-element copy
	 * of events and the same list instance is returned every time.
	 */
	static EventList refreshDisplayedEvents() {
		displayedEvents.clear();
		for (Iterator i = events.iterator(); i.hasNext();) {
			displayedEvents.add(i.next());			
		}
		return displayedEvents;
	}
	
	/**
	 * Walks depth-first, so each directory is emptied before its own delete at the end.
	 */
	private static void deleteRecursively(File file) {
		try {
			File[] files = file.listFiles();
			if (files != null) { //null when not a directory or on an I/O error
				for (File f: files) {
					if (f.isDirectory()) {
						deleteRecursively(f);
					} else {
						f.delete();
					}
				}
			}
			// Runs for plain files and directories alike; for a plain file listFiles returned
			// null, so this is its only delete.
			file.delete();
		} catch (Exception e) {
			if (MellaNor.debugMode) Logger.getLogger(CalendarManager.class.getName()).log(Level.FINE, null, e);
		}
	}
	
	/**
	 * The Calendar API root: the "CalendarRootUrl" setting, or Google's when unset.
	 */
	static String rootUrl() {
		return System.getProperty("CalendarRootUrl", com.google.api.services.calendar.Calendar.DEFAULT_ROOT_URL);
	}

	/**
	 * Returns false if the transport, the store or the credential cannot be set up;
	 * calendarService is then not assigned, so after a first failed call it stays null.
	 */
	public static boolean authorize() {
		boolean authorized = true;
		try {
			httpTransport = GoogleNetHttpTransport.newTrustedTransport();
			dataStoreFactory = new FileDataStoreFactory(CalendarManager.supportDir);
			Credential credential = null;
			// Any exception from the sign-in flow, runtime ones included, is caught here, so a
			// failed sign-in only makes the result false and is logged at FINE rather than SEVERE.
			try {
				credential = loadCredential();
			} catch (Exception e) {
				authorized = false;
				if (MellaNor.debugMode) Logger.getLogger(CalendarManager.class.getName()).log(Level.FINE, null, e);
			}
			if (authorized) {
				// The root comes from rootUrl, so the CalendarRootUrl property can point the
				// client at another server.
				calendarService = new com.google.api.services.calendar.Calendar.Builder(
						httpTransport, jsonFactory, credential).setRootUrl(rootUrl()).setApplicationName(
								"GCT Java NB").build();
				if (MellaNor.debugMode) System.out.println("MellaNor AUTHORIZED");
			}
		} catch (GeneralSecurityException | IOException e) {
			authorized = false;
			if (MellaNor.debugMode) Logger.getLogger(CalendarManager.class.getName()).log(Level.SEVERE, null, e);
		}
		return authorized;
	}
	
    /**
     * Clears first, then appends every page; if an IOException occurs partway, the pages read so
     * far stay in calendars.
     */
    public static void loadCalendars() {
    	CalendarManager.calendars.clear();
    	CalendarList feed;
    	String pageToken = null;
    	try {
    		do {
    			// A null page token requests the first page, and the loop ends when a response
    			// carries no next-page token.
    			feed = calendarService.calendarList().list().setPageToken(pageToken).execute();
    			for (CalendarListEntry calEntry : feed.getItems()) {
    				ReleaseInfo calendar = new ReleaseInfo();
    				calendar.setValues(calEntry.getId(), calEntry.getSummary(), calEntry.size());
    				CalendarManager.calendars.add(calendar);
    			}
    			pageToken = feed.getNextPageToken();
    		} while (pageToken != null);
    	} catch (IOException e) {
    		if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
    	}
    }
	
	public static void loadEvents() {
		int eventCount = 0;
		int eventLimit;
		// The account status sets how many events are kept: 50000 when it equals Active, otherwise
		// 500.
		if (MellaNor.getAccountStatus().equals("Active")) {
			eventLimit = 50000;
		} else {
			eventLimit = 500;
		}
		// The count and limit are shared by all selected calendars, but the limit is checked only
		// after a whole page. Each calendar therefore still fetches its first page: once the 500
		// cap is reached on calendar A, calendar B's first page is added anyway.
		for (int i : CalendarManager.selectedCalendarIndices) {
			try {
				// An IOException ends only the current calendar; the loop goes on to the next
				// index and keeps the events already gathered.
				com.google.api.services.calendar.Calendar.Events.List req = buildEventsRequest(CalendarManager.calendars.get(i).getId());
				do {
					Events eventFeed = req.execute();
					List<Event> theEvents = eventFeed.getItems();
					for (Event calEvent : theEvents) {
						if (MellaNor.debugMode) System.out.println(calEvent.getSummary());
						// Cancelled entries, matched ignoring case, are skipped and do not count
						// towards the limit.
						if (!calEvent.getStatus().equalsIgnoreCase("cancelled")) {
							String calId = CalendarManager.calendars.get(i).getId();
							EventWrapper eventWrapper = new EventWrapper(calId, calEvent);
							CalendarManager.events.add(eventWrapper);
							eventCount++;
						}
					}
					// Setting the next token on the same request object makes the next execute
					// fetch the following page; a null token ends the loop.
					req.setPageToken(eventFeed.getNextPageToken());
				} while (req.getPageToken() != null && eventCount < eventLimit);
			} catch (IOException e) {
				if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
			}
		}
	}

    private static com.google.api.services.calendar.Calendar.Events.List buildEventsRequest (String calId) throws IOException {
        // With singleEvents off, a recurring event comes back as one item rather than one item per
        // occurrence.
        return calendarService.events().list(calId).setPageToken(null).setSingleEvents(false);
    }
	
    /**
     * Returns true only when the call completes without an IOException.
     */
    public static boolean deleteEvent(String calId, String eventId) {
    	boolean success = false;
    	try {
    		calendarService.events().delete(calId, eventId).execute();
    		success = true;
    	} catch (IOException e) {
    		if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
    	}
		return success;
    }
    
    public static boolean updateEvent(String calId, String eventId, Event theEvent) {
    	boolean success = false;
    	try {
    		calendarService.events().update(calId, eventId, theEvent).execute();
    		success = true;
    	} catch (IOException e) {
    		if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
    	}
    	return success;
    }
    
    /**
     * Inserts a clone into calId and returns the event the server sends back, or null on failure;
     * all edits are made on the clone rather than on eventIn.
     */
    public static Event copyEvent(String calId, Event eventIn) {
    	Event eventOut = null;
    	Event copy = eventIn.clone();
    	// A new UID and cleared id and etag keep the inserted copy from carrying the source
    	// event's identity.
    	copy.setICalUID(randomId(12));
    	copy.setId(null);
    	copy.setEtag(null);
    	Event.Organizer organizer = new Event.Organizer();
    	organizer.setEmail("");
    	organizer.setDisplayName("");
    	copy.setOrganizer(organizer);
    	try {
    		eventOut = calendarService.events().insert(calId, copy).execute();
    		if (MellaNor.debugMode) System.out.println("copied event: " + eventOut.getSummary());
    	} catch (IOException e) {
    		if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
    	}
    	return eventOut;
    }
    
    /**
     * Moves event id from calendar src to calendar dest and returns the updated event, or null if
     * the call fails.
     */
    public static Event moveEvent(String src, String id, String dest) {
    	Event moved = null;
    	try {
    		moved = calendarService.events().move(src, id, dest).execute();
    		if (MellaNor.debugMode) System.out.println("moved event: " + moved.getSummary());
    	} catch (IOException e) {
    		if (MellaNor.debugMode) Logger.getLogger(MellaNor.class.getName()).log(Level.FINE, null, e);
    	}
    	return moved;
    }
    
    /**
     * Picks each character uniformly from 36 digits and lower-case letters, so a length of 12
     * gives 36^12, about 4.7e18, possible values.
     */
    private static String randomId(int length) {
    	String abcsDigits = "0123456789abcdefghijklmnopqrstuvwxyz";
    	Random rand = new Random();
    	StringBuilder sb = new StringBuilder(length);
    	for (int i = 0; i < length; i++) {
    		sb.append(abcsDigits.charAt(rand.nextInt(abcsDigits.length())));
    	}
    	return sb.toString();
    }
    
    /**
     * Counts over all loaded wrappers in events, not only the displayed list.
     */
    public static int countSelectedEvents() {
		int counter = 0;
		for (Iterator i = CalendarManager.events.iterator(); i.hasNext();) {
			EventWrapper wrapper = (EventWrapper)i.next();
			if (wrapper.isSelected()) {
				counter++;
			}
		}
		return counter;
    }
    
    public static int countFrozenEvents() {
		int counter = 0;
		for (Iterator i = CalendarManager.events.iterator(); i.hasNext();) {
			EventWrapper wrapper = (EventWrapper)i.next();
			if (wrapper.isFrozen()) {
				counter++;
			}
		}
		return counter;
    }
    
    /**
     * Reads the client secrets from a classpath resource, then runs the installed-app consent flow
     * through a local callback receiver; a credential already stored in the data store for the
     * same user key is reused.
     */
    private static Credential loadCredential() throws IOException {
        // Load client secrets.
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(
                jsonFactory, new InputStreamReader(
            		CalendarManager.class.getResourceAsStream("client_secret_PROJECT_NUMBER.apps.googleusercontent.com.json")));

        // Checks that the defaults have been replaced.
        if (clientSecrets.getDetails().getClientId().startsWith("Enter")
                || clientSecrets.getDetails().getClientSecret().startsWith(
                        "Enter ")) {
            System.out.println(
                    "Overwrite the src/main/resources/client_secrets.json file "
                    + "with the client secrets file you downloaded from the Quickstart tool or manually "
                    + "enter your Client ID and Secret from https://code.google.com/apis/console/"
                    + "?api=calendar#project:PROJECT_NUMBER "
                    + "into src/main/resources/client_secrets.json");
            // Ends the whole process instead of returning, so authorize never sees this case.
            System.exit(1);
        }

        // Set up authorization code flow.
        Set<String> scope = new HashSet<>();
        scope.add("https://www.googleapis.com/auth/calendar");
        scope.add("https://www.googleapis.com/auth/calendar.readonly");
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                httpTransport, jsonFactory, clientSecrets, scope).setDataStoreFactory(
                        dataStoreFactory)
                // The sign-in and token addresses are the client secret file's own.
                .setAuthorizationServerEncodedUrl(clientSecrets.getDetails().getAuthUri())
                .setTokenServerUrl(new GenericUrl(clientSecrets.getDetails().getTokenUri())).build();
        // Authorize.
        return new AuthorizationCodeInstalledApp(flow, new LocalServerReceiver()).authorize("user");
    }

	/**
	 * Returns the live list, not a copy, so edits made by callers change the shared state;
	 * copyEvents gives a separate list.
	 */
	public static ArrayList<EventWrapper> getEvents() {
		return CalendarManager.events;
	}

	public static ArrayList<ReleaseInfo> getCalendars() {
		return CalendarManager.calendars;
	}

	public static int[] getSelectedCalendarIndices() {
		return CalendarManager.selectedCalendarIndices;
	}

	/**
	 * Stores the array reference as given, so later edits to that array change what loadEvents
	 * reads.
	 */
	public static void setSelectedCalendarIndices(int[] selectedIndex) {
		CalendarManager.selectedCalendarIndices = selectedIndex;
	}

	public static void clearEvents() {
		CalendarManager.events.clear();
	}
	
	public static void clearCalendars() {
		CalendarManager.calendars.clear();
	}

    /**
     * Builds a shallow copy: the list is new, but it holds the same wrapper objects as events.
     */
    static List copyEvents() {
		List copy = new ArrayList();
		for (Iterator i = CalendarManager.events.iterator(); i.hasNext();) {
			copy.add(i.next());			
		}
    	return copy;
    }
}
