/*
 * Suspend lambda that receives a MutablePreferences and writes two live TV entries in one pass.
 * quality goes under the string key that profileManager builds for "live_tv_weak_default_quality",
 * and prefer720p goes under the boolean key for "prefer_720p_live_tv". invoke builds a fresh copy
 * through create, which keeps quality, viewModel and prefer720p and stores the preferences in
 * value, and then runs it at once with no suspension point.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class LiveTvQualitySave extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;
    public final String quality;
    public final boolean prefer720p;

    /**
     * Parameter order differs from field order, with quality coming before viewModel. create passes
     * them in this same order.
     */
    public LiveTvQualitySave(Continuation continuation, String quality, SettingsViewModel viewModel, boolean prefer720p) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.quality = quality;
        this.prefer720p = prefer720p;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) preferences;
        return ((LiveTvQualitySave) create(mutablePreferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        LiveTvQualitySave liveTvQualitySave = new LiveTvQualitySave(continuation, quality, viewModel, prefer720p);
        // This must be set before invokeSuspend runs, because both writes go through value; left
        // null, the first set would throw NullPointerException.
        liveTvQualitySave.value = preferences;
        return liveTvQualitySave;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.value;
        SettingsViewModel settingsViewModel = this.viewModel;
        mutablePreferences.set(settingsViewModel.profileManager.stringKey("live_tv_weak_default_quality"), this.quality);
        // prefer720p is boxed to Boolean here. The two sets run in order, so if the first one
        // throws, the second is never made.
        mutablePreferences.set(settingsViewModel.profileManager.booleanKey("prefer_720p_live_tv"), this.prefer720p);
        return Unit.INSTANCE;
    }
}
