/*
 * Home screen. onCreate inflates the layout, creates a fresh ProfileStore, runs the first-launch
 * check and sets the toolbar, while onResume rewrites the NFC status text each time the activity
 * comes back to the front. On the first launch a flag in the "settingSPName" preferences is
 * cleared, the phone's language is saved there as "pref_langue", and WelcomeActivity is started on
 * top.
 */
package eu.caltetor.xtag.app.ftag.view.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import eu.caltetor.xtag.app.ftag.MyApplication;
import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.logging.Logger;
import eu.caltetor.xtag.app.ftag.nfc.ProfileStore;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;
import eu.caltetor.xtag.app.ftag.view.welcome.WelcomeActivity;

import java.util.Locale;

public class MainActivity extends BaseActivity
{
    private TextView nfcText;

    // called on onResume: tells the user whether NFC is present and enabled
    private void showNfcStatus()
    {
        // The no-NFC text is the default. It is replaced only when nfcAvailable is set, and
        // nfcEnabled then chooses between the ready and disabled messages; this class reads both
        // flags but does not set them.
        String strMessage = getResources().getString(R.string.No_NFC_message);

        if (nfcAvailable) {

            if (nfcEnabled) {
                strMessage = getResources().getString(R.string.NFC_ok_message);
            } else {
                strMessage = getResources().getString(R.string.NFC_disabled_message);
            }
        }

        // Show the user more info about his status in order to use the FTAG
        nfcText.setText(strMessage);

    }

    private void checkFirstLaunch()
    {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("settingSPName", MODE_PRIVATE);
        // A missing key counts as a first launch. Writing false before opening the welcome pages
        // means they are shown only once.
        if (sp.getBoolean("first_launch", true))
        {
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("first_launch", false);
            ed.commit();
            storePhoneLanguage();
            //Show directly the welcome page
            Intent intent = new Intent(this, WelcomeActivity.class);
            // NO_HISTORY keeps the welcome activity out of the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            this.startActivity(intent);
        }
    }

    // stores the phone's language as "pref_langue" when it is one of the supported ones
    public void storePhoneLanguage()
    {
        Logger.debug("MainActivity_ftag","The locale is Country:"+ Locale.getDefault().getCountry() +" and region="+Locale.getDefault().getLanguage());
        Locale locFromPhone = Locale.getDefault();
        String[] locList = MyApplication.getInstance().getResources().getStringArray(R.array.pref_langue_val);
        // Compares only the language part, so a phone set to any region of a listed language
        // matches. The loop checks every entry without stopping, so if several entries share a
        // language the last one written wins; if none matches, nothing is stored.
        for (int i = 0;i<locList.length;i++)
        {
            Locale temp = new Locale(locList[i]);
            if (locFromPhone.getLanguage().equals(temp.getLanguage()))
            {
                Logger.debug("MainActivity_ftag","The locale has been found ="+locList[i]);
                SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("settingSPName", MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("pref_langue",locList[i]);
                ed.commit();
            }
            else
            {
                Logger.debug("MainActivity_ftag","The locale is not the same with ="+locList[i]);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        nfcText = findViewById(R.id.nfc_text);

        profileStore = new ProfileStore();

        checkFirstLaunch();

        setupToolbar(getString(R.string.subtitle_main));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        showNfcStatus();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

    }

}
