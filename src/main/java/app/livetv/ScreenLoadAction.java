/*
 * Zero-argument action that sets $loadingFlag to true and then calls
 * LiveTvScreenContentKt.screenContent with the captured navigation controller, telemetry, sources,
 * filters, result callback, caches, lists and many state holders, passing false as the last
 * argument. Each field is assigned once in the constructor and only read afterwards, so one
 * instance repeats the same call every time d runs. The switch on classId has four branches, each
 * of which runs the same two steps.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScreenLoadAction implements lg.a_2 {
   /**
    * Chooses the switch branch in d; values 0, 1, 2 and any other value all lead to identical
    * steps.
    */
   public final int classId;
   /**
    * Written in d but not forwarded; $loading, a separate holder, is what screenContent receives.
    */
   public final q0.b1_2 $loadingFlag;
   public final PlaybackController2 navigation;
   public final io.sentry.y6_2 telemetry;
   /**
    * Both arrays are kept as the references passed in, so changes the caller later makes to their
    * elements are seen by the next screenContent call.
    */
   public final wg.d1_2[] $sources;
   public final vf.l_2[] $filters;
   public final lg.d_2 $onResult;
   /**
    * The maps and lists below are likewise held by reference and passed to screenContent as is.
    */
   public final LinkedHashMap $cache;
   public final Map $lookup;
   public final List $items;
   public final List $extras;
   public final Map $index;
   /**
    * The state holders from query to retry are passed to screenContent in the same order as they
    * are declared here.
    */
   public final q0.b1_2 query;
   public final q0.b1_2 page;
   public final q0.b1_2 $loading;
   public final q0.b1_2 error;
   public final q0.b1_2 refreshing;
   public final q0.b1_2 selected;
   public final q0.b1_2 focused;
   public final q0.b1_2 sort;
   public final q0.b1_2 filter;
   public final q0.b1_2 scroll;
   public final q0.b1_2 ready;
   public final q0.u0_2 expanded;
   public final q0.b1_2 listState;
   public final q0.b1_2 tab;
   public final q0.b1_2 searching;
   public final q0.b1_2 hasMore;
   public final q0.b1_2 empty;
   public final q0.u0_2 pending;
   public final q0.b1_2 pager;
   public final q0.z0_2 sortOrder;
   public final q0.b1_2 retry;

   /**
    * classId comes last in the parameter list though it is the first field assigned.
    */
   public ScreenLoadAction(q0.b1_2 $loadingFlag, PlaybackController2 navigation, io.sentry.y6_2 telemetry, wg.d1_2[] $sources, vf.l_2[] $filters, lg.d_2 $onResult, LinkedHashMap $cache, Map $lookup, List $items, List $extras, Map $index, q0.b1_2 query, q0.b1_2 page, q0.b1_2 $loading, q0.b1_2 error, q0.b1_2 refreshing, q0.b1_2 selected, q0.b1_2 focused, q0.b1_2 sort, q0.b1_2 filter, q0.b1_2 scroll, q0.b1_2 ready, q0.u0_2 expanded, q0.b1_2 listState, q0.b1_2 tab, q0.b1_2 searching, q0.b1_2 hasMore, q0.b1_2 empty, q0.u0_2 pending, q0.b1_2 pager, q0.z0_2 sortOrder, q0.b1_2 retry, int classId) {
      this.classId = classId;
      this.$loadingFlag = $loadingFlag;
      this.navigation = navigation;
      this.telemetry = telemetry;
      this.$sources = $sources;
      this.$filters = $filters;
      this.$onResult = $onResult;
      this.$cache = $cache;
      this.$lookup = $lookup;
      this.$items = $items;
      this.$extras = $extras;
      this.$index = $index;
      this.query = query;
      this.page = page;
      this.$loading = $loading;
      this.error = error;
      this.refreshing = refreshing;
      this.selected = selected;
      this.focused = focused;
      this.sort = sort;
      this.filter = filter;
      this.scroll = scroll;
      this.ready = ready;
      this.expanded = expanded;
      this.listState = listState;
      this.tab = tab;
      this.searching = searching;
      this.hasMore = hasMore;
      this.empty = empty;
      this.pending = pending;
      this.pager = pager;
      this.sortOrder = sortOrder;
      this.retry = retry;
   }

   @Override
   public final Object d() {
      switch(this.classId) {
      case 0:
         // The flag is set before screenContent runs, so any read of it during that call already
         // sees true.
         this.$loadingFlag.setValue(Boolean.TRUE);
         // The trailing false is a constant; no branch passes true.
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         // Every branch returns vf.b0_2.a, dropping any result from screenContent.
         return vf.b0_2.a;
      case 1:
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return vf.b0_2.a;
      case 2:
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return vf.b0_2.a;
      default:
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return vf.b0_2.a;
      }
   }
}
