/*
 * Wraps an IBinder as a CastService, passing the binder, descriptor and int straight to its base
 * class.
 */
package cast;

import android.os.IBinder;

public final class CastBinderProxy extends com.google.android.gms.internal.cast.a_2 implements CastService {
    public CastBinderProxy(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }
}
