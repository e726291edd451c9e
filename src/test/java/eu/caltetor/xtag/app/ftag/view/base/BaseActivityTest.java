/*
 * Drives MainActivity through the behaviour every screen inherits from BaseActivity. Menu entries
 * start screens, the website and a mail chooser. The QR entry either starts a scanner app and
 * turns its result into a result page, or offers to install one. NFC tags become result pages, and
 * foreground dispatch follows the resume state. Other apps are simulated with intent filters in
 * the shadow package manager.
 */
package eu.caltetor.xtag.app.ftag.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.view.about.AboutActivity;
import eu.caltetor.xtag.app.ftag.view.main.MainActivity;
import eu.caltetor.xtag.app.ftag.view.result.ResultatWebViewActivity;
import eu.caltetor.xtag.app.ftag.view.setting.SettingsActivity;
import eu.caltetor.xtag.app.ftag.view.terms.TermsActivity;
import eu.caltetor.xtag.app.ftag.view.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

/** The menu, the QR scan and NFC tags, which every screen gets from BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Gives the device NFC hardware, switched on. */
    public static void nfcDevice() {
        // Sets both the adapter's hardware flag and the package manager's NFC feature, so checks
        // made through either one see a device with NFC.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    @Before
    public void startMain() {
        nfcDevice();
        // Marks the first launch as done, so MainActivity does not start WelcomeActivity and leave
        // that intent at the head of the started queue.
        RuntimeEnvironment.getApplication().getSharedPreferences("settingSPName", Context.MODE_PRIVATE)
                .edit().putBoolean("first_launch", false).commit();
        // setup runs create, start and resume, so foreground dispatch is already on when a test
        // begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private Intent next() {
        // Takes the oldest started intent off the shadow's queue, or null when nothing was
        // started; each intent can be read only once.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent choose(int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        return next();
    }

    /**
     * Pretends another app handles the action by registering an activity in other.app with a
     * filter for it and the default category, which implicit intents started by an activity must
     * match.
     */
    private static void answer(String action, String activity) {
        ComponentName component = new ComponentName("other.app", activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static Intent tag(NdefMessage... messages) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        // A mock tag with the given messages; with no messages the extra is an empty array, not
        // absent.
        intent.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag());
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, messages);
        return intent;
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void menuEntriesOpenTheScreensTheSiteAndAMail() {
        assertOpens(AboutActivity.class, choose(R.id.action_about));
        assertOpens(TermsActivity.class, choose(R.id.action_terms));
        assertOpens(SettingsActivity.class, choose(R.id.action_settings));
        assertOpens(WelcomeActivity.class, choose(R.id.action_welcome));

        Intent site = choose(R.id.action_contact_site);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(main.getString(R.string.action_website_url), site.getDataString());

        // The mail intent arrives wrapped in a chooser, with the send intent inside EXTRA_INTENT.
        Intent chooser = choose(R.id.action_contact_mail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.action_contact_mail_adress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.action_contact_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.action_contact_mail_body), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void qrScanResultOpensTheResultAndACancelledScanNothing() {
        // With a scanner registered for the zxing action, the QR entry starts it directly instead
        // of showing the install dialog.
        answer(main.getString(R.string.zxing_intent), "Scanner");
        shadowOf(main).clickMenuItem(R.id.action_qrreader);
        Intent scan = next();
        assertEquals(main.getString(R.string.zxing_intent), scan.getAction());

        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(next());
        // A scanned product link ends up as prod=XYZ in the result page URL, which travels in the
        // urlWebView extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://shortlink.example/p1XYZ"));
        Intent result = next();
        assertOpens(ResultatWebViewActivity.class, result);
        assertTrue(result.getStringExtra("urlWebView").contains("prod=XYZ&"));
    }

    /**
     * Clicks the QR entry with no scanner registered, then idles the main looper so the dialog
     * fragment's transaction commits and its dialog exists before the lookup by tag.
     */
    private AlertDialog installDialog() {
        shadowOf(main).clickMenuItem(R.id.action_qrreader);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("InstallZxingDialogFragmentTag");
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Idles after the click so that work the dialog posted on the main looper runs before the
     * checks.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutScannerTheDialogOffersTheStoreOrAbortToast() {
        // Without an app that answers google_intent, the positive button opens
        // zxing_https_market_id; once one is registered, it opens zxing_market_id instead.
        click(installDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.zxing_https_market_id), next().getDataString());

        answer(main.getString(R.string.google_intent), "Store");
        click(installDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.zxing_market_id), next().getDataString());

        // A fresh dialog each time: the negative button shows the app's own toast layout, whose
        // text sits in txvMessage, and starts nothing.
        click(installDialog(), AlertDialog.BUTTON_NEGATIVE);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txvMessage);
        assertEquals(main.getString(R.string.toast_user_dont_install_zxing), toast.getText().toString());
        assertNull(next());
    }

    @Test
    public void nfcTagOpensTheResultOnLaunchAndOnNewIntent() {
        // A profile link: it sets profile ABC, which later product tags are combined with.
        NdefMessage profile = new NdefMessage(NdefRecord.createUri("http://shortlink.example/u1ABC"));
        // the tag launches the screen that the manifest and the foreground dispatch name
        ActivityController<ResultatWebViewActivity> launched =
                Robolectric.buildActivity(ResultatWebViewActivity.class, tag(profile)).setup();
        // The launched result screen starts itself again with the built URL, and delivering that
        // intent through newIntent makes the same instance load it.
        Intent result = shadowOf(launched.get()).getNextStartedActivity();
        assertOpens(ResultatWebViewActivity.class, result);
        launched.newIntent(result);
        WebView webView = launched.get().findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("prof=ABC&prod=&"));

        // A product tag reaching the MainActivity that is already running; the profile saved by
        // the first tag is still within its timeout, so prof=ABC and prod=P42 appear together.
        controller.newIntent(tag(new NdefMessage(NdefRecord.createUri("http://shortlink.example/p2P42"))));
        assertTrue(next().getStringExtra("urlWebView").contains("prof=ABC&prod=P42&"));

        // A tag with no NDEF messages only shows a plain toast.
        controller.newIntent(tag());
        assertEquals("No NDEF messages founds", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void foregroundDispatchIsOnOnlyWhileResumed() {
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(main));
        // Resuming enabled foreground dispatch for main, with a pending intent aimed at
        // ResultatWebViewActivity.
        assertSame(main, adapter.getEnabledActivity());
        assertEquals(ResultatWebViewActivity.class.getName(),
                shadowOf(adapter.getIntent()).getSavedIntent().getComponent().getClassName());
        controller.pause();
        assertSame(main, adapter.getDisabledActivity());
    }
}
