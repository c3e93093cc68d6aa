/*
 * Helpers over source-search progress lists: collecting ids of failed or late sources, setting
 * status on pending entries, replacing one kind's entries, and building short display names for
 * failed sources.
 */
package com.zenvaria.tv.data.model

private const val SOURCE_SEARCH_NAME_MAX = 28

/**
 * Ids keep first-seen order, and duplicates are dropped.
 */
fun collectActiveAddonIds(progress: List<SourceSearchProgress>): LinkedHashSet<String> = progress.filterTo(LinkedHashSet()) { it.kind == ListSourceType.ADDON && (it.isFailed || it.isLate) }.mapTo(LinkedHashSet()) { it.id }

/**
 * Only pending entries of the given kind change, and list order is kept.
 */
fun applyStatusToKind(progress: List<SourceSearchProgress>, kind: ListSourceType, status: FetchState) = progress.map { if (it.kind == kind && it.isPending) it.copy(status = status) else it }

/**
 * Incoming entries are appended after the kept ones rather than put back where the old ones were.
 */
fun replaceKind(
    existing: List<SourceSearchProgress>,
    incoming: List<SourceSearchProgress>,
    kind: ListSourceType,
): List<SourceSearchProgress> = existing.filterNot { it.kind == kind } + incoming

fun collectIdsOfKind(progress: List<SourceSearchProgress>, kind: ListSourceType): LinkedHashSet<String> = progress.filterTo(LinkedHashSet()) { it.kind == kind && it.isFailed }.mapTo(LinkedHashSet()) { it.id }

fun collectDisplayNames(progress: List<SourceSearchProgress>): List<String> = progress.filter { it.isFailed }.mapTo(LinkedHashSet()) { item ->
    // Names that look like URLs or carry credentials fall back to the source type label.
    val fallback = when (item.kind) {
        ListSourceType.ADDON -> "extensão"
        ListSourceType.PLAYLIST -> "lista"
    }
    // Uses the text after the first " - ", or the whole name if there is none; with a limit of 28,
    // a 40-character name becomes at most 27 characters plus "…".
    item.name.substringAfter(" - ", item.name).trim().let { clean ->
        if (clean.isBlank() ||
            "://" in clean ||
            '/' in clean ||
            '@' in clean ||
            '?' in clean ||
            '=' in clean ||
            clean.startsWith("www.", ignoreCase = true)
        ) {
            fallback
        } else if (clean.length > SOURCE_SEARCH_NAME_MAX) {
            "${clean.take(SOURCE_SEARCH_NAME_MAX - 1).trim()}…"
        } else {
            clean
        }
    }
}.toList()
