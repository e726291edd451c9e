package eu.caltetor.xtag.app.ftag.view.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import eu.caltetor.xtag.app.ftag.MyApplication;
import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.nfc.ProfileStore;
import eu.caltetor.xtag.app.ftag.view.about.AboutActivity;
import eu.caltetor.xtag.app.ftag.view.installzxing.InstallZxingDialog;
import eu.caltetor.xtag.app.ftag.view.result.ResultatWebViewActivity;
import eu.caltetor.xtag.app.ftag.view.setting.SettingsActivity;
import eu.caltetor.xtag.app.ftag.view.terms.TermsActivity;
import eu.caltetor.xtag.app.ftag.view.toast.AbortToast;
import eu.caltetor.xtag.app.ftag.view.welcome.WelcomeActivity;

import java.io.UnsupportedEncodingException;

import static eu.caltetor.xtag.app.ftag.logging.Logger.debug;

/**
 * BaseActivity is abstract (it can not be instantiated)
 * to define some minimal code inside all other Activities:
 * the menu and its items, NFC foreground dispatch, QR scanning and opening the results.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null on devices without NFC; it is only used while nfcAvailable is true.
     */
    private NfcAdapter nfcAdapter;

    /**
     * Is NFC available on the device, and is it enabled
     */
    protected boolean nfcAvailable = false, nfcEnabled = false;

    /**
     * The profil and image setting with languages
     */
    protected ProfileStore profileStore;

    /**
     * Read the first record of an NDEF message and open the result
     *
     * @param message the NDEF message read
     * @throws UnsupportedEncodingException
     */
    private void readNdefMessage(NdefMessage message) throws UnsupportedEncodingException {
        NdefRecord[] records = message.getRecords();

        if (records != null && records.length > 0) {
            // Only the first record is read, its whole payload decoded as UTF-8; a message with no
            // records does nothing.
            NdefRecord record = records[0];

            byte[] payload = record.getPayload();
            String textEncoding = "UTF-8";
            String messageRead = new String(payload, textEncoding);

            // false selects extractNfcCode, which takes the second slash-separated segment.
            this.openResult( messageRead, false );
            Log.d("NFC    -->", messageRead);
        }
    }

    /**
     * Handle an intent carrying an NFC tag
     *
     * @param intent the intent received
     */
    private void handleNfcIntent(Intent intent) {

        // Intents without a tag extra, such as a normal launch, are ignored.
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG)) {
            Toast.makeText(this, "NFC Intent!", Toast.LENGTH_LONG).show();

            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            if (rawMessages != null && rawMessages.length > 0) {

                NdefMessage message = null;
                try {
                    // Only the first NDEF message is used.
                    message = (NdefMessage) rawMessages[0];

                    readNdefMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, "No NDEF messages founds", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Check if an activity can handle the intent,
     * using PackageManager.MATCH_DEFAULT_ONLY
     *
     * @param intent the intentToCheck
     * @return true if exist
     */
    private boolean isIntentResolvable(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps to activities accepting CATEGORY_DEFAULT, which startActivity
        // needs to resolve an implicit intent.
        return getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    private void initNfc() {
        // Check NFC availabilty
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            nfcAvailable = true;
            // Read here first; onResume reads it again, as the user may toggle NFC meanwhile.
            nfcEnabled = nfcAdapter.isEnabled();
        }
    }

    private void startQrScan() {
        // Here we test if the Zxing one is installed.
        // If it yes then launch it to scan a QR code (by using Activity.startActivityForResult(Intent, REQUEST_CODE)).
        // If not ask the user to install it.
        // REQUEST code shall be passed to onActivityResult method called by the Activity
        Intent intentScan = new Intent(getString(R.string.zxing_intent));
        intentScan.putExtra(getString(R.string.zxing_extra_key), getString(R.string.zxing_extra_value));

        // Request code 0 used below must match the check in onActivityResult.
        if (this.isIntentResolvable(intentScan)) {
            // the ZXing application is installed, so we launch it
            startActivityForResult(intentScan, 0);
        } else {
            // the ZXing application is not installed, so we ask the user to install it
            // --> a fragment dialog
            InstallZxingDialog.newInstance().show(getSupportFragmentManager(), "InstallZxingDialogFragmentTag");
        }
    }

    /**
     * Use the toolbar as the action bar and set its title
     *
     * @param title the title of the toolbar
     */
    protected void setupToolbar(String title) {
        // The layout set before this call must contain R.id.toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);

        // make support actionbar use it
        setSupportActionBar(toolbar);

        // if user passes null to title then don't change the title
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Open the result
     */
    protected void openResult(String data, boolean calledNFC) {
        // clear the stored profil if it is too old
        profileStore.checkDeletionProfile();

        // Runs after the expiry check so a product code never pairs with an expired profile.
        String url = profileStore.buildResultUrl(data, calledNFC);

        // Start the view of the result by the WebView activity
        Intent intent = new Intent(MyApplication.getInstance(), ResultatWebViewActivity.class);
        intent.putExtra("urlWebView", url);
        // SINGLE_TOP reuses a ResultatWebViewActivity already on top, handing it the intent
        // through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * In the case the ZXing was not installed, we ask the user to install it.
     * If the user accept we used the MarketPlace intent to redirect the user.
     * If the user don't accept the function displays a toast
     *
     * @param accept send info from fragment indicating if the user accepts to install Zxing or not
     */
    public void openZxingMarket(boolean accept) {
        // The user accepts to install ZXing thus use market
        if (accept) {
            // Launch the marketplace to install ZXing
            Intent marketIntent;
            // A market URI is used only when something resolves google_intent; otherwise the https
            // link opens.
            if (this.isIntentResolvable(new Intent(getString(R.string.google_intent))))
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.zxing_market_id)));
            else
                marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.zxing_https_market_id)));
            // NO_HISTORY keeps the store page off the back stack once the user leaves it.
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(marketIntent);
        } else
            // The user refuse to install ZXing, display a message
            AbortToast.makeToast(this, getString(R.string.toast_user_dont_install_zxing), Toast.LENGTH_LONG).show();
    }

    /**
     * Called with the result of ZXing; a successful scan returns an URL
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Create info on Logger
        debug("MotherActivity_ftag", "onActivity " + this.getClass().getSimpleName());

        if (requestCode == 0) {
            // data is read only on RESULT_OK; a cancelled scan opens nothing.
            if (resultCode == RESULT_OK) {
                String url = data.getStringExtra("SCAN_RESULT");
                // true selects extractCodeFromUrl, which takes the fourth slash-separated segment.
                openResult(url, true);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        debug("MotherActivity_ftag", "onCreate " + this.getClass().getSimpleName());

        // Must be created before handleNfcIntent, which can reach openResult and use it.
        profileStore = new ProfileStore();
        // Init NFC
        this.initNfc();

        // Handles a tag that launched this activity; later tags arrive through onNewIntent.
        handleNfcIntent(getIntent());
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mother_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        debug("MotherActivity_ftag", "onDestroy " + this.getClass().getSimpleName());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        debug("MotherActivity_ftag", "onNewIntent called" + this.getClass().getSimpleName());
        handleNfcIntent(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        super.onOptionsItemSelected(item);
        // Only the listed items return true; the superclass result is discarded.
        boolean isItemSelected = false;

        switch (item.getItemId()) {

            case R.id.action_qrreader: {
                startQrScan();
                isItemSelected = true;
                break;
            }

            case R.id.action_about: {
                Intent intent = new Intent(this, AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                this.startActivity(intent);
                isItemSelected = true;
                break;
            }

            case R.id.action_terms: {
                Intent intent = new Intent(this, TermsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                this.startActivity(intent);
                isItemSelected = true;
                break;
            }

            case R.id.action_settings: {
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                this.startActivity(intent);
                isItemSelected = true;
                break;
            }

            case R.id.action_welcome: {
                Intent intent = new Intent(this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                this.startActivity(intent);
                isItemSelected = true;
                break;
            }

            case R.id.action_contact_site: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.action_website_url)));

                startActivity(intent);
                isItemSelected = true;
                break;
            }

            case R.id.action_contact_mail: {
                String subject = getResources().getString(R.string.action_contact_mail_subject);
                String body = getResources().getString(R.string.action_contact_mail_body);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.action_contact_mail_adress)});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, body);
                final Intent chooser = Intent.createChooser(intent, getString(R.string.action_contact_mail_send));
                startActivity(chooser);
                isItemSelected = true;
                break;
            }
        }
        return isItemSelected;

    }

    @Override
    protected void onPause() {
        debug("MotherActivity_ftag", "onPause " + this.getClass().getSimpleName());
        super.onPause();
        // Dispatch enabled in onResume must be turned off here; it may only be active while the
        // activity is in the foreground.
        if (nfcAvailable) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }


    @Override
    protected void onResume() {
        debug("MotherActivity_ftag", "onResume " + this.getClass().getSimpleName());
        super.onResume();
        if (nfcAvailable) {
            nfcEnabled = nfcAdapter.isEnabled();

            /*
             * It's important, that the activity is in the foreground (resumed). Otherwise
             * an IllegalStateException is thrown.
             */
            Intent intent = new Intent(this, ResultatWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Matched tags go to ResultatWebViewActivity, not to this activity. Request code 0
            // with FLAG_UPDATE_CURRENT makes every subclass reuse and update one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Only NDEF tags whose URI uses http on this host are caught; the null port matches
            // any port.
            IntentFilter ndef = new IntentFilter("android.nfc.action.NDEF_DISCOVERED");

            // Add the data scheme
            ndef.addDataScheme("http");
            // Only tags pointing to the short-link host
            ndef.addDataAuthority("shortlink.example", null);

            IntentFilter[] intentFiltersArray = new IntentFilter[]{ndef,};

            // With no tech lists, only the filter above selects tags.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        debug("MotherActivity_ftag", "onStart " + this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        debug("MotherActivity_ftag", "onStop " + this.getClass().getSimpleName());
    }

}
