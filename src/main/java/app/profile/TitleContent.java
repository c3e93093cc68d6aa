package app.profile;

/**
 * Draws one PinDialogs.DialogButton with the captured label, click action, color and modifier.
 */
public final class TitleContent implements lg.Function2 {
    public final String label;
    public final lg.Action onClick;
    public final long color;
    public final c1.Modifier modifier;

    public TitleContent(String label, lg.Action onClick, long color, c1.Modifier modifier, int mode) {
        this.label = label;
        this.onClick = onClick;
        this.color = color;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        q0.Composer composer = (q0.Composer) p1;
        ((Integer) p2).getClass();
        // Always passes the fixed flags value 391, however this lambda was built.
        int i = q0.ComposerUtils.updateChangedFlags(391);
        PinDialogs.DialogButton(label, onClick, color, modifier, composer, i);
        return vf.Unit.INSTANCE;
    }
}
