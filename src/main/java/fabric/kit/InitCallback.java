package fabric.kit;

/**
 * Handed to each kit when it is initialized.
 */
public interface InitCallback<T> {
}
