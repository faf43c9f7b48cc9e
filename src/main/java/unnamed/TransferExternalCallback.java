package unnamed;

/**
 * Told the result of turning an external id into the form an app knows it by.
 */
public interface TransferExternalCallback<T> {
    void call(T result);
}
