/*
 * Implements RepositoryProvider by returning the FootballGuideBroadcaster given at construction.
 * It also carries a CacheKey group, which getRepository does not read.
 */
package app.epg;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;

public final class SourceEntry implements RepositoryProvider {
    public final FootballGuideBroadcaster source;
    public final CacheKey group;

    public SourceEntry(
        FootballGuideBroadcaster source, CacheKey group) {
        this.source = source;
        this.group = group;
    }

    @Override
    public final FootballGuideBroadcaster getRepository() {
        return source;
    }
}
