/*
 * Builds a string from the collection's id and type, then returns the result of running a
 * StreamUrlResolver through the view model's analytics.runExclusive.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.MessageBuilder
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.buildCollectionKey(
    collection: MediaItem,
    viewModelScope: HomeViewModel,
): Any? {
    val typeLabel = collection.type
    val itemId = collection.id
    val itemTitle = MessageBuilder.concatWithValue(itemId, typeLabel, "_")

    val streamUrlResolver = StreamUrlResolver(1, null, collection, viewModelScope, itemTitle)
    // The same derived string is both the runExclusive key and an input to the resolver.
    return viewModelScope.analytics.runExclusive(itemTitle, streamUrlResolver)
}
