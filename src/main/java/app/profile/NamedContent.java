/*
 * Holds a text and two no-argument callbacks. When invoked with a Composer, it passes them to
 * ProfileDialogs.showDeleteProfileSheet together with updateChangedFlags(1).
 */
package app.profile;

public final class NamedContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final kotlin.jvm.functions.Function0 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;
    public final int mode;

    /**
     * mode is stored, but both switch branches in invoke make the same call, so any mode value
     * gives the same result.
     */
    public NamedContent(String text, kotlin.jvm.functions.Function0 onFirst, kotlin.jvm.functions.Function0 onSecond, int changed, int mode) {
        this.mode = mode;
        this.text = text;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The cast happens before the switch, so a non-Composer argument fails in every mode.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        switch (this.mode) {
            case 0:
                ((Number) changedArg).intValue();
                ProfileDialogs.showDeleteProfileSheet(this.text, this.onFirst, this.onSecond, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                ((Number) changedArg).intValue();
                ProfileDialogs.showDeleteProfileSheet(this.text, this.onFirst, this.onSecond, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
