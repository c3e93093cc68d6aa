package app.profile;

/**
 * Renders showDeleteProfileSheet with text and both callbacks. Both mode branches make the same
 * call, and changedArg does not change it.
 */
public final class NamedContent implements lg.f_2 {
    public final String text;
    public final lg.a_2 onFirst;
    public final lg.a_2 onSecond;
    public final int mode;

    public NamedContent(String text, lg.a_2 onFirst, lg.a_2 onSecond, int changed, int mode) {
        this.mode = mode;
        this.text = text;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    @Override
    public Object n(Object composerArg, Object changedArg) {
        q0.n_2 composer = (q0.n_2) composerArg;
        switch (this.mode) {
            case 0:
                ((Number) changedArg).intValue();
                ProfileDialogs.showDeleteProfileSheet(this.text, this.onFirst, this.onSecond, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
            default:
                ((Number) changedArg).intValue();
                ProfileDialogs.showDeleteProfileSheet(this.text, this.onFirst, this.onSecond, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
        }
    }
}
