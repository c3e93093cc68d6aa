/*
 * Zero-argument action that gathers its captured playback inputs into a LinkedSourceCollector,
 * hands it with scope to wg.b0_2.w, then calls io.sentry.f4.E on done with 1.
 */
package app.livetv;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Map;

public final class LaunchTaskAction implements lg.a_2 {
   public final wg.a0_2 scope;
   public final boolean force;
   public final EnrichedChannel item;
   public final Map lookup;
   public final Context context;
   public final LiveTvCache owner;
   public final String url;
   public final String title;
   public final q0.u0_2 applied;
   public final q0.b1_2 flag;
   public final LinkedHashSet ids;
   public final boolean ghost;
   public final q0.b1_2 done;

   public LaunchTaskAction(wg.a0_2 scope, boolean force, EnrichedChannel item, Map lookup, Context context, LiveTvCache owner, String url, String title, q0.u0_2 applied, q0.b1_2 flag, LinkedHashSet ids, boolean ghost, q0.b1_2 done) {
      this.scope = scope;
      this.force = force;
      this.item = item;
      this.lookup = lookup;
      this.context = context;
      this.owner = owner;
      this.url = url;
      this.title = title;
      this.applied = applied;
      this.flag = flag;
      this.ids = ids;
      this.ghost = ghost;
      this.done = done;
   }

   @Override
   public final Object d() {
      // Every captured value except scope and done goes to the collector in constructor order,
      // with null as the final argument.
      LinkedSourceCollector collector = new LinkedSourceCollector(this.force, this.item, this.lookup, this.context, this.owner, this.url, this.title, this.applied, this.flag, this.ids, this.ghost, null);
      wg.b0_2.w(this.scope, null, 0, collector, 3);
      // This call follows as soon as w returns; d itself then returns vf.b0_2.a.
      io.sentry.f4.E(this.done, 1);
      return vf.b0_2.a;
   }
}
