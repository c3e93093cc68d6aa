/*
 * Clears a loading flag and, unless loading is already done or skipped, starts a coroutine in the
 * given scope that runs FocusDelayLambda with the captured channel, EPG, paging and focus state.
 * The constructor only stores references, so the state holders, maps and id array are shared with
 * the code that built the action and with the launched coroutine. Both branches of invoke do the
 * same work, so kind has no effect on behaviour.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelsLoadAction implements Action {

   public final int kind;
   /**
    * When true, invoke never launches the load; it only clears loadingState.
    */
   public final boolean skipIfLoaded;
   public final CoroutineScope scope;
   public final MutableState loadingState;
   public final MutableState readyState;
   public final MutableState emptyState;
   public final MutableState errorState;
   public final MutableState refreshState;
   /**
    * Held by reference, not copied, so later writes into the array by other code are seen by the
    * coroutine.
    */
   public final long[] channelIds;
   public final MutableLongState cacheMap;
   public final LinkedHashMap channelMap;
   public final Map epgMap;
   public final int pageStart;
   public final int pageEnd;
   public final Function1 onDone;
   public final List groups;
   public final int retryCount;
   public final MutableState filterState;
   public final MutableState sortState;
   public final MutableIntState selectedState;
   public final FocusRequester selectedChannel;
   public final MutableIntState focusedChannel;
   public final FocusRequester focusedGroup;

   public ChannelsLoadAction(boolean skipIfLoaded, CoroutineScope scope, MutableState loadingState, MutableState readyState, MutableState emptyState, MutableState errorState, MutableState refreshState, long[] channelIds, MutableLongState cacheMap, LinkedHashMap channelMap, Map epgMap, int pageStart, int pageEnd, Function1 onDone, List groups, int retryCount, MutableState filterState, MutableState sortState, MutableIntState selectedState, FocusRequester selectedChannel, MutableIntState focusedChannel, FocusRequester focusedGroup, int kind) {
      this.kind = kind;
      this.skipIfLoaded = skipIfLoaded;
      this.scope = scope;
      this.loadingState = loadingState;
      this.readyState = readyState;
      this.emptyState = emptyState;
      this.errorState = errorState;
      this.refreshState = refreshState;
      this.channelIds = channelIds;
      this.cacheMap = cacheMap;
      this.channelMap = channelMap;
      this.epgMap = epgMap;
      this.pageStart = pageStart;
      this.pageEnd = pageEnd;
      this.onDone = onDone;
      this.groups = groups;
      this.retryCount = retryCount;
      this.filterState = filterState;
      this.sortState = sortState;
      this.selectedState = selectedState;
      this.selectedChannel = selectedChannel;
      this.focusedChannel = focusedChannel;
      this.focusedGroup = focusedGroup;
   }

   @Override
   public Object invoke() {
      switch (this.kind) {
         case 0:
            // The flag is cleared on every call, before the check, even when no coroutine is
            // started.
            this.loadingState.setValue(Boolean.FALSE);
            // readyState must hold a Boolean, or the cast throws. A launch happens only when both
            // values are false: ready=false with skip=false launches, while ready=true or
            // skip=true returns at once.
            if (!((Boolean)this.readyState.getValue()).booleanValue() && !this.skipIfLoaded) {
               // Each call builds a fresh FocusDelayLambda, so repeated invokes while readyState
               // stays false start separate coroutines over the same shared state.
               CoroutineLauncher.launch$default(this.scope, null, 0, new FocusDelayLambda(this.loadingState, this.readyState, this.emptyState, this.errorState, this.refreshState, this.channelIds, this.cacheMap, this.channelMap, this.epgMap, this.pageStart, this.pageEnd, this.onDone, this.groups, this.retryCount, this.filterState, this.sortState, this.selectedState, this.selectedChannel, this.focusedChannel, this.focusedGroup, null), 3);
            }

            return Unit.INSTANCE;
         // Identical to case 0; any kind value reaches the same code.
         default:
            this.loadingState.setValue(Boolean.FALSE);
            if (!((Boolean)this.readyState.getValue()).booleanValue() && !this.skipIfLoaded) {
               CoroutineLauncher.launch$default(this.scope, null, 0, new FocusDelayLambda(this.loadingState, this.readyState, this.emptyState, this.errorState, this.refreshState, this.channelIds, this.cacheMap, this.channelMap, this.epgMap, this.pageStart, this.pageEnd, this.onDone, this.groups, this.retryCount, this.filterState, this.sortState, this.selectedState, this.selectedChannel, this.focusedChannel, this.focusedGroup, null), 3);
            }

            return Unit.INSTANCE;
      }
   }
}
