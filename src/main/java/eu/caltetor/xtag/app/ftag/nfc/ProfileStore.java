package eu.caltetor.xtag.app.ftag.nfc;

import android.content.Context;
import android.content.SharedPreferences;

import eu.caltetor.xtag.app.ftag.MyApplication;
import eu.caltetor.xtag.app.ftag.R;

import java.util.Date;

import static eu.caltetor.xtag.app.ftag.logging.Logger.debug;
import static eu.caltetor.xtag.app.ftag.logging.Logger.info;

/**
 * Keeps the scanned profile in the "profilAllTag" preferences (keys "profil" and "date") and reads
 * display settings from "settingSPName". Every method uses MyApplication.getInstance(), so none
 * may run before Application.onCreate.
 */
public class ProfileStore {
    /**
     * Static, so shared by all instances; overwritten by each buildResultUrl call through
     * loadSettings.
     */
    private static String imageSetting;
    private static String language;
    private String profile, product;

    /**
     * Load the image and language settings
     */
    private void loadSettings() {
        // Get access to the preferences
        SharedPreferences mSettings = MyApplication.getInstance().getSharedPreferences("settingSPName", Context.MODE_PRIVATE);

        // Get the value of parameters
        imageSetting = mSettings.getString("pref_img", MyApplication.getInstance().getString(R.string.pref_image_default) );
        language =  mSettings.getString("pref_langue", MyApplication.getInstance().getString(R.string.pref_lang_default) );
    }

    /**
     * Display the value stored
     */
    private void logStoredValues(String whoCall){
        // display the values stored in both preference
            SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("profilAllTag", Context.MODE_PRIVATE);

            String storedProfil = sharedPref.getString("profil", "NOT SET SO IT RETURNS empty string" ),
                    storedDate = String.valueOf( sharedPref.getLong("date", 32 ));
            debug("ContentDecoder_ftag", "In the method "+ whoCall +", the properties profilAllTagwe have \r\n"
                    + "For the date "+storedDate +"\r\n" +
                    "For the Profile :" + storedProfil );

            sharedPref = MyApplication.getInstance().getSharedPreferences("settingSPName", Context.MODE_PRIVATE);

            // Get the value of each settings for logging only
            String storedPassthrough = String.valueOf( sharedPref.getBoolean("pref_passthrough", false ) ),
                   storedPref_img = sharedPref.getString("pref_img", "NOT SET" ),
                   storedLang = sharedPref.getString("pref_langue", "NOT SET" ),
                   storedTime = sharedPref.getString("pref_time", "NOT SET" );

            debug("ContentDecoder_ftag", "In the SharedPreference used for storing setting we have the following values:\r\n" +
                    " Passthrough = " + storedPassthrough +"\r\n PrefImage = "+ storedPref_img + "\r\n Lang = "+
                     storedLang + "\r\n TimeOut = "+ storedTime);
    }

    /**
     * Get the url as parameter and return the code,
     * which is the fourth part of the url split on "/"
     *
     * @param url the url to read
     * @return the code
     */
    public String extractCodeFromUrl(String url) {
        String[] tabString = url.split("/");
        debug("ContentDecoder_ftag", "getCode of " + url + " returns " + tabString[3]);
        return tabString[3];
    }

