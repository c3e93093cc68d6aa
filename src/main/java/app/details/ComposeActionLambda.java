package app.details;

import app.core.CacheUtils;
import app.livetv.CatalogMenuKt;
import app.livetv.QuickZapFolderPreviewRow;
import app.profile.ProfileDialogs;

/**
 * One class serves four composables, and classId picks which one. The type of target depends on
 * classId: an androidx.compose.ui.graphics.vector.ImageVector for 0, an action for 1, a String for 2, and a QuickZapFolderPreviewRow
 * otherwise. A mismatched pairing fails the cast.
 */
public final class ComposeActionLambda implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final Object target;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 action;

    public ComposeActionLambda(Object obj, boolean z, kotlin.jvm.functions.Function0 action, int i, int classId) {
        this.classId = classId;
        this.target = obj;
        this.flag = z;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (classId) {
            case 0:
                CacheUtils.IconButton((androidx.compose.ui.graphics.vector.ImageVector) this.target, this.flag, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 action = this.action;
                // The order is crossed: the field named action is passed second and target third.
                kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                ProfileDialogs.showLockSettings(this.flag, action, target, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 2:
                ProfileDialogs.showProfileCard((String) this.target, this.flag, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            default:
                CatalogMenuKt.ChannelGroupSection((QuickZapFolderPreviewRow) this.target, this.flag, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * This constructor always sets classId 1 and stores the second action in target for
     * showLockSettings.
     */
    public ComposeActionLambda(boolean z, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int i) {
        this.classId = 1;
        this.flag = z;
        this.action = action;
        this.target = action2;
    }
}
