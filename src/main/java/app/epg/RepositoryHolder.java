/*
 * Implements RepositoryProvider by returning the FootballGuideBroadcaster passed to the
 * constructor, which is stored once and never replaced.
 */
package app.epg;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;

public final class RepositoryHolder implements RepositoryProvider {

    public final FootballGuideBroadcaster repository;

    public RepositoryHolder(FootballGuideBroadcaster repository) {
        this.repository = repository;
    }

    @Override
    public final FootballGuideBroadcaster getRepository() {
        return this.repository;
    }
}