    /**
     * Get the data (code or url) and build the url to open in a webview.
     * The scan code shall be p1854548 but the navigation shall be done with the url file:///android_asset/allTagDecode.html?prof=0&prod=1854548&bibli=800px&lang=FR&bool=true
     *
     * @param data     the data to read
     * @param calledNFC true if the data is a full url (QR scan), false if it is an NFC payload
     * @return the url to open
     */
    public String buildResultUrl(String data, boolean calledNFC) {
        String url;
        debug("ContentDecoder_ftag", "The contents string to analyse is " + data);

        this.loadSettings();

        // Get the scan code to open
        String code = calledNFC ? extractCodeFromUrl(data) : extractNfcCode(data);

        // A code shorter than two characters throws StringIndexOutOfBoundsException here.
        String codeType = (String) code.subSequence(0, 2);

        // First check if it's a profil registration or if it's a product code typed
        if (codeType.equals("u1") || codeType.equals("u2") || codeType.equals("u3") || codeType.equals("u4")) {
            // Registration: keep the part after the two-character prefix and register it in the shared preferences
            profile = code.substring(2);
            // Saving also stamps the date, so the timeout restarts from this scan.
            this.saveProfile( profile );
            url = "file:///android_asset/allTagDecode.html?prof=" + profile + "&prod=&bibli=" + imageSetting + "&lang=" + language + "&bool=true";

        } else if (codeType.equals("p1") || codeType.equals("p2") || codeType.equals("p3") || codeType.equals("p4")) {
            // Product: keep the part after the two-character prefix and use the stored profile
            product = code.substring(2);
            // Empty when no profile was saved or it was just cleared by checkDeletionProfile,
            // giving "prof=" with no value.
            profile = getProfile();
            url = "file:///android_asset/allTagDecode.html?prof=" + profile + "&prod=" + product + "&bibli=" + imageSetting + "&lang=" + language + "&bool=true";

        } else {
            // Unknown prefixes keep only the language and set bool=false.
            url = "file:///android_asset/allTagDecode.html?prof=&prod=&bibli=&lang=" + language + "&bool=false";
        }

        info("ContentDecoder_ftag", "The value returns " + url);
        return url;
    }

    /**
     * Shall load the profil , and if we last change too old then delete profil.
     * Last check is if the timeout option is set to 0, the profil will be deleted too
     */
    public void checkDeletionProfile() {
        SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("profilAllTag", Context.MODE_PRIVATE);

        // get the last time storage of profil and the current date
        long timeStored = sharedPref.getLong("date", 0);
        Date currentTime = new Date();

        // get user value for timeout
        SharedPreferences settingsSharePref = MyApplication.getInstance().getSharedPreferences("settingSPName", Context.MODE_PRIVATE);
        String timeOutStored = settingsSharePref.getString("pref_time", MyApplication.getInstance().getString(R.string.pref_timeout_default));
        // The setting is in seconds: "300" gives 300000 ms. "0" clears the profile on every call,
        // a missing date counts as 0 so the first check clears, and a non-numeric value throws
        // NumberFormatException.
        long longTimeInMs = Long.parseLong(timeOutStored) * 1000;

        // check if are too old
        if ((currentTime.getTime() - timeStored) >= longTimeInMs) {
            // too old so delete by only affecting empty string into profil value
            SharedPreferences.Editor editor = sharedPref.edit();
            // Only the profile is blanked; the old date stays, so every later check clears again
            // until saveProfile runs.
            editor.putString("profil", "");
            // commit writes synchronously, so buildResultUrl sees the cleared value right after.
            editor.commit();
        }

        // display the default values
        logStoredValues("checkDeletionProfilAllTag");
    }

    /**
     * Getter for the profil value
     *
     * @return the profil value found in the present sharedpreference
     */
    public String getProfile() {
        SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("profilAllTag", Context.MODE_PRIVATE);
        logStoredValues("getProfilFromProfilAllTag");
        // Returns an empty string when nothing was saved or the profile was cleared.
        return sharedPref.getString("profil", "");
    }


    public String extractNfcCode(String nfcUrl) {
        debug("ContentDecoder_ftag", "getCodeNFC of " + nfcUrl);
        // "x/p1854548" gives "p1854548"; a payload without "/" throws
        // ArrayIndexOutOfBoundsException.
        String[] tabString = nfcUrl.split("/");
        debug("ContentDecoder_ftag", "getCodeNFC of " + nfcUrl + " returns " + tabString[1]);
        return tabString[1];
    }

    public void saveProfile(String profil){
        SharedPreferences sharedPref = MyApplication.getInstance().getSharedPreferences("profilAllTag",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // save the date of last edition to check later in check workflow the age of the key
        editor.putLong("date", new Date().getTime());
        // save the actual profil scanned
        editor.putString("profil", profil);
        editor.commit();

        // displaying values for logging only
        logStoredValues("updateProfilAllTag");
    }

}
