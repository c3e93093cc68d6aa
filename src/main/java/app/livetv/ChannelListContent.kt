/*
 * Fills a lazy list with one placeholder item when there are no channels; otherwise it adds one
 * row per channel, and every row shares the same category, time window, column count, focus
 * requester and click handler.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.model.EpgProgram

internal class ChannelListContent(val channels : List<EnrichedChannel>, val searchActive : Boolean, val compactMode : Boolean, val category : EpgProgram?, val windowStartMs : Long, val columnCount : Int, val focusRequester : FocusRequester, val onChannelClick : (EnrichedChannel) -> Unit) : Function1<LazyListScope, Unit> {
	override operator fun invoke (scope : LazyListScope) {
		if (channels.isEmpty()) {
			scope.item(null, null, composableLambdaInstance(-965403552, true, LiveTvSectionItem(searchActive, compactMode)))
			return
		}
		// Channel ids become the item keys, and Compose requires those keys to be unique within
		// the list.
		val channelKey : (EnrichedChannel) -> Any = { channel -> channel.id }
		scope.items(channels.size, { index -> channelKey(channels[index]) }, { null }, composableLambdaInstance(-1091073711, true, ChannelRowItem(channels, category, windowStartMs, columnCount, focusRequester, compactMode, onChannelClick)))
	}
	
}
