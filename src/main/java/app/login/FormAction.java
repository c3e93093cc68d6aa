/*
 * A composable-lambda holder that re-invokes one of two content functions with the arguments
 * captured at construction. The LoginUiState constructor sets id 0, and n then calls
 * DeviceLimitScreenKt.settingsPanelContent. The String constructor sets id 1, and n then calls
 * SettingsPanelKt.toasterRoot. The fields are typed loosely (Object, vf.e_2) so both shapes share
 * them, and each branch casts them back.
 */
package app.login;

import app.settings.SettingsPanelKt;

public final class FormAction implements lg.f_2 {
    public final int $r8$classId;
    public final int value;
    public final Object state;
    public final lg.a_2 callback;
    public final Object detail;
    public final vf.e_2 content;
    public final int changed;

    public FormAction(int value, LoginUiState state, lg.a_2 callback, lg.a_2 detail, lg.a_2 content, int changed) {
        this.$r8$classId = 0;
        this.value = value;
        this.state = state;
        this.callback = callback;
        this.detail = detail;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        Integer changedArg = (Integer) obj2;
        if (this.$r8$classId == 0) {
            changedArg.intValue();
            // In branch 0, changed is ORed with 1 and passed through q0.o_2.f0, and value is the
            // first argument.
            int iF0 = q0.o_2.f0(this.changed | 1);
            DeviceLimitScreenKt.settingsPanelContent(value, (LoginUiState) state, callback, (lg.a_2) detail, (lg.a_2) content, composer, iF0);
            return vf.b0_2.a;
        }
        changedArg.intValue();
        // In branch 1 the roles swap: value is ORed with 1 and passed through f0, while changed
        // goes unchanged as the last argument.
        int iF02 = q0.o_2.f0(this.value | 1);
        y0.d_2 body = (y0.d_2) this.content;
        int i10 = this.changed;
        SettingsPanelKt.toasterRoot((String) state, (String) detail, callback, body, composer, iF02, i10);
        return vf.b0_2.a;
    }

    public FormAction(String state, String detail, lg.a_2 callback, y0.d_2 content, int value, int changed) {
        this.$r8$classId = 1;
        this.state = state;
        this.detail = detail;
        this.callback = callback;
        this.content = content;
        this.value = value;
        this.changed = changed;
    }
}
