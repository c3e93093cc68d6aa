/*
 * Holds the resume state for ProfileSettingsLoader.load: result stores the value the suspended
 * call resumed with, and label tracks where load continues.
 */
package app.livetv;

import app.livetv.settings.ProfileSettingsLoader;

public final class ServiceCallContinuation extends suspending.ContinuationImpl {
    public Object result;
    public int label;
    public final ProfileSettingsLoader loader;

    public ServiceCallContinuation(ProfileSettingsLoader loader, continuation.Continuation completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks this call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        // Re-enters load on the same loader with this continuation.
        return this.loader.load(null, this);
    }
}
