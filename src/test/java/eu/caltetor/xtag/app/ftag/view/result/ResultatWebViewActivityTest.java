/*
 * Follows the result screen's URL through its life. The launch intent's urlWebView is loaded, and
 * a later intent replaces it in the same instance. Recreation keeps the latest URL, and a further
 * intent still replaces it.
 */
package eu.caltetor.xtag.app.ftag.view.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import eu.caltetor.xtag.app.ftag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultatWebViewActivityTest {
    private static final String FIRST = "file:///android_asset/allTagDecode.html?prof=ABC&prod=&bibli=800px&lang=EN&bool=true";
    /**
     * Differs from FIRST only in the product, so each assert shows which intent was loaded.
     */
    private static final String LATER = "file:///android_asset/allTagDecode.html?prof=ABC&prod=XYZ&bibli=800px&lang=EN&bool=true";

    private static String shownUrl(ActivityController<ResultatWebViewActivity> controller) {
        // The last URL the screen loaded into its WebView, read from the shadow.
        return shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void loadsTheResultThenALaterOneKeepsItAcrossRecreationAndLoadsTheNextOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultatWebViewActivity.class);
        ActivityController<ResultatWebViewActivity> controller =
                Robolectric.buildActivity(ResultatWebViewActivity.class, intent.putExtra("urlWebView", FIRST)).setup();
        assertEquals(FIRST, shownUrl(controller));
        assertEquals(controller.get().getString(R.string.subtitle_result), controller.get().getSupportActionBar().getTitle());

        controller.newIntent(new Intent().putExtra("urlWebView", LATER));
        assertEquals(LATER, shownUrl(controller));

        controller.recreate();
        // Recreation must show LATER, not FIRST from the launch intent.
        assertEquals(LATER, shownUrl(controller));

        controller.newIntent(new Intent().putExtra("urlWebView", FIRST));
        assertEquals(FIRST, shownUrl(controller));
    }
}
