/*
 * Starts a set of kits once. It sorts a copy of the kits in the order Kit defines, links each
 * kit's task executor to the executors of the kits it depends on, and initializes every kit with
 * one shared IdManager. Only then does it execute the kits in sorted order. The returned Fabric
 * owns the single-thread executor that getExecutorService hands out.
 */
package fabric.kit;

import android.content.Context;

import fabric.kit.services.common.IdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the kits: sorts them in Kit's order, records each kit's dependencies, initializes each
 * kit and runs its background work on one executor.
 */
public class Fabric {
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric();
        // A copy, so sorting never reorders the caller's array that Arrays.asList wraps.
        List<Kit> sorted = new ArrayList<>(Arrays.asList(kits));
        Collections.sort(sorted);

        IdManager idManager = new IdManager();
        for (Kit kit : sorted) {
            for (Kit other : sorted) {
                if (other != kit && kit.dependsOn(other)) {
                    kit.taskExecutor.addDependency(other.taskExecutor);
                }
            }
            kit.initialize(context, fabric, new InitCallback() {
            }, idManager);
        }
        // A second pass, so every kit is initialized before the first execute call is made.
        for (Kit kit : sorted) {
            kit.execute();
        }
        return fabric;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
