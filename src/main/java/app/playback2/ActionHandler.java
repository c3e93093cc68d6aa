/*
 * Packs the captured values of two different click actions into one Function0; invoke copies every
 * field into locals and switches on kind. Kind 0 flips a boolean Compose state, clears three
 * sibling flags when it turns on, sets another state to true and, when not enabled, launches a
 * DelayedCallbackRetry with the focus requester on the coroutine scope. Kind 1 runs callbacks
 * chosen first by castActive and then by the ScreenSection ordinal. Both paths return Unit.
 */
package app.playback2;

import app.livetv.ScreenSection;
import java.util.Objects;

/**
 * kind is fixed by the constructor used, and the Object fields hold different types per kind.
 * Every cast in invoke depends on this pairing.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function0 {
    /**
     * 0 comes from the constructor taking a CoroutineScope and 1 from the one taking a
     * ScreenSection; invoke treats any value other than 0 as kind 1.
     */
    public final int kind;
    public final boolean castActive;
    /**
     * For kind 0 this is a MutableState that receives a fixed message when castActive is true. For
     * kind 1 it is a Function0 that runs in place of all section logic when castActive is true.
     */
    public final Object castOption;
    public final Object primary;
    /**
     * For kind 0, secondary and tertiary are boolean states cleared when primary turns on. For
     * kind 1 they are Strings, with secondary preferred and tertiary used when it is null.
     */
    public final Object secondary;
    public final Object tertiary;
    public final boolean enabled;
    public final Object extra1;
    public final Object extra2;
    public final Object extra3;
    /**
     * Holds a CoroutineScope for kind 0 and a ScreenSection for kind 1, so the cast at the top of
     * each branch depends on kind.
     */
    public final Object scopeOrSection;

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
        Object extra3 = this.extra3;
        boolean enabled = this.enabled;
        Object primary = this.primary;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object extra2 = this.extra2;
        Object extra1 = this.extra1;
        Object castOption = this.castOption;
        boolean castActive = this.castActive;
        Object scopeOrSection = this.scopeOrSection;
        switch (this.kind) {
            case 0:
                // While castActive is true, only the message is set: nothing is toggled and
                // nothing is launched.
                if (castActive) {
                    String str = PlaybackUtils.TrackTag;
                    ((androidx.compose.runtime.MutableState) castOption).setValue("No Chromecast a velocidade fica no normal");
                } else {
                    androidx.compose.runtime.MutableState primaryState = (androidx.compose.runtime.MutableState) primary;
                    String str2 = PlaybackUtils.TrackTag;
                    // Reads, negates and writes back, so the getValue calls below see the new
                    // value; for example false becomes true and the clearing branch runs.
                    primaryState.setValue(Boolean.valueOf(!((Boolean) primaryState.getValue()).booleanValue()));
                    // The other three flags are forced to false only when this one switches on, so
                    // right afterwards they read false; switching off leaves them unchanged.
                    if (((Boolean) primaryState.getValue()).booleanValue()) {
                        ((androidx.compose.runtime.MutableState) secondary).setValue(Boolean.FALSE);
                        ((androidx.compose.runtime.MutableState) tertiary).setValue(Boolean.FALSE);
                        ((androidx.compose.runtime.MutableState) extra1).setValue(Boolean.FALSE);
                    }
                    ((androidx.compose.runtime.MutableState) extra2).setValue(true);
                    // The retry coroutine starts only when the state has just turned on and
                    // enabled is false. It runs on the captured scope with an empty context and
                    // the default start mode.
                    if (((Boolean) primaryState.getValue()).booleanValue() && !enabled) {
                        DelayedCallbackRetry retry = new DelayedCallbackRetry((androidx.compose.ui.focus.FocusRequester) extra3, null);
                        kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) scopeOrSection, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, retry);
                    }
                }
                return unit;
            default:
                ScreenSection screenSection = (ScreenSection) scopeOrSection;
                Objects.toString(screenSection);
                if (castActive) {
                    ((kotlin.jvm.functions.Function0) castOption).invoke();
                } else {
                    // Ordinals 0 to 2 share one path, and any ordinal above 4 throws
                    // NoWhenBranchMatchedException.
                    switch (screenSection.ordinal()) {
                        case 0:
                        case 1:
                        case 2:
                            ((kotlin.jvm.functions.Function0) extra1).invoke();
                            ((kotlin.jvm.functions.Function0) extra2).invoke();
                            break;
                        case 3:
                            // For ordinal 3, enabled runs extra1 then extra2, as for ordinals 0 to
                            // 2; otherwise only extra3 runs.
                            if (enabled) {
                                ((kotlin.jvm.functions.Function0) extra1).invoke();
                                ((kotlin.jvm.functions.Function0) extra2).invoke();
                                break;
                            } else {
                                ((kotlin.jvm.functions.Function0) extra3).invoke();
                                break;
                            }
                        case 4:
                            // Only the local copy is replaced. For example, secondary null and
                            // tertiary "a" call primary with "a"; if both are null, primary
                            // receives null.
                            if (secondary == null) {
                                secondary = tertiary;
                            }
                            ((kotlin.jvm.functions.Function1) primary).invoke((String) secondary);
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
