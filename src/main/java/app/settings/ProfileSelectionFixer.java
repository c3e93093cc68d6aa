/*
 * Keeps a profile selection valid against the current profiles list, run once as a coroutine over
 * a CoroutineScope. The state holders are captured at construction and shared by every instance
 * create makes, so the fix writes into the caller's own states. When the selection is still
 * listed, nothing changes and Unit is returned.
 */
package app.settings;

import java.util.List;

public final class ProfileSelectionFixer extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List profiles;
    public final androidx.compose.runtime.MutableState selectedProfile;
    public final androidx.compose.runtime.MutableIntState profileIndex;
    public final androidx.compose.runtime.MutableState sectionState;

    public ProfileSelectionFixer(final List profiles, final androidx.compose.runtime.MutableState selectedProfile, final androidx.compose.runtime.MutableIntState profileIndex, final androidx.compose.runtime.MutableState sectionState, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.profiles = profiles;
        this.selectedProfile = selectedProfile;
        this.profileIndex = profileIndex;
        this.sectionState = sectionState;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((ProfileSelectionFixer) this.create((kotlinx.coroutines.CoroutineScope) value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object value, final kotlin.coroutines.Continuation continuation) {
        // The scope argument is not kept; only the captured list and states carry over.
        return new ProfileSelectionFixer(profiles, selectedProfile, profileIndex, sectionState, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(result);
        final androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
        // Falls back to the first entry when the selected one is no longer listed.
        if (!profiles.contains((String) selectedProfile.getValue())) {
            // firstOrNull yields null for an empty list, which the next line replaces.
            final String s = (String) kotlin.collections.CollectionsKt.firstOrNull(profiles);
            // Example: profiles [a, b] with selection c becomes a, and an empty list gives
            // "profiles". A null selection also lands here unless the list holds null.
            selectedProfile.setValue(s == null ? "profiles" : s);
            SettingsScreensKt.invalidateScope(profileIndex, 0);
            sectionState.setValue(ContentSection.SECTION);
        }
        return kotlin.Unit.INSTANCE;
    }
}
