/*
 * Displays a web page whose address arrives in the "urlWebView" extra. The same key is used to
 * save and restore the current address, so a recreated activity reloads what it last showed. url
 * is the shared state: onCreate, loadUrl and onNewIntent set it, and onSaveInstanceState writes it
 * out.
 */
package eu.caltetor.xtag.app.ftag.view.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import eu.caltetor.xtag.app.ftag.R;
import eu.caltetor.xtag.app.ftag.logging.Logger;
import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class ResultatWebViewActivity extends BaseActivity
{
    private String url = "";
    private WebView webView;

    /**
     * Usable only after onCreate has assigned webView. It records the address before loading, so a
     * later state save keeps it.
     */
    public void loadUrl(String newUrl)
    {
        url = newUrl;
        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultat);

        webView = findViewById(R.id.webView);


        // Saved state wins over the intent, so after recreation the page loaded by the latest
        // onNewIntent is shown rather than the launching one.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("urlWebView");
            Logger.debug("ResultatWebView_ftag","onCreate: Going through savedinstance and have urlWebView ="+ url);
        } else {
            url = getIntent().getStringExtra("urlWebView");
            Logger.debug("ResultatWebView_ftag","onCreate: Going through getIntent and have urlWebView ="+ url);
        }


        WebSettings wSettings = webView.getSettings();
        wSettings.setJavaScriptEnabled(true);
        wSettings.setPluginState(WebSettings.PluginState.ON);
        wSettings.setAllowFileAccess(true);
        wSettings.setAllowContentAccess(true);
        wSettings.setAllowFileAccessFromFileURLs(false);
        wSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.loadUrl(url);

        setupToolbar(getString(R.string.subtitle_result));
        Logger.debug("ResultatWebView_ftag","onCreate called");
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When the activity receives a new intent, its address replaces the current page in the
        // same WebView.
        loadUrl(intent.getStringExtra("urlWebView"));
        Logger.debug("ResultatWebView_ftag","onNewIntent: Going through getIntent and have urlWebView ="+ url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("urlWebView", url);
        super.onSaveInstanceState(outState);
    }
}
