/*
 * Adapts one two-argument callback to four behaviours chosen by kind. Kind 0 logs a failed addon
 * request from the parallel episode stream lookup, and every other kind renders a UI element from
 * the stored target, index and flags. The target's type depends on kind, so a runner must be built
 * with a target that matches its kind, or the cast in n throws ClassCastException. Every branch
 * returns the same value, vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

import appcore.AppLog;
import app.core.RedactionPatterns;
import app.core.Redactor;
import com.zenvaria.tv.data.model.Addon;
import app.livetv.BrowseMenuKt;
import app.livetv.MatchUiKt;
import sync.SyncPanel;

public final class ActionRunner implements lg.f_2 {
    public final int kind;
    public final int index;
    public final Object target;
    public final int flags;

    public ActionRunner(int index, Object target, int flags, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
        this.flags = flags;
    }

    /**
     * Fills the same four fields as the other constructor; the two overloads differ only in
     * whether target or index comes first.
     */
    public ActionRunner(Object target, int index, int flags, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Reports a failed addon request of the parallel episode stream lookup.
                Addon addon = (Addon) obj;
                Exception exception = (Exception) obj2;
                StreamRepository streamRepository = (StreamRepository) this.target;
                int i = this.index;
                StreamRepository.resetSource(streamRepository);
                ug.j redactionPattern = Redactor.PATTERN;
                Redactor.redact(exception.getMessage());
                int redactionCount = RedactionPatterns.COUNT;
                AppLog appLog = AppLog.INSTANCE;
                // Season and episode are logged only as whether they are set. For example, index 2
                // gives season_set "true" and flags 0 gives episode_set "false", so the raw
                // numbers never reach the log.
                AppLog.d(exception, wf.c0_2.j(new vf.l_2("error_area", "StreamRepository"), new vf.l_2("source_phase", "episode_addon_parallel"), new vf.l_2("addon_id", addon.getId()), new vf.l_2("season_set", String.valueOf(i > 0)), new vf.l_2("episode_set", String.valueOf(this.flags > 0))));
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                // Kind 1, kind 2 and the default pass the stored flags with bit 0 forced on. For
                // example, 4 becomes 5 and 5 stays 5.
                MatchUiKt.TeamBadge((FootballGuideEntity) this.target, this.index, composer, q0.o_2.f0(this.flags | 1));
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                BrowseMenuKt.FontCount(this.index, (lg.a_2) this.target, composer2, q0.o_2.f0(this.flags | 1));
                return vf.b0_2.a;
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                SyncPanel.render(this.index, (c1.l_2) this.target, composer3, q0.o_2.f0(this.flags | 1));
                return vf.b0_2.a;
        }
    }
}
