/*
 * Defines six fixed ContextAction entries, each with an id, a Portuguese label, an icon and a
 * color. All are built once in the static initializer when the class is first initialized. The
 * class is abstract and has no instance members, so the entries are reached only through its
 * static fields.
 */
package app.playback3;

import app.core.CacheUtils;
import app.ui.details.DetailsScreenKt;
import app.util.AppHelpers;
import app.util.LiveTvIcons;
import theme.ColorPalette;

public abstract class WatchActionItems {
    public static final ContextAction MARK_SEASON_UNWATCHED;
    public static final ContextAction MARK_SEASON_WATCHED;
    public static final ContextAction MARK_UNWATCHED;
    public static final ContextAction MARK_WATCHED;
    public static final ContextAction PLAY;
    public static final ContextAction SOURCES;

    static {
        // ContextAction takes its arguments in the order id, label, icon, color.
        PLAY = new ContextAction("play", "Reproduzir", q1.d_2.x(), ColorPalette.accent);
        SOURCES = new ContextAction("sources", "Selecionar fonte", ng.a_2.V(), ColorPalette.textPrimary);
        // MARK_WATCHED and MARK_SEASON_WATCHED pass the same literal color through i1.j0_2.d,
        // while both unwatched entries use ColorPalette.textSecondary.
        MARK_WATCHED = new ContextAction("mark_watched", "Marcar como assistido", AppHelpers.getVisibilityIcon(), i1.j0_2.d(4280468830L));
        MARK_UNWATCHED = new ContextAction("mark_unwatched", "Marcar como não assistido", LiveTvIcons.getVisibilityOffIcon(), ColorPalette.textSecondary);
        // These three return values are discarded. The calls still run, in this order, before
        // MARK_SEASON_WATCHED is built.
        DetailsScreenKt.getBookmarkBorderIcon();
        CacheUtils.clearStaleEntries();
        ng.a_2.V();
        MARK_SEASON_WATCHED = new ContextAction("mark_season_watched", "Marcar temporada como assistida", g8.a_2.z(), i1.j0_2.d(4280468830L));
        // The clear icon is built on first use and cached for later lookups.
        m1.e_2 clearIcon = i8.r_2.b;
        if (clearIcon == null) {
            // The builder gets the name Filled.Clear and four 24.0 values. The path uses twelve
            // fixed coordinate pairs before path.b(), and its path.q is then passed to m1.d_2.a
            // with the black fill.
            m1.d_2 builder = new m1.d_2("Filled.Clear", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int defaultType = m1.g0_2.a;
            long black = i1.t_2.b;
            i1.r0_2 fill = new i1.r0_2(black);
            ia.of_2 path = new ia.of_2(2);
            path.l(19.0F, 6.41F);
            path.j(17.59F, 5.0F);
            path.j(12.0F, 10.59F);
            path.j(6.41F, 5.0F);
            path.j(5.0F, 6.41F);
            path.j(10.59F, 12.0F);
            path.j(5.0F, 17.59F);
            path.j(6.41F, 19.0F);
            path.j(12.0F, 13.41F);
            path.j(17.59F, 19.0F);
            path.j(19.0F, 17.59F);
            path.j(13.41F, 12.0F);
            path.b();
            m1.d_2.a(builder, path.q, 0, fill, null, 1.0F, 0, 14336);
            clearIcon = builder.b();
            i8.r_2.b = clearIcon;
        }
        // Uses the icon already held in i8.r_2.b, or the one just built when that field was null.
        MARK_SEASON_UNWATCHED = new ContextAction("mark_season_unwatched", "Marcar temporada como não assistida", clearIcon, ColorPalette.textSecondary);
    }
}
