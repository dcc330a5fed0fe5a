/*
 * Constants shared through an interface: a sender id and two server endpoint URLs, one named for
 * registration and one for updates.
 */
package com.telmenix.play.ramalanjodoh;

public interface Config {
	 
    // CONSTANTS
    static final String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID"; // Place here your Google project id
    
    static final String REGISTER_URL="http://api.example/api/ramalan/gcm_server/register.php";
    static final String UPDATE_DATE_URL="http://api.example/api/ramalan/gcm_server/update.php";
}
