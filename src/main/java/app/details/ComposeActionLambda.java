/*
 * Renders one of four composables from a single stored argument set, chosen by classId: 0 an icon
 * button, 1 the lock-settings dialog, 2 the profile card, and any other value the channel-group
 * section. n casts its first argument to q0.n_2 and passes it on with target, flag, action and
 * q0.o_2.f0(1).
 */
package app.details;

import app.core.CacheUtils;
import app.livetv.CatalogMenuKt;
import app.livetv.QuickZapFolderPreviewRow;
import app.profile.ProfileDialogs;

public final class ComposeActionLambda implements lg.f_2 {
    public final int classId;
    /**
     * Its runtime type must fit classId: m1.e_2 for 0, lg.a_2 for 1, String for 2 and
     * QuickZapFolderPreviewRow otherwise, or the cast in n throws.
     */
    public final Object target;
    public final boolean flag;
    public final lg.a_2 action;

    public ComposeActionLambda(Object obj, boolean z, lg.a_2 action, int i, int classId) {
        this.classId = classId;
        this.target = obj;
        this.flag = z;
        this.action = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int classId = this.classId;
        q0.n_2 composer = (q0.n_2) obj;
        switch (classId) {
            case 0:
                CacheUtils.IconButton((m1.e_2) this.target, this.flag, this.action, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
            case 1:
                lg.a_2 action = this.action;
                lg.a_2 target = (lg.a_2) this.target;
                ProfileDialogs.showLockSettings(this.flag, action, target, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
            case 2:
                ProfileDialogs.showProfileCard((String) this.target, this.flag, this.action, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
            default:
                CatalogMenuKt.ChannelGroupSection((QuickZapFolderPreviewRow) this.target, this.flag, this.action, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
        }
    }

    /**
     * Fixes classId at 1 and stores the second callback in target, which case 1 casts back to
     * lg.a_2.
     */
    public ComposeActionLambda(boolean z, lg.a_2 action, lg.a_2 action2, int i) {
        this.classId = 1;
        this.flag = z;
        this.action = action;
        this.target = action2;
    }
}
