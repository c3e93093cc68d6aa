/*
 * Resets the owner's seek state and picks a status label for a requested track. The session is
 * always released and the seek and grab attempt counts zeroed. The rest runs only while the
 * request is still the owner's currentTrack: grab timing, the seek queue and the discarded tracks
 * are cleared. For a non-null request, the status then comes from three checks in order: no codec,
 * request.second in the excluded set, or a time later than now stored in preferences under
 * request.first.
 */
package app.thumbnail;

import android.content.SharedPreferences;

import app.coroutine.CoroutineScope;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.ScopeHandle;
import app.functions.Function2;
import app.holder.MixedHolder;
import app.lang.Failure;
import app.lang.Lazy;
import app.lang.Unit;

public final class ResetStateTask extends SuspendLambda implements Function2 {

    public final MixedHolder request;
    public final SeekPreviewManager owner;

    public ResetStateTask(SeekPreviewManager owner, MixedHolder request, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    public final Continuation v(Continuation continuation, Object value) {
        ResetStateTask r = new ResetStateTask(this.owner, this.request, continuation);
        return r;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        ResetStateTask task = (ResetStateTask) v((Continuation) p2, scope);

        return (task).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);

        SeekPreviewManager manager = this.owner;
        ScopeHandle scope = SeekPreviewManager.SCOPE;
        manager.releaseSession();

        SeekPreviewManager resetManager = this.owner;
        // These are reset on every run, whether or not the request matches.
        resetManager.seekAttempts = 0;
        resetManager.grabAttempts = 0;
        MixedHolder currentTrack = resetManager.currentTrack;
        MixedHolder requested = this.request;

        // This is an identity check. A request superseded by a newer track gets only the session
        // release and the counter reset above.
        if (currentTrack == requested) {
            this.owner.lastGrabTime = 0;
            this.owner.seekQueue.clear();
            this.owner.discardedTracks.clear();
            if (this.request != null) {
                // FORCE_RESET is a class-wide switch; when it is off, forceReset keeps its current
                // value.
                if (SeekPreviewManager.FORCE_RESET) {
                    this.owner.forceReset = true;
                }

                String item = null;
                SeekPreviewManager seeker = this.owner;

                // The first matching check wins, so a null codec hides the other two labels.
                if (seeker.codec == null) {
                    item = "fase leve";
                }
                else if (seeker.excluded.contains((String) this.request.second)) {
                    item = "não serve nesta reprodução";
                }
                else {
                    ValueHolder outcome = this.owner.prefsHolder;
                    String host = (String) this.request.first;
                    long current = System.currentTimeMillis();
                    outcome.getClass();
                    boolean equal = false;
                    Object result = null;
                    try {
                        // A missing key reads as 0, which is never later than now, so no label is
                        // set.
                        long major = ((SharedPreferences) ((Lazy) outcome.value).getValue()).getLong(host, 0);

                        // Example: with now at 1,000,000 and a stored value of 1,500,000, the gap
                        // is 500,000 ms. That is under a day, so the label is set and the stored
                        // value is kept.
                        if (major > current) {
                            long delta2 = major - current;
                            // Stored times more than a day ahead are pulled back to one day
                            if (delta2 > 86_400_000) {
                                ((SharedPreferences) ((Lazy) outcome.value).getValue())
                                        .edit()
                                        .putLong(host, current + 86_400_000L)
                                        .apply();
                            }
                            equal = true;
                        }
                        result = Boolean.valueOf(equal);
                    } catch (Throwable localThrown) {
                        // A preferences failure becomes a Failure value that is read as false
                        // below, so the status ends up null.
                        result = androidx.leanback.transition.c_2.l(localThrown);
                    }
                    Object extracted = Boolean.valueOf(false);
                    boolean boolean1;
                    if (result instanceof Failure) {
                        boolean1 = ((Boolean) extracted).booleanValue();
                    } else {
                        boolean1 = ((Boolean) result).booleanValue();
                    }

                    item = boolean1 ? "recuo guardado" : null;
                }

                seeker.statusText = item;
                SeekPreviewManager statusOwner = this.owner;
                Object host = this.request.first;
                String statusText = statusOwner.statusText;
            }
        }
        return Unit.INSTANCE;
    }
}
