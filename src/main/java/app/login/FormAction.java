package app.login;

import app.settings.SettingsPanelKt;

/**
 * Two layouts share these fields, and the casts in invoke are valid only for the constructor that
 * matches $r8$classId.
 */
public final class FormAction implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final int value;
    public final Object state;
    public final kotlin.jvm.functions.Function0 callback;
    public final Object detail;
    public final kotlin.Function content;
    public final int changed;

    /**
     * Id 0: state is a LoginUiState, and detail and content are actions.
     */
    public FormAction(int value, LoginUiState state, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 detail, kotlin.jvm.functions.Function0 content, int changed) {
        this.$r8$classId = 0;
        this.value = value;
        this.state = state;
        this.callback = callback;
        this.detail = detail;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer changedArg = (Integer) obj2;
        // Id 0 adds bit 0 to changed. Id 1 adds it to value instead and passes changed through
        // unchanged.
        if (this.$r8$classId == 0) {
            changedArg.intValue();
            int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            DeviceLimitScreenKt.settingsPanelContent(value, (LoginUiState) state, callback, (kotlin.jvm.functions.Function0) detail, (kotlin.jvm.functions.Function0) content, composer, iF0);
            return kotlin.Unit.INSTANCE;
        }
        changedArg.intValue();
        int iF02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
        androidx.compose.runtime.internal.ComposableLambda body = (androidx.compose.runtime.internal.ComposableLambda) this.content;
        int i10 = this.changed;
        SettingsPanelKt.toasterRoot((String) state, (String) detail, callback, body, composer, iF02, i10);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Id 1: state and detail are Strings and content is a androidx.compose.runtime.internal.ComposableLambda.
     */
    public FormAction(String state, String detail, kotlin.jvm.functions.Function0 callback, androidx.compose.runtime.internal.ComposableLambda content, int value, int changed) {
        this.$r8$classId = 1;
        this.state = state;
        this.detail = detail;
        this.callback = callback;
        this.content = content;
        this.value = value;
        this.changed = changed;
    }
}
