package app.cast2;

import android.os.IBinder;

/**
 * Client-side binder proxy for the <code>ICastDeviceController</code> interface.
 */
public final class DeviceControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public DeviceControllerProxy(IBinder iBinder) {
        // The descriptor must equal the one the remote stub uses; version is fixed at 0.
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
