package app.livetv;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Starts a LinkedSourceCollector in scope, then updates done.
 */
public final class LaunchTaskAction implements kotlin.jvm.functions.Function0 {
   public final kotlinx.coroutines.CoroutineScope scope;
   public final boolean force;
   public final EnrichedChannel item;
   public final Map lookup;
   public final Context context;
   public final LiveTvCache owner;
   public final String url;
   public final String title;
   public final androidx.compose.runtime.MutableState applied;
   public final androidx.compose.runtime.MutableState flag;
   public final LinkedHashSet ids;
   public final boolean ghost;
   public final androidx.compose.runtime.MutableState done;

   public LaunchTaskAction(kotlinx.coroutines.CoroutineScope scope, boolean force, EnrichedChannel item, Map lookup, Context context, LiveTvCache owner, String url, String title, androidx.compose.runtime.MutableState applied, androidx.compose.runtime.MutableState flag, LinkedHashSet ids, boolean ghost, androidx.compose.runtime.MutableState done) {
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
   public final Object invoke() {
      LinkedSourceCollector collector = new LinkedSourceCollector(this.force, this.item, this.lookup, this.context, this.owner, this.url, this.title, this.applied, this.flag, this.ids, this.ghost, null);
      // The value returned by launch is ignored. done is updated in the same call, so it does not show
      // that the collector has finished.
      kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, collector);
      io.sentry.f4.E(this.done, 1);
      return kotlin.Unit.INSTANCE;
   }
}
