/*
 * Checks two things MainActivity does on its own. The NFC status text follows the device each time
 * the screen resumes. On the first launch the screen stores the device language, marks the launch
 * as done and opens the welcome pages, and it does so only once.
 */
package eu.caltetor.xtag.app.ftag.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivityTest;
import eu.caltetor.xtag.app.ftag.view.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the text of nfc_text, the view that shows the NFC status.
     */
    private static String nfcText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.nfc_text)).getText().toString();
    }

    @Test
    public void nfcMessageFollowsTheDeviceOnEachResume() {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        MainActivity noNfc = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(noNfc.getString(R.string.No_NFC_message), nfcText(noNfc));

        BaseActivityTest.nfcDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(main));
        // The adapter is switched off after the screen has already resumed, so only the pause and
        // resume below make the text change.
        adapter.setEnabled(false);
        controller.pause().resume();
        assertEquals(main.getString(R.string.NFC_disabled_message), nfcText(main));
        adapter.setEnabled(true);
        controller.pause().resume();
        assertEquals(main.getString(R.string.NFC_ok_message), nfcText(main));
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void firstLaunchSeedsTheLanguageAndOpensTheWelcomePagesOnce() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences settings = first.getSharedPreferences("settingSPName", Context.MODE_PRIVATE);
        // first_launch is read with a default of true, so false proves that the activity stored
        // it.
        assertFalse(settings.getBoolean("first_launch", true));
        assertEquals("FR", settings.getString("pref_langue", null));
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second start in the same test sees the stored flag and opens nothing.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
