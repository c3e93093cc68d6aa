/*
 * Deferred logging action: when invoked, it writes one warning under the "Sources" tag with the
 * addon count and whether a season and an episode were set.
 */
package com.zenvaria.tv.data.repository;

import java.util.ArrayList;

public final class EpisodeSourcesEmptyLogger implements kotlin.jvm.functions.Function0 {
    public final ArrayList addons;
    public final int seasonCount;
    public final int episodeCount;

    public EpisodeSourcesEmptyLogger(ArrayList addons, int seasonCount, int episodeCount) {
        this.addons = addons;
        this.seasonCount = seasonCount;
        this.episodeCount = episodeCount;
    }

    @Override
    public final Object invoke() {
        StringBuilder sb = new StringBuilder("episode_sources_final_empty total_addons=");
        sb.append(this.addons.size());
        sb.append(" season_set=");
        // Only the sign reaches the log: seasonCount 3 prints season_set=true, while 0 or a
        // negative count prints false.
        sb.append(this.seasonCount > 0);
        sb.append(" episode_set=");
        sb.append(this.episodeCount > 0);
        app.core.AppLogger.log("Sources", sb.toString(), "warning");
        return kotlin.Unit.INSTANCE;
    }
}
