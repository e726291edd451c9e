package eu.caltetor.xtag.app.ftag.view.setting;

import android.os.Bundle;
import android.support.v7.preference.e;

import eu.caltetor.xtag.app.ftag.R;

public class SettingFragment extends e {
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

    }

    @Override
    public void a(Bundle savedInstanceState, String s)
    {
        // Load the preferences from an XML Setting, stored under "settingSPName"
        a().a("settingSPName");
        a(R.xml.preferences, s);
    }
}
