/*
 * Declares two methods for implementers to supply: isReady, which returns a boolean, and shutdown.
 */
package app.network;

public interface ManagedService {
    boolean isReady();

    void shutdown();
}
