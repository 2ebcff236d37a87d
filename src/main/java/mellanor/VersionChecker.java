/*
 * Asks an update server for the newest version number and, when it is higher than
 * MellaNor.currentVersion, offers to open the download in the browser. fetchLatestVersion sends a
 * POST and returns the reply text. checkForUpdate parses that text as a decimal, shows the outcome
 * in an UpdateCheckDialog, and logs failures only in debug mode. The server base from
 * updateServerUrl is used both for the version query and for the download link.
 */
package mellanor;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VersionChecker {
            // HTTP POST request
    public static String fetchLatestVersion() throws IOException {
		
	String USER_AGENT = "Mozilla/5.0";
        String strURL = updateServerUrl() + "/version.php";

        URL obj = new URL(strURL);
	HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        //add request header
	con.setRequestMethod("POST");
	con.setRequestProperty("User-Agent", USER_AGENT);
	con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        String urlParameters = "getversion";

	// Send post request
	con.setDoOutput(true);
	// The body is the bare text getversion with no form encoding. The setDoOutput(true) call above
	// must come before getOutputStream, because HttpURLConnection refuses output otherwise.
	DataOutputStream wr = new DataOutputStream(con.getOutputStream());
	wr.writeBytes(urlParameters);
	wr.flush();
	wr.close();

	// Reading the response code sends the request. The code itself is only printed, and an error
	// status makes getInputStream below throw IOException.
	int responseCode = con.getResponseCode();
        
        if(MellaNor.debugMode) {
            System.out.println("\nSending 'POST' request to URL : " + strURL);
            System.out.println("Post parameters : " + urlParameters);
            System.out.println("Response Code : " + responseCode);
	}
        
        BufferedReader in = new BufferedReader(
		        new InputStreamReader(con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		// readLine drops line breaks and the lines are joined with no separator, so a reply
		// consisting of a number followed by a newline returns just the number.
		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

                return response.toString();
    }
    
    /**
     * The "UpdateServerUrl" setting, or the product's update server when unset.
     */
    static String updateServerUrl() {
        return System.getProperty("UpdateServerUrl", "https://updates.example");
    }

    public static void checkForUpdate() {
        try {
            // A reply that is not a plain decimal throws NumberFormatException here, caught below.
            BigDecimal latestVersion = new BigDecimal(fetchLatestVersion());
            
            // BigDecimal.compareTo returns 1 only when the left value is strictly greater, and it
            // compares decimal values. For example, 1.10 against 1.9 is smaller, so no update is
            // offered, and 1.50 against 1.5 counts as equal.
            if(latestVersion.compareTo(MellaNor.currentVersion) == 1) {
                      String msg = "Please Click OK To Download the Latest Version " + latestVersion.toString();
                      // A modal dialog on Swing's shared owner frame blocks until it is dismissed. A
                      // result of 1 means OK was clicked.
                      UpdateCheckDialog vd = new UpdateCheckDialog(null, true, msg, true);
                      vd.setLocationRelativeTo(null);
                      vd.setVisible(true);
                      if(vd.getResult()==1) {
                          Desktop.getDesktop().browse(new URL(updateServerUrl() + "/downloadmac/latest.dmg").toURI());
                      }
            }else {
                // A server version that is equal or lower gets an informational dialog, and
                // nothing is opened.
                UpdateCheckDialog vd = new UpdateCheckDialog(null, true, "No New Version Available. Check Again Soon!", false);
                    vd.setLocationRelativeTo(null);
                    vd.setVisible(true);
            }
            
        } catch (IOException | NumberFormatException ex) {
                // Network, reply and URI failures are silent unless debug mode is on.
                if(MellaNor.debugMode) {
                    Logger.getLogger(MellaNor.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (URISyntaxException ex) {
                if(MellaNor.debugMode) {
                    Logger.getLogger(MellaNor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
    }
}
