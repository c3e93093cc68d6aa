package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import app.core.dataStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The active profile's IPTV view preferences (the order of categories and of each category's
 * channels, favourite categories, hidden / shown channels), kept as one JSON value under the
 * profile's key (ChannelSortCodec.kt's preferencesStore, parseSettings / serializeSettings).
 */
suspend fun IptvRepository.viewPreferences(): IptvViewPreferences =
    parseSettings(context.dataStore.data.first()[preferencesStore(profileManager.activeProfileId())])

/**
 * Stores what [transform] makes of the profile's preferences (TransformKeyContinuation: a null
 * result changes nothing), off the main thread as the repository's other IO; returns the stored
 * preferences, else null.
 */
suspend fun IptvRepository.updateViewPreferences(transform: (IptvViewPreferences) -> IptvViewPreferences?): IptvViewPreferences? {
    val key = preferencesStore(profileManager.activeProfileId())
    val updated = Ref.ObjectRef<IptvViewPreferences?>()
    withContext(Dispatchers.IO) { context.dataStore.edit { prefs -> TransformKeyContinuation(transform, key, updated)(prefs) } }
    return updated.element
}

/**
 * The channel-sort transform (DispatchingLambda's case 2): only a valid channel-sort key changes,
 * and only when its order does; DEFAULT drops the key, so the map holds only A-Z / Z-A orders.
 */
fun channelSortUpdate(key: String, order: SortMode): (IptvViewPreferences) -> IptvViewPreferences? = { prefs ->
    if (IptvViewPreferenceKeys.isValidPreferenceKey(key) && IptvViewPreferenceKeys.isChannelSortKey(key) &&
        (prefs.channelSorts[key] ?: SortMode.DEFAULT) != order
    ) {
        prefs.copy(channelSorts = if (order == SortMode.DEFAULT) prefs.channelSorts - key else prefs.channelSorts + (key to order))
    } else {
        null
    }
}

/** The category-sort transform: [order] for every list's categories, nothing when it is already so. */
fun categorySortUpdate(order: SortMode): (IptvViewPreferences) -> IptvViewPreferences? = { prefs ->
    if (prefs.categorySort == order) null else prefs.copy(categorySort = order)
}
