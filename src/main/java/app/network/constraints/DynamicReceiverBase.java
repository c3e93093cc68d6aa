/*
 * Base for constraint trackers that learn of changes from a broadcast receiver registered at
 * runtime. Subclasses supply the IntentFilter and handle the delivered intents. startTracking
 * registers the receiver built in the constructor on the application context, and stopTracking
 * unregisters that same instance, so a start must come before each stop.
 */
package app.network.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.internal.cast.ClaimOwnerContinuation;

import app.playback.Logger2;
import app.threading.MainThreadExecutor;

public abstract class DynamicReceiverBase extends ConstraintTracker {
    public final ClaimOwnerContinuation receiver;

    public DynamicReceiverBase(Context context, MainThreadExecutor taskExecutor) {
        super(context, taskExecutor);
        // One receiver per tracker, built with this tracker, so the object registered and the one
        // later unregistered are always the same.
        receiver = new ClaimOwnerContinuation(3, this);
    }

    public abstract void onReceive(Intent intent);

    public abstract IntentFilter intentFilter();

    @Override
    public final void startTracking() {
        Logger2 logger = Logger2.get();
        Object resId = BroadcastReceiverConstraintTag.TAG;
        logger.getClass();
        // The filter is requested again on each start, so a subclass may return a new filter every
        // time.
        IntentFilter filter = intentFilter();
        appContext.registerReceiver(receiver, filter);
    }

    @Override
    public final void stopTracking() {
        Logger2 logger = Logger2.get();
        Object resId = BroadcastReceiverConstraintTag.TAG;
        logger.getClass();
        ClaimOwnerContinuation finalReceiver = receiver;
        appContext.unregisterReceiver(finalReceiver);
    }
}
