/*
 * A Context wrapper that gives a kit its own files directory: getFilesDir returns componentPath
 * under the app's files directory and creates it on each call.
 */
package fabric.kit;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * The context a kit gets: its files go under its own path inside the app's files.
 */
public class KitStorage extends ContextWrapper {
    private final String componentPath;

    public KitStorage(Context base, String componentName, String componentPath) {
        super(base);
        this.componentPath = componentPath;
    }

    @Override
    public File getFilesDir() {
        File dir = new File(super.getFilesDir(), componentPath);
        dir.mkdirs();
        return dir;
    }
}
