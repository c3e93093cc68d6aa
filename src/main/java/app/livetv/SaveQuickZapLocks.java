package app.livetv;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Updates one profile's stored quick-zap lock list. The given channel ids are added, or removed
 * when unlock is true.
 */
public final class SaveQuickZapLocks extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final String $profileId;
    public final boolean $unlock;
    public final LinkedHashSet $channelIds;

    public SaveQuickZapLocks(String profileId, boolean unlock, LinkedHashSet channelIds, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$profileId = profileId;
        this.$unlock = unlock;
        this.$channelIds = channelIds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.datastore.preferences.core.MutablePreferences preferences = (androidx.datastore.preferences.core.MutablePreferences) obj;
        // invoke() builds a fresh instance bound to the preferences through create() and runs invokeSuspend() on it.
        // This instance stays untouched.
        SaveQuickZapLocks saveQuickZapLocks = (SaveQuickZapLocks) create(preferences, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        saveQuickZapLocks.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        boolean unlock = this.$unlock;
        LinkedHashSet channelIds = this.$channelIds;
        SaveQuickZapLocks saveQuickZapLocks = new SaveQuickZapLocks(this.$profileId, unlock, channelIds, continuation);
        // L$0 carries the mutable preferences into invokeSuspend().
        saveQuickZapLocks.L$0 = obj;
        return saveQuickZapLocks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.L$0;
        String profileId = this.$profileId;
        // The key is built per profile, e.g. profileId "7" gives
        // "profile_7_quick_zap_locked_channels_v1". A null profileId gives "profile_null_…". The
        // read key and the write key must stay identical.
        Set lockedIds = kotlin.collections.CollectionsKt.toMutableSet((Iterable) PlayerScreenKt.parseIdList((String) mutablePreferences
                .get(androidx.datastore.preferences.core.PreferencesKeys.stringKey("profile_" + profileId + "_quick_zap_locked_channels_v1"))));
        Iterable channelIds = this.$channelIds;
        // These are Set operations, so removing an absent id or adding an existing one changes
        // nothing. With no ids, the list is written back as read.
        if (this.$unlock) {
            for (String id : (Iterable<String>) channelIds) {
                lockedIds.remove(id);
            }
        } else {
            for (String id : (Iterable<String>) channelIds) {
                lockedIds.add(id);
            }
        }
        // The whole list is written back each time, even when nothing changed.
        mutablePreferences.set(androidx.datastore.preferences.core.PreferencesKeys.stringKey("profile_" + profileId + "_quick_zap_locked_channels_v1"),
                PlayerScreenKt.joinIds(lockedIds));
        return kotlin.Unit.INSTANCE;
    }
}
