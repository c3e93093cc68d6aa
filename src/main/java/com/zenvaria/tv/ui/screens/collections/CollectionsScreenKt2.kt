package com.zenvaria.tv.ui.screens.collections

import com.zenvaria.tv.data.model.MediaItem

/**
 * Statics of the Collections screen's second file class, as its Java and Kotlin pieces name them
 * (`CollectionsScreenKt2.X`). Only the members whose content is shown are here: the screen's
 * empty placeholder item. The composables of this file class (FilterTab, CollectionTabs, SortTabs,
 * YearFilterRow, CollectionScreen, handleBackPress ...) have lost their bodies and are not written.
 */
object CollectionsScreenKt2 {
    /**
     * The empty placeholder item (no selection yet). The pieces in the tree only load it (a
     * decompiled class-initialisation read: LoadMoreTrigger, ResetSelectionCoroutine) and never
     * use its fields. Guess: id 0 and an empty title, every other field at MediaItem's default.
     */
    @JvmField
    val defaultItem: MediaItem = MediaItem(id = 0, title = "")

    /** [defaultItem] under the name CollectionTypeSyncJob, CollectionSyncFlowJob and CollectionStateAction read. */
    @JvmField
    val EmptyMediaItem: MediaItem = defaultItem
}
