package fabric.kit.services.concurrency;

/**
 * What a kit waits on: the executor of a kit that it depends on.
 */
public interface Dependency {
}
