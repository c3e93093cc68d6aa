/*
 * One function object serves three uses, and the constructor sets which one. With a repository, it
 * checks a VOD entry's parsed title keys against two expected numbers and then asks for an
 * identity match. With a catalog list, it fills a lazy list. With two placeables, it places one
 * above the other. The fields source, number, target and limit mean something different for each
 * kind, so invoke casts them to match.
 */
package com.zenvaria.tv.data.repository

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Placeable
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.ui.screens.collections.ListItemContent
import lists.ListItemKeys
import app.login.ActionHandlers
import app.playback2.PlaybackSpecs
import app.playback2.StreamItemRow

// Holds three small lambdas in one class; kind selects the body that runs.
class LambdaWrapper : (Any?) -> Any? {

    constructor(repository: IptvRepository, number: Int, identity: PlaybackMediaIdentity, limit: Int) {
        this.kind = 0
        this.source = repository
        this.number = number
        this.target = identity
        this.limit = limit
    }

    constructor(items: List<CatalogItem>, number: Int, limit: Int, onSelect: (Int) -> Unit) {
        this.kind = 1
        this.source = items
        this.number = number
        this.target = onSelect
        this.limit = limit
    }

    constructor(first: Placeable, second: Placeable?, number: Int, limit: Int) {
        this.kind = 2
        this.source = first
        this.number = number
        this.target = second
        this.limit = limit
    }

    val kind: Int
    val source: Any?
    val number: Int
    val target: Any?
    val limit: Int

    /**
     * The argument type must suit kind, otherwise the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> matchVod(p1 as VodLiteEntry)
        1 -> {
            addItems(p1 as LazyListScope)
            Unit
        }
        else -> {
            placeAll(p1 as Placeable.PlacementScope)
            Unit
        }
    }

    /**
     * Gives null for entries that have no positive stream id, have a blank title, fail the key
     * check or have no identity match.
     */
    private fun matchVod(item: VodLiteEntry): StrictVodCandidate? {
        val streamId = item.streamId
        var candidate: StrictVodCandidate? = null
        if (streamId > 0) {
            val title = item.name.trim()
            if (title.isNotBlank()) {
                val repo = source as IptvRepository
                val pair = repo.parseMovieKeyPair(title)
                // The title is parsed as a single key only when it has no key pair.
                val single = if (pair != null) null else repo.parseMovieKeyInt(title)
                val expectedSecond = number
                val expectedFirst = limit
                // limit holds the expected first key and number the expected second, so with
                // limit=2 and number=5 a title pair (2,5) matches.
                val pairMatches = pair != null && pair.first == expectedFirst && pair.second == expectedSecond
                val singleMatches = single != null && single == expectedSecond
                if (pairMatches || singleMatches) {
                    val match = repo.findPlaybackIdentityMatch(target as PlaybackMediaIdentity, item)
                    // With a single key equal to number, the match is accepted only when limit is
                    // at most 1 or the identity was matched by provider id.
                    if (match != null && (pairMatches || expectedFirst <= 1 || match.validation == MatchLevel.PROVIDER_ID)) {
                        candidate = StrictVodCandidate(item, match)
                    }
                }
            }
        }
        return candidate
    }

    private fun addItems(lazy: LazyListScope) {
        val items = source as List<CatalogItem>
        // An empty list still shows one placeholder item, so the list is never left blank.
        if (items.isEmpty()) {
            lazy.item(content = PlaybackSpecs.emptyItem)
        } else {
            val handlers = ActionHandlers(3)
            val keys = ListItemKeys(handlers, 2, items)
            val content = ListItemContent(20, items)
            // number, limit and the selection callback go to each row unchanged.
            val row = StreamItemRow(items, number, limit, target as (Int) -> Unit)
            lazy.items(items.size, keys, content, composableLambdaInstance(-1091073711, true, row))
        }
    }

    private fun placeAll(scope: Placeable.PlacementScope) {
        with(scope) {
            (source as Placeable).place(0, 0, 0f)
            (target as Placeable?)?.place(0, number - limit, 0f)
        }
    }
}
