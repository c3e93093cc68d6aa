package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs screen loading with the state captured at construction. All four classId branches do the
 * same thing, so classId does not change the behaviour.
 */
public final class ScreenLoadAction implements kotlin.jvm.functions.Function0 {
   public final int classId;
   public final androidx.compose.runtime.MutableState $loadingFlag;
   public final PlaybackController2 navigation;
   public final io.sentry.y6_2 telemetry;
   public final kotlinx.coroutines.Job[] $sources;
   public final kotlin.Pair[] $filters;
   public final kotlin.jvm.functions.Function1 $onResult;
   public final LinkedHashMap $cache;
   public final Map $lookup;
   public final List $items;
   public final List $extras;
   public final Map $index;
   public final androidx.compose.runtime.MutableState query;
   public final androidx.compose.runtime.MutableState page;
   public final androidx.compose.runtime.MutableState $loading;
   public final androidx.compose.runtime.MutableState error;
   public final androidx.compose.runtime.MutableState refreshing;
   public final androidx.compose.runtime.MutableState selected;
   public final androidx.compose.runtime.MutableState focused;
   public final androidx.compose.runtime.MutableState sort;
   public final androidx.compose.runtime.MutableState filter;
   public final androidx.compose.runtime.MutableState scroll;
   public final androidx.compose.runtime.MutableState ready;
   public final androidx.compose.runtime.MutableState expanded;
   public final androidx.compose.runtime.MutableState listState;
   public final androidx.compose.runtime.MutableState tab;
   public final androidx.compose.runtime.MutableState searching;
   public final androidx.compose.runtime.MutableState hasMore;
   public final androidx.compose.runtime.MutableState empty;
   public final androidx.compose.runtime.MutableState pending;
   public final androidx.compose.runtime.MutableState pager;
   public final androidx.compose.runtime.MutableLongState sortOrder;
   public final androidx.compose.runtime.MutableState retry;

   /**
    * Every argument is stored by reference. The maps, lists and arrays are shared with the caller,
    * not copied, so later changes on either side are visible to both.
    */
   public ScreenLoadAction(androidx.compose.runtime.MutableState $loadingFlag, PlaybackController2 navigation, io.sentry.y6_2 telemetry, kotlinx.coroutines.Job[] $sources, kotlin.Pair[] $filters, kotlin.jvm.functions.Function1 $onResult, LinkedHashMap $cache, Map $lookup, List $items, List $extras, Map $index, androidx.compose.runtime.MutableState query, androidx.compose.runtime.MutableState page, androidx.compose.runtime.MutableState $loading, androidx.compose.runtime.MutableState error, androidx.compose.runtime.MutableState refreshing, androidx.compose.runtime.MutableState selected, androidx.compose.runtime.MutableState focused, androidx.compose.runtime.MutableState sort, androidx.compose.runtime.MutableState filter, androidx.compose.runtime.MutableState scroll, androidx.compose.runtime.MutableState ready, androidx.compose.runtime.MutableState expanded, androidx.compose.runtime.MutableState listState, androidx.compose.runtime.MutableState tab, androidx.compose.runtime.MutableState searching, androidx.compose.runtime.MutableState hasMore, androidx.compose.runtime.MutableState empty, androidx.compose.runtime.MutableState pending, androidx.compose.runtime.MutableState pager, androidx.compose.runtime.MutableLongState sortOrder, androidx.compose.runtime.MutableState retry, int classId) {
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
   public final Object invoke() {
      switch(this.classId) {
      case 0:
         // The flag is set before screenContent is called. If that call throws, the flag is
         // already TRUE and stays TRUE.
         this.$loadingFlag.setValue(Boolean.TRUE);
         // $loadingFlag is not passed on; only this action sets it. The trailing false is the same
         // on every branch.
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return kotlin.Unit.INSTANCE;
      case 1:
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return kotlin.Unit.INSTANCE;
      case 2:
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return kotlin.Unit.INSTANCE;
      default:
         // Any classId other than 0, 1 or 2 lands here and still loads, so out-of-range ids do not
         // fail.
         this.$loadingFlag.setValue(Boolean.TRUE);
         LiveTvScreenContentKt.screenContent(this.navigation, this.telemetry, this.$sources, this.$filters, this.$onResult, this.$cache, this.$lookup, this.$items, this.$extras, this.$index, this.query, this.page, this.$loading, this.error, this.refreshing, this.selected, this.focused, this.sort, this.filter, this.scroll, this.ready, this.expanded, this.listState, this.tab, this.searching, this.hasMore, this.empty, this.pending, this.pager, this.sortOrder, this.retry, false);
         return kotlin.Unit.INSTANCE;
      }
   }
}
