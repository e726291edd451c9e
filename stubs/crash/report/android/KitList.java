/*
 * Stand-in for the crash-report kit, whose reporting service can't be had here. It writes the
 * stack trace of a crash to a file in its kit storage, hands the crash on to the handler that was
 * there before, and sends nothing anywhere.
 */
package crash.report.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import fabric.kit.Kit;

public class KitList extends Kit<Void> {

    @Override
    public String getIdentifier() {
        return "crash.report.android";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    protected Void doInBackground() {
        final File crashDir = getContext().getFilesDir();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                File crashFile = new File(crashDir, "crash-" + System.currentTimeMillis() + ".txt");
                try (PrintWriter writer = new PrintWriter(crashFile)) {
                    throwable.printStackTrace(writer);
                } catch (FileNotFoundException ignored) {
                    // the crash is handed on all the same
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        return null;
    }
}
