package eu.caltetor.xtag.app.ftag.nfc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {
    private static final String PAGE = "file:///android_asset/allTagDecode.html?";
    private final ProfileStore store = new ProfileStore();

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void profileCodesRegisterProductCodesUseThemOtherCodesAreUnknown() {
        assertEquals(PAGE + "prof=ABC&prod=&bibli=800px&lang=EN&bool=true",
                store.buildResultUrl("\u0003shortlink.example/u4ABC", false));
        assertEquals("ABC", prefs("profilAllTag").getString("profil", null));

        prefs("settingSPName").edit().putString("pref_img", "400px").putString("pref_langue", "DE").commit();
        assertEquals(PAGE + "prof=ABC&prod=XYZ&bibli=400px&lang=DE&bool=true",
                store.buildResultUrl("http://shortlink.example/p3XYZ", true));
        assertEquals(PAGE + "prof=&prod=&bibli=&lang=DE&bool=false",
                store.buildResultUrl("http://shortlink.example/x1XYZ", true));
    }

    @Test
    public void aProfileOlderThanTheTimeoutIsCleared() {
        store.saveProfile("ABC");
        store.checkDeletionProfile();
        assertEquals("ABC", store.getProfile());

        // older than the default 300 seconds
        prefs("profilAllTag").edit().putLong("date", System.currentTimeMillis() - 301_000).commit();
        store.checkDeletionProfile();
        assertEquals("", store.getProfile());

        store.saveProfile("ABC");
        prefs("settingSPName").edit().putString("pref_time", "0").commit();
        store.checkDeletionProfile();
        assertEquals("", store.getProfile());
    }
}
