package app.playback2;

import app.livetv.ScreenSection;
import java.util.Objects;

/**
 * kind is fixed by the constructor used, and the Object fields hold different types per kind.
 * Every cast in invoke depends on this pairing.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean castActive;
    public final Object castOption;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final boolean enabled;
    public final Object extra1;
    public final Object extra2;
    public final Object extra3;
    public final Object scopeOrSection;

    /**
     * Argument order: castActive, enabled, scope, castOption message state, then primary,
     * secondary, tertiary, extra1, extra2 states, and the focus requester in extra3.
     */
    public ActionHandler(boolean castActive, boolean enabled, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState castOption, androidx.compose.runtime.MutableState primary, androidx.compose.runtime.MutableState secondary, androidx.compose.runtime.MutableState tertiary, androidx.compose.runtime.MutableState extra1, androidx.compose.runtime.MutableState extra2, androidx.compose.ui.focus.FocusRequester focusRequester) {
        this.kind = 0;
        this.castActive = castActive;
        this.enabled = enabled;
        this.scopeOrSection = coroutineScope;
        this.castOption = castOption;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = focusRequester;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj = this.extra3;
        boolean z = this.enabled;
        Object obj2 = this.primary;
        Object obj3 = this.tertiary;
        Object obj4 = this.secondary;
        Object obj5 = this.extra2;
        Object obj6 = this.extra1;
        Object obj7 = this.castOption;
        boolean z2 = this.castActive;
        Object obj8 = this.scopeOrSection;
        switch (this.kind) {
            case 0:
                // While casting, a message is set on castOption and the toggle is not changed.
                if (z2) {
                    String str = PlaybackUtils.TrackTag;
                    ((androidx.compose.runtime.MutableState) obj7).setValue("No Chromecast a velocidade fica no normal");
                } else {
                    androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) obj2;
                    String str2 = PlaybackUtils.TrackTag;
                    mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                    // Turning primary on clears secondary, tertiary and extra1, so at most one of
                    // these panels stays open.
                    if (((Boolean) mutableState2.getValue()).booleanValue()) {
                        ((androidx.compose.runtime.MutableState) obj4).setValue(Boolean.FALSE);
                        ((androidx.compose.runtime.MutableState) obj3).setValue(Boolean.FALSE);
                        ((androidx.compose.runtime.MutableState) obj6).setValue(Boolean.FALSE);
                    }
                    ((androidx.compose.runtime.MutableState) obj5).setValue(true);
                    // Only when primary was just turned on and enabled is false, a
                    // DelayedCallbackRetry on the focus requester is launched in the scope.
                    if (((Boolean) mutableState2.getValue()).booleanValue() && !z) {
                        DelayedCallbackRetry retry = new DelayedCallbackRetry((androidx.compose.ui.focus.FocusRequester) obj, null);
                        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) obj8, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, retry);
                    }
                }
                return unit;
            default:
                ScreenSection screenSection = (ScreenSection) obj8;
                Objects.toString(screenSection);
                if (z2) {
                    ((kotlin.jvm.functions.Function0) obj7).invoke();
                } else {
                    // Sections 0 to 2, and section 3 when enabled, run extra1 then extra2. Section
                    // 3 when not enabled runs extra3 instead. Any other ordinal throws.
                    switch (screenSection.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                            ((kotlin.jvm.functions.Function0) obj6).invoke();
                            ((kotlin.jvm.functions.Function0) obj5).invoke();
                            break;
                        case 3:
                            if (z) {
                                ((kotlin.jvm.functions.Function0) obj6).invoke();
                                ((kotlin.jvm.functions.Function0) obj5).invoke();
                                break;
                            } else {
                                ((kotlin.jvm.functions.Function0) obj).invoke();
                                break;
                            }
                        case 4:
                            // A null secondary string falls back to tertiary before primary is
                            // invoked.
                            if (obj4 == null) {
                                obj4 = obj3;
                            }
                            ((kotlin.jvm.functions.Function1) obj2).invoke((String) obj4);
                            break;
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return unit;
        }
    }

    public ActionHandler(ScreenSection screenSection, boolean castActive, kotlin.jvm.functions.Function0 castOption, kotlin.jvm.functions.Function1 primary, String secondary, String tertiary, boolean enabled, kotlin.jvm.functions.Function0 extra1, kotlin.jvm.functions.Function0 extra2, kotlin.jvm.functions.Function0 extra3) {
        this.kind = 1;
        this.scopeOrSection = screenSection;
        this.castActive = castActive;
        this.castOption = castOption;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.enabled = enabled;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }
}
