/*
 * Records the default subtitle and the time of the change in a preferences edit. create binds the
 * MutablePreferences received by invoke as receiver on a fresh copy that carries the view model,
 * subtitle and timestamp. invokeSuspend then writes both values under keys built by the view
 * model's profileManager.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import com.zenvaria.tv.data.repository.ProfileManager;

public final class SubtitleSettingsSync extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object receiver;
    public final SettingsViewModel viewModel;
    public final String subtitle;
    /**
     * Stored as a long but written as its decimal text, so readers must parse it back; for
     * example, 1700 is saved as "1700".
     */
    public final long updatedAt;

    public SubtitleSettingsSync(SettingsViewModel viewModel, String subtitle, long updatedAt, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.subtitle = subtitle;
        this.updatedAt = updatedAt;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MutablePreferences mutablePreferences = (MutablePreferences) value;
        SubtitleSettingsSync subtitleSettingsSync = (SubtitleSettingsSync) create(mutablePreferences, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        subtitleSettingsSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String subtitle = this.subtitle;
        long updatedAt = this.updatedAt;
        SubtitleSettingsSync subtitleSettingsSync = new SubtitleSettingsSync(this.viewModel, subtitle, updatedAt, continuation);
        subtitleSettingsSync.receiver = value;
        return subtitleSettingsSync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result before either key is written.
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.receiver;
        // One ProfileManager builds both keys, and the subtitle and its timestamp are written to
        // the same MutablePreferences in this single block, so they land in the same edit.
        ProfileManager profileManager = this.viewModel.profileManager;
        Preferences.Key key = profileManager.stringKey("default_subtitle");
        mutablePreferences.set(key, this.subtitle);
        mutablePreferences.set(profileManager.stringKey("subtitle_settings_updated_at"), String.valueOf(this.updatedAt));
        return Unit.INSTANCE;
    }
}
