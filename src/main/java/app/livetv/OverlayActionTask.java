package app.livetv;

import java.util.List;

import app.playback3.RescueScreensKt;

/**
 * One class backs two composables. The fields change meaning and type per mode, and the casts in invoke
 * rely on which constructor set them.
 */
public final class OverlayActionTask implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object source, title, callbackA, callbackD;
    public final kotlin.Function callbackB, callbackC;
    public final boolean flag, flag2;

    /**
     * In mode 1, source holds the title and title holds the body. EpisodeRescueSheet receives them
     * in that order.
     */
    public OverlayActionTask(boolean flag, String title, String body, boolean flag2, kotlin.jvm.functions.Function0 onPlay, kotlin.jvm.functions.Function0 onFavoriteToggle, kotlin.jvm.functions.Function0 onHide, kotlin.jvm.functions.Function0 onRename, int defaultMask) {
        mode = 1;

        this.flag = flag;
        source = title;
        this.title = body;
        this.flag2 = flag2;
        this.callbackA = onPlay;
        this.callbackB = onFavoriteToggle;
        this.callbackC = onHide;
        this.callbackD = onRename;
    }

    /**
     * In mode 0, callbackB and callbackC are kotlin.jvm.functions.Function1 and callbackD is androidx.compose.ui.Modifier. The defaultMask
     * argument is not stored.
     */
    public OverlayActionTask(LiveCategory source, List title, boolean flag, QuickZapFolderTarget callbackA, kotlin.jvm.functions.Function1 callbackB, boolean flag2, kotlin.jvm.functions.Function1 callbackC, androidx.compose.ui.Modifier callbackD, int defaultMask) {
        mode = 0;

        this.source = source;
        this.title = title;
        this.flag = flag;
        this.callbackA = callbackA;
        this.callbackB = callbackB;
        this.flag2 = flag2;
        this.callbackC = callbackC;
        this.callbackD = callbackD;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer;
        int changedStateFlags;

        switch (mode) {
            case 0:
                composer = (androidx.compose.runtime.Composer) o;
                // The flags come from a fixed constant, never from defaultMask or o2.
                changedStateFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12582913);
                ((Integer) o2).getClass();

                CatalogMenuKt.QuickZapFolderPreview(
                        (LiveCategory) source,
                        (List) title,
                        flag,
                        (QuickZapFolderTarget) callbackA,
                        (kotlin.jvm.functions.Function1) callbackB,
                        flag2,
                        (kotlin.jvm.functions.Function1) callbackC,
                        (androidx.compose.ui.Modifier) callbackD,
                        composer,
                        changedStateFlags
                );

                break;
            // Only the mode 1 constructor reaches this branch, since mode is final and set only by
            // the two constructors.
            default:
                composer = (androidx.compose.runtime.Composer) o;
                changedStateFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(12582913);
                ((Integer) o2).getClass();

                RescueScreensKt.EpisodeRescueSheet(
                        flag,
                        (String) source,
                        (String) title,
                        flag2,
                        (kotlin.jvm.functions.Function0) callbackA,
                        (kotlin.jvm.functions.Function0) callbackB,
                        (kotlin.jvm.functions.Function0) callbackC,
                        (kotlin.jvm.functions.Function0) callbackD,
                        composer,
                        changedStateFlags
                );

                break;
        }

        return kotlin.Unit.INSTANCE;
    }
}
