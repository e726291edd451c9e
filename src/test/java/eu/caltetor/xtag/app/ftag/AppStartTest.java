/*
 * Checks the whole start path under Robolectric. The application object must be the one
 * MyApplication.getInstance returns, and the crash kit's background work must have created its
 * storage and set the default uncaught exception handler. The manifest's launch intent must then
 * open MainActivity with its subtitle.
 */
package eu.caltetor.xtag.app.ftag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import eu.caltetor.xtag.app.ftag.view.main.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * True only when a default handler is set and its class sits in the crash.report.android
     * package.
     */
    private static boolean crashHandlerInstalled() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        return handler != null && handler.getClass().getPackage().getName().equals("crash.report.android");
    }

    @Test
    public void startRunsTheCrashKitAndOpensTheLauncher() throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());

        // the kit's background work makes its storage and installs its crash handler
        File kitDir = new File(app.getFilesDir(), ".Fabric/crash.report.android");
        // Polls at most 250 times 20 ms, about 5 seconds, because the kit works on another thread;
        // the asserts below then report which part is missing.
        for (int i = 0; i < 250 && !(kitDir.isDirectory() && crashHandlerInstalled()); i++) {
            Thread.sleep(20);
        }
        assertTrue(kitDir.isDirectory());
        assertTrue(crashHandlerInstalled());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(app.getString(R.string.subtitle_main), main.getSupportActionBar().getTitle());
    }
}
