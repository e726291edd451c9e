/*
 * Starts Fabric with the kit list when the application is created, and keeps the application
 * object in a static field so that code without a Context can still reach preferences and
 * resources.
 */
package eu.caltetor.xtag.app.ftag;

import crash.report.android.KitList;

import android.app.Application;

import fabric.kit.Fabric;

import static eu.caltetor.xtag.app.ftag.logging.Logger.debug;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        /*
            Initialize Fabric with the kit
         */
        Fabric.with(this, new KitList());
        instance = this;
        debug("MyApplication", "Current version of the application1 and version name Almond");

    }

    private static MyApplication instance;

    /**
     * Returns null until onCreate has assigned the field.
     */
    public static MyApplication getInstance() {
        return instance;
    }

}
