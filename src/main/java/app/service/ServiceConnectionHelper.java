/*
 * Holds a static lock object and a volatile slot for a shared instance. unbindSafely unbinds the
 * given callback from the context and ignores the three exception types that unbinding can throw.
 */
package app.service;

import android.content.Context;

import connection.ConnectionCallback;

import java.util.NoSuchElementException;

public final class ServiceConnectionHelper {

    public static final Object LOCK = new Object();

    public static volatile ServiceConnectionHelper instance;

    public final void unbindSafely(Context context, ConnectionCallback connectionCallback) {
        try {
            context.unbindService(connectionCallback);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // Already unbound or no longer available; nothing to do.
        }
    }
}
