package fabric.kit;

import android.content.Context;

import fabric.kit.services.common.IdManager;

import fabric.kit.services.concurrency.DependsOn;

import fabric.kit.services.concurrency.Dependency;

import java.io.File;
import java.util.Collection;

/**
 * Kits sort so that a kit comes after any kit it declares through DependsOn, and annotated kits
 * come after plain ones.
 */
public abstract class Kit<Result> implements Comparable {
    Fabric fabric;
    Context context;
    IdManager idManager;
    InitCallback<Result> callback;
    TaskExecutor<Result> taskExecutor;
    // DependsOn annotation of this kit, read once at construction
    final DependsOn annotation;

    public Kit() {
        taskExecutor = new TaskExecutor<>(this);
        annotation = getClass().getAnnotation(DependsOn.class);
    }

    public abstract String getIdentifier();

    public abstract String getVersion();

    protected boolean shouldInitialize() {
        return true;
    }

    boolean hasAnnotation() {
        return annotation != null;
    }

    boolean dependsOn(Kit kit) {
        if (hasAnnotation()) {
            for (Class service : annotation.value()) {
                // isAssignableFrom makes a dependency on a supertype or interface match every kit
                // that extends or implements it.
                if (service.isAssignableFrom(kit.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected Collection<Dependency> getDependencies() {
        return taskExecutor.getDependencies();
    }

    void initialize(Context context, Fabric fabric, InitCallback<Result> callback, IdManager idManager) {
        this.fabric = fabric;
        // The raw context is replaced by a KitStorage built from the identifier and
        // getFabricPath(); getContext() returns this wrapper.
        this.context = new KitStorage(context, this.getIdentifier(), this.getFabricPath());
        this.callback = callback;
        this.idManager = idManager;
    }

    public Context getContext() {
        return context;
    }

    public Fabric getFabric() {
        return fabric;
    }

    public String getFabricPath() {
        // For identifier "abc" this yields ".Fabric/abc" where the separator is "/".
        return ".Fabric" + File.separator + this.getIdentifier();
    }

    protected IdManager getIdManager() {
        return idManager;
    }

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    final void execute() {
        Void[] voids = {null};
        // fabric is set only by initialize, so calling execute before it throws
        // NullPointerException.
        taskExecutor.execute(fabric.getExecutorService(), voids);
    }

    public int compareKit(Kit another) {
        // the kit depends on the other thus we say we are greater
        if (this.dependsOn(another)) {
            return 1;
        }

        // the other depends on the current kit thus we say we are less
        if (another.dependsOn(this)) {
            return -1;
        }

        // the current kit has an ordering annotation
        if (this.hasAnnotation() && !another.hasAnnotation()) {
            return 1;
        }

        // the other kit has an ordering annotation
        if (!this.hasAnnotation() && another.hasAnnotation()) {
            return -1;
        }

        // no ordering, rather the decision is arbitrary
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // A non-Kit argument throws ClassCastException.
        return this.compareKit((Kit) o);
    }

}
