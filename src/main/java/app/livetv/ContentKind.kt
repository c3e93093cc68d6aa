package app.livetv

/**
 * Picture class of a live channel as the channel classifier gives it (ChannelTraits.quality,
 * EnrichedChannel.quality). app/sync ChannelPredicates kind 27 keeps the non-adult channels whose
 * quality is [K4] (the 4K filter).
 *
 * app/discover SortComparator kind 9 maps the ordinals 0 to 3 to sort ranks, so the enum had four
 * constants; only K4 is named anywhere in the tree, so only it is written (the other three names
 * are not shown). CatalogMenuKt compared LiveCategory.iconToken (a CategoryType) with
 * `ContentKind.Radio`: that slip now names CategoryType.Radio.
 */
enum class ContentKind {
    K4,
}
