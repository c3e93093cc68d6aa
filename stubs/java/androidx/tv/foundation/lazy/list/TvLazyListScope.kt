// STAND-IN for androidx.tv:tv-foundation's TvLazyListScope and its items/itemsIndexed helpers,
// which the Maven registry here does not serve (see README.md, "Stand-ins"). The scope has the
// shape of the served androidx.compose.foundation.lazy.LazyListScope (item, items(count, key,
// contentType, itemContent)), so it is that type: a TV row's content lambda runs in a LazyRow or
// LazyColumn of compose foundation, which composes, keys and recycles the items. The helpers hand
// each element on to LazyListScope.items(count, key, ...).
package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

typealias TvLazyListScope = LazyListScope

/**
 * One item per element of [items], keyed by [key] (null: by position). Takes any Iterable (its
 * callers pass Lists), so where androidx.compose.foundation.lazy's own List helper is imported
 * beside it, the compiler picks that one, which does the same.
 */
fun <T> TvLazyListScope.items(
    items: Iterable<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit,
) {
    val list = items as? List<T> ?: items.toList()
    items(
        count = list.size,
        key = key?.let { k -> { index: Int -> k(list[index]) } },
    ) { index ->
        itemContent(list[index])
    }
}

/** As [items], with each element's position passed to [key] and [itemContent]. */
fun <T> TvLazyListScope.itemsIndexed(
    items: Iterable<T>,
    key: ((index: Int, item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(index: Int, item: T) -> Unit,
) {
    val list = items as? List<T> ?: items.toList()
    items(
        count = list.size,
        key = key?.let { k -> { index: Int -> k(index, list[index]) } },
    ) { index ->
        itemContent(index, list[index])
    }
}
