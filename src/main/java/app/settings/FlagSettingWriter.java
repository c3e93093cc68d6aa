package app.settings;

import app.core.DeviceModeUtils;

/**
 * Writes enabled under DeviceModeUtils.oledBlackBackground through the editor held for one run.
 */
public final class FlagSettingWriter extends cg.i_2 implements lg.f_2 {
    public Object editor;
    public final boolean enabled;

    public FlagSettingWriter(final boolean enabled, final ag.d_2 completion) {
        super(2, completion);
        this.enabled = enabled;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        // The first argument becomes the editor and the second the continuation; v takes them in
        // the reverse order.
        return ((FlagSettingWriter) this.v((ag.d_2) o2, (w3.b_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        final FlagSettingWriter flagSettingWriter = new FlagSettingWriter(enabled, continuation);
        flagSettingWriter.editor = o;
        return flagSettingWriter;
    }

    @Override
    public final Object z(final Object o) {
        bg.a_2.COROUTINE_SUSPENDED.getClass();
        androidx.leanback.transition.c_2.J(o);
        ((w3.b_2) this.editor).f(DeviceModeUtils.oledBlackBackground, enabled);
        return vf.b0_2.a;
    }
}
