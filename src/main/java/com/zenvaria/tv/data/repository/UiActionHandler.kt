package com.zenvaria.tv.data.repository

import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.details.ChannelEntry
import app.playback3.PlayerContainer
import app.playback3.SkeletonSection
import app.playback3.TabItemContent
import app.settings.LiveTvResolutionSync
import app.settings.SettingsViewModel
import app.settings.contentEntryAt
import kotlinx.coroutines.launch

// Shared single-argument callback; the `kind` field selects which behaviour runs.
class UiActionHandler(val payload: Any?, val intArg: Int, val kind: Int) : Function1<Any?, Any?> {
    /**
     * Same fields with intArg first. The first two parameter types tell the two constructors
     * apart.
     */
    constructor(intArg: Int, payload: Any?, kind: Int) : this(payload, intArg, kind)

    /**
     * Each branch casts `it` and `payload` to the types its kind expects, so a mismatch throws
     * ClassCastException. Kind 2 returns the same instance when nothing would change. UI kinds
     * return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? = when (kind) {
        // same source and same playlist id as the given entry
        0 -> (it as PlaylistEntry).source == intArg &&
                it.platformPlaylistId == (payload as PlaylistEntry).platformPlaylistId
        // same source and the given playlist id
        1 -> (it as PlaylistEntry).source == intArg &&
                it.platformPlaylistId == payload as String
        // switch to the given source and selections unless already selected and not loading
        2 -> (it as ChannelEntry)
            .let { ch -> if (ch.selectedSource != intArg || ch.sourceSelections != payload || ch.isLoading) ch.copy(selectedSource = intArg, sourceSelections = payload as List<SourceSelection>, isLoading = false) else ch }
        // set the selected index together with its selections map
        3 -> (it as ChannelEntry)
            .copy(selectedIndex = intArg, selectionsByIndex = payload as Map<Int, List<SourceSelection>>)

        // ui: turn off player controller
        4 -> {
            val holder = it as PlayerContainer
            (holder.video as PlayerView).apply {
                // The controller is disabled and hidden before the player and resize mode are
                // attached.
                useController = false
                controllerAutoShow = false
                hideController()
                player = payload as ExoPlayer
                resizeMode = intArg
            }
            Unit
        }

        // ui: launch the settings update for the toggled entry when the index maps to one
        5 -> {
            // The received flag is inverted before it is passed on.
            val defaultContentEnabled = !(it as Boolean)
            val vm = payload as SettingsViewModel
            val tabType = contentEntryAt(intArg)
            // Indexes with no matching entry do nothing.
            if (tabType != null) {
                vm.viewModelScope.launch { LiveTvResolutionSync(vm, tabType, defaultContentEnabled)(this) }
            }
            Unit
        }

        // ui: fill the row with `intArg` items
        else -> {
            (it as TvLazyListScope).items(intArg) { TabItemContent(payload as SkeletonSection) }
            Unit
        }
    }
}
