/*
 * Single-method interface that hands out a FootballGuideBroadcaster repository.
 */
package app.epg;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;

public interface RepositoryProvider {

    FootballGuideBroadcaster getRepository();
}
