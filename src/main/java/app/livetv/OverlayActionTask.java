/*
 * Re-invokes one of two composables from stored arguments, chosen by mode, which each constructor
 * fixes: mode 0 draws CatalogMenuKt.QuickZapFolderPreview and mode 1 draws
 * RescueScreensKt.EpisodeRescueSheet. The four Object fields and the two vf.e_2 fields are shared
 * slots whose meaning depends on the mode, and n casts them back to what that constructor stored.
 */
package app.livetv;

import java.util.List;

import app.playback3.RescueScreensKt;

public final class OverlayActionTask implements lg.f_2 {
    public final int mode;
    public final Object source, title, callbackA, callbackD;
    public final vf.e_2 callbackB, callbackC;
    public final boolean flag, flag2;

    /**
     * The title argument lands in source and body lands in title, so EpisodeRescueSheet receives
     * title and then body.
     */
    public OverlayActionTask(boolean flag, String title, String body, boolean flag2, lg.a_2 onPlay, lg.a_2 onFavoriteToggle, lg.a_2 onHide, lg.a_2 onRename, int defaultMask) {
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
     * Mode 0 keeps the category, its list, the folder target and the callbacks; defaultMask is not
     * stored.
     */
    public OverlayActionTask(LiveCategory source, List title, boolean flag, QuickZapFolderTarget callbackA, lg.d_2 callbackB, boolean flag2, lg.d_2 callbackC, c1.l_2 callbackD, int defaultMask) {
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
    public final Object n(Object o, Object o2) {
        q0.n_2 composer;
        int changedStateFlags;

        // Each branch casts the slots to the types its own constructor stored, and the
        // constructors fix mode, so the casts line up. Both branches pass flags built by
        // q0.o_2.f0(12582913).
        switch (mode) {
            case 0:
                composer = (q0.n_2) o;
                changedStateFlags = q0.o_2.f0(12582913);
                ((Integer) o2).getClass();

                CatalogMenuKt.QuickZapFolderPreview(
                        (LiveCategory) source,
                        (List) title,
                        flag,
                        (QuickZapFolderTarget) callbackA,
                        (lg.d_2) callbackB,
                        flag2,
                        (lg.d_2) callbackC,
                        (c1.l_2) callbackD,
                        composer,
                        changedStateFlags
                );

                break;
            default:
                composer = (q0.n_2) o;
                changedStateFlags = q0.o_2.f0(12582913);
                ((Integer) o2).getClass();

                RescueScreensKt.EpisodeRescueSheet(
                        flag,
                        (String) source,
                        (String) title,
                        flag2,
                        (lg.a_2) callbackA,
                        (lg.a_2) callbackB,
                        (lg.a_2) callbackC,
                        (lg.a_2) callbackD,
                        composer,
                        changedStateFlags
                );

                break;
        }

        return vf.b0_2.a;
    }
}
