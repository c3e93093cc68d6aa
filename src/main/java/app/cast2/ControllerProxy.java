package app.cast2;

import android.os.IBinder;

/**
 * Client-side binder proxy for the interface named by the given descriptor.
 */
public final class ControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public ControllerProxy(IBinder iBinder, String str, int version) {
        // Descriptor and version pass through unchanged; the caller must match the remote side.
        super(iBinder, str, version);
    }
}
