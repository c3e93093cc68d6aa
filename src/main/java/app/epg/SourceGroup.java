/*
 * Implements RepositoryProvider with a FootballGuideBroadcaster, returned by getRepository, and a
 * raw ArrayList of entries held by reference.
 */
package app.epg;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;
import java.util.ArrayList;

public final class SourceGroup implements RepositoryProvider {
   public final FootballGuideBroadcaster source;
   public final ArrayList entries;

   public SourceGroup(FootballGuideBroadcaster source, ArrayList entries) {
      this.source = source;
      this.entries = entries;
   }

   @Override
   public final FootballGuideBroadcaster getRepository() {
      return this.source;
   }
}
