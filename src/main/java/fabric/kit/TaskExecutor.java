/*
 * Runs one kit's lifecycle. execute queues a task on the given executor that asks the kit whether
 * to initialize, then either runs doInBackground on that thread or skips it, and in both cases
 * posts the outcome to the main looper. It also holds the dependencies that Fabric records between
 * kits.
 */
package fabric.kit;

import android.os.Handler;
import android.os.Looper;

import fabric.kit.services.concurrency.Dependency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;

/**
 * Runs a kit's doInBackground on an executor and hands the result to its onPostExecute on the
 * main thread, or calls onCancelled when the kit should not initialize.
 */
public class TaskExecutor<Result> implements Dependency {
    private final Kit<Result> kit;
    /**
     * Filled by Fabric.with; getDependencies returns this same list, not a copy.
     */
    private final Collection<Dependency> dependencies = new ArrayList<>();

    public TaskExecutor(Kit<Result> kit) {
        this.kit = kit;
    }

    void addDependency(Dependency dependency) {
        dependencies.add(dependency);
    }

    public Collection<Dependency> getDependencies() {
        return dependencies;
    }

    public void execute(ExecutorService executorService, Void... params) {
        // Bound to the main looper, so the callbacks land on the main thread whichever thread
        // calls execute.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A kit that refuses gets onCancelled(null), and its doInBackground never runs.
                if (!kit.shouldInitialize()) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            kit.onCancelled(null);
                        }
                    });
                    return;
                }
                final Result result = kit.doInBackground();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        kit.onPostExecute(result);
                    }
                });
            }
        });
    }
}
