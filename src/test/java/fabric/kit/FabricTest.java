/*
 * Starts test kits through Fabric.with and records each step in a shared list. Kits are
 * initialized in sorted order, and a kit annotated with DependsOn comes after its dependency and
 * records that kit's executor. Background work runs on the executor thread, and results come back
 * on the main looper. A refusing kit is only cancelled, and each kit's context is a KitStorage
 * with its own directory.
 */
package fabric.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fabric.kit.services.common.IdManager;
import fabric.kit.services.concurrency.DependsOn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FabricTest {
    /**
     * Synchronized because doInBackground adds to it on the executor thread while the other
     * callbacks add on the main thread.
     */
    static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    static class Base extends Kit<String> {
        boolean initialize = true;

        @Override
        public String getIdentifier() {
            // The class's simple name, which is empty for an anonymous subclass, so the refusing
            // kit overrides this method.
            return getClass().getSimpleName();
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        void initialize(Context context, Fabric fabric, InitCallback<String> callback, IdManager idManager) {
            super.initialize(context, fabric, callback, idManager);
            events.add("init " + getIdentifier());
        }

        @Override
        protected boolean shouldInitialize() {
            return initialize;
        }

        @Override
        protected String doInBackground() {
            events.add("run " + getIdentifier());
            return getIdentifier();
        }

        @Override
        protected void onPostExecute(String result) {
            // Records whether the result arrived on the main looper's thread.
            events.add("post " + result + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        protected void onCancelled(String result) {
            events.add("cancelled " + getIdentifier());
        }
    }

    @DependsOn(Base.class)
    static class Dependent extends Base {
    }

    @Test
    public void kitsStartInDependencyOrderWithTheirOwnStorage() throws Exception {
        Dependent dependent = new Dependent();
        Base base = new Base();
        Base refusing = new Base() {
            @Override
            public String getIdentifier() {
                return "Refusing";
            }
        };
        refusing.initialize = false;
        // Passed in reverse order; the sort puts Base first, as the expected events show.
        Fabric fabric = Fabric.with(RuntimeEnvironment.getApplication(), dependent, base);
        // A no-op queued behind the kits' background work on the single-thread executor; waiting
        // for it waits for both doInBackground calls.
        fabric.getExecutorService().submit(() -> null).get();
        // Runs the callbacks that the executor thread posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("init Base", "init Dependent", "run Base", "run Dependent",
                "post Base on main true", "post Dependent on main true"), events);

        events.clear();
        Fabric.with(RuntimeEnvironment.getApplication(), refusing).getExecutorService().submit(() -> null).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("init Refusing", "cancelled Refusing"), events);
        // Dependent's only dependency is Base's task executor, because Dependent names Base in
        // DependsOn.
        assertEquals(Collections.singletonList(base.taskExecutor), new ArrayList<>(dependent.getDependencies()));
        assertTrue(dependent.getContext() instanceof KitStorage);
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".Fabric/Dependent"),
                dependent.getContext().getFilesDir());
    }
}
