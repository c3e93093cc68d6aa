/*
 * Interprets key events for a channel list panel that has a menu (placeholder) mode, an
 * empty-state mode and a channel mode, reading all state and callbacks from a ChannelListUiState.
 * When kind is 0 the handler only records which item the accepted key went down on, in
 * owner.centerPressGate, and returns false. Any other kind runs a long chain of ordered checks:
 * first the finishing of pending presses and gate matching, then events where q1.d_2.z returns 1,
 * then only events where it returns 2, split by mode. pressState, centerPressGate, centerHeld and
 * scrollOffset carry state between events, so the order of the checks decides which branch wins.
 */
package app.livetv

import android.os.SystemClock
import android.view.KeyEvent

/**
 * kind selects the behaviour: 0 gives the recording-only handler, and every other value gives the
 * full handler; owner supplies all state and callbacks.
 */
class KeyEventHandler4(private val owner: ChannelListUiState, private val kind: Int) : (q1.c_2) -> Boolean {
    override fun invoke(keyEvent: q1.c_2): Boolean {
        when (kind) {
            0 -> {
                val event = keyEvent.a
                val isSelectKey = bindContainerInput(event.keyCode)
                // A press is recorded only when no category or dialog state is open, the key is
                // one bindContainerInput accepts, z returns 2 and repeatCount is 0, so repeats
                // never overwrite the recorded down time.
                if (owner.categoryState.value == null && owner.dialogState.value == null && isSelectKey &&
                    q1.d_2.z(event) == 2 && event.repeatCount == 0
                ) {
                    // The press key names the selected item: the menu item id prefixed "menu:"
                    // while the placeholder shows, otherwise the selected channel's source id
                    // prefixed "channel:", e.g. id 42 gives "channel:42"; an out-of-range index or
                    // missing id gives null.
                    val pressKey = if (owner.shouldShowPlaceholder()) {
                        owner.menuItems.getOrNull(owner.selectedMenuIndexValue)?.id?.let { "menu:$it" }
                    } else {
                        owner.channels.getOrNull(owner.selectedChannelIndex)?.source?.id?.let { "channel:$it" }
                    }
                    // Remember which item the select key went down on
                    val gate = owner.centerPressGate
                    // A blank or null key clears the gate; with key null, matches returns false
                    // for any non-blank key even though downTime Long.MIN_VALUE alone would pass
                    // its "recorded <= 0" test.
                    val normalizedKey = pressKey?.trim()?.takeUnless { it.isBlank() }
                    if (normalizedKey == null) {
                        gate.key = null
                        gate.downTime = Long.MIN_VALUE
                    } else {
                        gate.key = normalizedKey
                        gate.downTime = event.downTime
                    }
                }
                // Returns false whether or not a press was recorded.
                return false
            }
            else -> {
                val event = keyEvent.a
                val isSelectKey = bindContainerInput(event.keyCode)
                val consumeAction = owner.consumeAction
                val pressState = owner.pressState
                // When z returns 1 for an accepted key while pressState is PRESSED, which the z-2
                // branches further down set, the state moves to RELEASED and only consumeAction
                // runs, before any other check.
                if (isSelectKey && q1.d_2.z(event) == 1 && pressState.value == LoadState.PRESSED) {
                    pressState.value = LoadState.RELEASED
                    consumeAction()
                    return true
                }
                val channels = owner.channels
                val menuItems = owner.menuItems
                // The press key is derived exactly as in kind 0 and is recomputed on every event,
                // so it reflects the selection at that moment.
                val pressKey = if (owner.shouldShowPlaceholder()) {
                    menuItems.getOrNull(owner.selectedMenuIndexValue)?.id?.let { "menu:$it" }
                } else {
                    channels.getOrNull(owner.selectedChannelIndex)?.source?.id?.let { "channel:$it" }
                }
                val gate = owner.centerPressGate
                // The first z-2 event records the gate as in kind 0; later repeats are swallowed
                // when their down time or the current item no longer matches the gate, e.g. the
                // selection moved to another item during the hold.
                if (isSelectKey && q1.d_2.z(event) == 2) {
                    if (event.repeatCount == 0) {
                        val normalizedKey = pressKey?.trim()?.takeUnless { it.isBlank() }
                        if (normalizedKey == null) {
                            gate.key = null
                            gate.downTime = Long.MIN_VALUE
                        } else {
                            gate.key = normalizedKey
                            gate.downTime = event.downTime
                        }
                    } else if (!gate.matches(event.downTime, pressKey)) {
                        return true
                    }
                }
                if (isSelectKey && q1.d_2.z(event) == 1) {
                    // A release only counts when it belongs to the press recorded on the same item
                    val pendingActionConsumed = gate.matches(event.downTime, pressKey)
                    // The gate is cleared before the decision, so one recorded press answers at
                    // most one release.
                    gate.key = null
                    gate.downTime = Long.MIN_VALUE
                    // A release without a matching press only runs consumeAction, e.g. the gate
                    // holds "channel:5" while the selection is now "channel:6".
                    if (!pendingActionConsumed) {
                        consumeAction()
                        return true
                    }
                }
                val dismissAction = owner.dismissAction
                // KEYCODE_MENU while the placeholder shows always returns true here; only on z 2
                // does it dismiss and, when categoryLockKey gives a non-null key for the item's
                // playlist id and group name, open the dialog for that item.
                if (owner.shouldShowPlaceholder() && event.keyCode == KeyEvent.KEYCODE_MENU) {
                    if (q1.d_2.z(event) == 2) {
                        dismissAction()
                        val menuItem = menuItems.getOrNull(owner.selectedMenuIndexValue)
                        if (categoryLockKey(menuItem?.playlistId, menuItem?.playlistGroupName) != null) {
                            consumeAction()
                            owner.onMenuAction()
                            owner.setDialogState(menuItem)
                        }
                    }
                    return true
                }
                val currentFocusIndex = owner.currentFocusIndex
                val onChannelIdAction = owner.onChannelIdAction
                val onChannelPreview = owner.onChannelPreview
                val indexOffset = owner.indexOffset
                val suppressTap = owner.suppressTap
                val lastPressUptime = owner.lastPressUptime
                val lastChannelId = owner.lastChannelId
                // Handles z 1 for an accepted key in channel mode (placeholder and empty state
                // both hidden); pressState resets to NONE first, and a focus index outside the
                // list ends as RELEASED with only consumeAction.
                if (!owner.shouldShowPlaceholder() && !owner.shouldShowEmptyState() && isSelectKey && q1.d_2.z(event) == 1) {
                    pressState.value = LoadState.NONE
                    val focusedIndex = currentFocusIndex()
                    val size = channels.size
                    if (focusedIndex != null) {
                        // Focus 3 with indexOffset 1 gives 2, which is valid when size is above 2;
                        // focus 0 gives -1, which bails out.
                        val actualIndex = focusedIndex - indexOffset
                        if (actualIndex < 0 || actualIndex >= size) {
                            consumeAction()
                            pressState.value = LoadState.RELEASED
                            return true
                        }
                    }
                    val channel = channels.getOrNull(owner.selectedChannelIndex)
                    // heldFor is the larger of the event's own span (a negative span counts as 0)
                    // and the time since lastPressUptime when that press was on this channel; e.g.
                    // eventTime 1300, downTime 1000 and a last press 700 ms ago give 700.
                    val eventElapsedTime = event.eventTime - event.downTime
                    val heldFor = Math.max(
                        if (eventElapsedTime < 0L) 0L else eventElapsedTime,
                        if (channel != null && lastChannelId == channel.source.id && lastPressUptime > 0L) {
                            SystemClock.uptimeMillis() - lastPressUptime
                        } else {
                            0L
                        }
                    )
                    val longPress = isLongPress(event)
                    // A hold of 500 ms or more, or isLongPress, runs the channel id action unless
                    // suppressTap is set; the channel is previewed first when it differs from
                    // lastChannelId.
                    if (channel != null && !suppressTap && (heldFor >= 500L || longPress)) {
                        val source = channel.source
                        if (lastChannelId != source.id) {
                            onChannelPreview(channel)
                        }
                        onChannelIdAction(source.id)
                        consumeAction()
                    } else {
                        // Otherwise this counts as a tap only for a non-blank id that is not
                        // suppressed, not long and under 500 ms, with lastChannelId null or equal;
                        // consumeAction runs either way, and then a tap dismisses and clicks the
                        // channel.
                        val channelId = channel?.source?.id
                        val isTap = channelId != null && !channelId.isBlank() && !suppressTap && !longPress &&
                            heldFor < 500L && (lastChannelId == null || lastChannelId == channelId)
                        consumeAction()
                        if (isTap) {
                            dismissAction()
                            if (channel != null) {
                                owner.onChannelClick(channel)
                            }
                        }
                    }
                    return true
                }
                val onSelectCategory = owner.onSelectCategory
                val onOpenFolder = owner.onOpenFolder
                val activeCategoryId = owner.activeCategoryId
                val onExitPanel = owner.onExitPanel
                // While the placeholder shows, every event for an accepted key returns true here,
                // and only z 1 acts: folders open, back entries exit the panel, and other items go
                // to onMenuItemSelected.
                if (owner.shouldShowPlaceholder() && isSelectKey) {
                    if (q1.d_2.z(event) == 1) {
                        val menuItem = menuItems.getOrNull(owner.selectedMenuIndexValue)
                        if (menuItem != null && menuItem.isFolder) {
                            onOpenFolder(menuItem)
                        } else if (menuItem != null && menuItem.isBackEntry) {
                            onExitPanel()
                        } else {
                            val type = menuItem?.type
                            val onMenuItemSelected = owner.onMenuItemSelected
                            if (type != MenuItemType.Category) {
                                if (menuItem != null) {
                                    onMenuItemSelected(menuItem)
                                }
                            } else {
                                if (menuItem != null) {
                                    onMenuItemSelected(menuItem)
                                }
                                val inSearch = owner.shouldShowEmptyState()
                                val hasChannels = channels.isNotEmpty()
                                // A pending category only hides the content, while a ready one
                                // also sets suppressEmpty; the pending check wins when both hold.
                                if (isCategoryPending(menuItem?.type, menuItem?.categoryId, owner.activeCategoryId, owner.onSelectCategory, inSearch, hasChannels)) {
                                    owner.setContentReady(false)
                                } else if (isCategoryReady(menuItem?.type, menuItem?.categoryId, activeCategoryId, onSelectCategory)) {
                                    owner.setSuppressEmpty(true)
                                    owner.setContentReady(false)
                                }
                            }
                        }
                    }
                    return true
                }
                val centerHeld = owner.centerHeld
                // centerHeld[0], set when a folder opens from the q1.b_2.f branch below, swallows
                // the follow-up events for that code: it clears on z 1 or on a new event with
                // repeatCount 0, and it returns true for z 1 or for repeats.
                if (centerHeld[0] && q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.f)) {
                    if (q1.d_2.z(event) == 1 || event.repeatCount == 0) {
                        centerHeld[0] = false
                    }
                    if (q1.d_2.z(event) == 1 || event.repeatCount > 0) {
                        return true
                    }
                }
                // From here on, only events where z returns 2 are handled; all others return
                // false.
                if (q1.d_2.z(event) != 2) {
                    return false
                }
                // z 2 on an accepted key in channel mode: an out-of-range focus marks PRESSED on
                // the first event, so the z-1 event that follows is taken by the check at the top.
                if (!owner.shouldShowPlaceholder() && !owner.shouldShowEmptyState() && isSelectKey) {
                    dismissAction()
                    val focusedIndex = currentFocusIndex()
                    val size = channels.size
                    if (focusedIndex != null) {
                        val actualIndex = focusedIndex - indexOffset
                        if (actualIndex < 0 || actualIndex >= size) {
                            if (event.repeatCount == 0) {
                                pressState.value = LoadState.PRESSED
                            }
                            return true
                        }
                    }
                    val currentChannel = channels.getOrNull(owner.selectedChannelIndex)
                    if (currentChannel != null) {
                        val source = currentChannel.source
                        // E.g. a last press 600 ms ago on the same channel gives 600, which meets
                        // the 500 threshold.
                        val eventElapsedTime = if (lastChannelId == source.id && lastPressUptime > 0L) {
                            SystemClock.uptimeMillis() - lastPressUptime
                        } else {
                            0L
                        }
                        // If the press is again on the recorded channel, the id action fires once
                        // 500 ms have passed or isLongPress holds; a different channel is
                        // previewed first, and it fires the action only on isLongPress.
                        if (lastChannelId == source.id && lastPressUptime != 0L) {
                            if (!suppressTap && (isLongPress(event) || eventElapsedTime >= 500L)) {
                                onChannelIdAction(source.id)
                            }
                        } else {
                            onChannelPreview(currentChannel)
                            if (isLongPress(event)) {
                                onChannelIdAction(source.id)
                            }
                        }
                    }
                    return true
                }
                // dismissAction runs for every remaining z-2 event before the mode-specific work.
                dismissAction()
                val searchQueryState = owner.searchQueryState
                val onClose = owner.onClose
                val exitOnBack = owner.exitOnBack
                if (owner.shouldShowPlaceholder()) {
                    val code = ng.a_2.c(event.keyCode)
                    val onMenuItemFocused = owner.onMenuItemFocused
                    if (q1.b_2.a(code, q1.b_2.c)) {
                        owner.setSuppressEmpty(false)
                        if (menuItems.isNotEmpty()) {
                            val previousIndex = owner.selectedMenuIndexValue - 1
                            // Adding size before the modulo keeps the index in range: size 5 and
                            // index 0 give (5 + -1) % 5 = 4.
                            onMenuItemFocused(menuItems[(menuItems.size + previousIndex) % menuItems.size])
                        }
                        return true
                    }
                    if (q1.b_2.a(code, q1.b_2.d)) {
                        owner.setSuppressEmpty(false)
                        if (menuItems.isNotEmpty()) {
                            // Moving forward wraps as well: index 4 of 5 gives 5 % 5 = 0.
                            onMenuItemFocused(menuItems[(owner.selectedMenuIndexValue + 1) % menuItems.size])
                        }
                        return true
                    }
                    if (q1.b_2.a(code, q1.b_2.f)) {
                        val menuItem = menuItems.getOrNull(owner.selectedMenuIndexValue)
                        if (menuItem != null && menuItem.isFolder) {
                            // A folder opens only on the first event; centerHeld[0] then lets the
                            // check above swallow the rest of that key's events.
                            if (event.repeatCount == 0) {
                                onOpenFolder(menuItem)
                                centerHeld[0] = true
                            }
                        } else {
                            val inSearch = owner.shouldShowEmptyState()
                            val hasChannels = channels.isNotEmpty()
                            if (isCategoryPending(menuItem?.type, menuItem?.categoryId, owner.activeCategoryId, owner.onSelectCategory, inSearch, hasChannels)) {
                                owner.setSuppressEmpty(false)
                                owner.setContentReady(false)
                            } else if (isCategoryReady(menuItem?.type, menuItem?.categoryId, activeCategoryId, onSelectCategory)) {
                                owner.setSuppressEmpty(true)
                                owner.setContentReady(false)
                            }
                        }
                        return true
                    }
                    // These two codes are swallowed in the menu with no action.
                    if (q1.b_2.a(code, q1.b_2.g) || q1.b_2.a(code, q1.b_2.v)) {
                        return true
                    }
                    val onCategoryCommit = owner.onCategoryCommit
                    // With exitOnBack the panel exits; otherwise the search query commits and the
                    // content is hidden, and the menu stays open.
                    if (q1.b_2.a(code, q1.b_2.e)) {
                        owner.setSuppressEmpty(false)
                        consumeAction()
                        if (exitOnBack) {
                            onExitPanel()
                        } else {
                            onCategoryCommit(searchQueryState.value)
                            owner.setContentReady(false)
                        }
                        return true
                    }
                    // With exitOnBack the panel exits; otherwise the query commits and onClose
                    // runs.
                    if (q1.b_2.a(code, q1.b_2.b) || q1.b_2.a(code, q1.b_2.w)) {
                        owner.setSuppressEmpty(false)
                        consumeAction()
                        if (exitOnBack) {
                            onExitPanel()
                        } else {
                            onCategoryCommit(searchQueryState.value)
                            onClose()
                        }
                        return true
                    }
                    return false
                }
                // In the empty state the accepted key only marks PRESSED on its first event, and
                // the check at the top finishes that press; every key returns true here.
                if (owner.shouldShowEmptyState()) {
                    if (isSelectKey) {
                        if (event.repeatCount == 0) {
                            pressState.value = LoadState.PRESSED
                        }
                    } else {
                        val code = ng.a_2.c(event.keyCode)
                        val scrollOffset = owner.scrollOffset
                        if (q1.b_2.a(code, q1.b_2.e)) {
                            consumeAction()
                            owner.setSuppressEmpty(false)
                            scrollOffset.intValue = 0
                            pressState.value = LoadState.NONE
                            // Resets the search query to activeCategoryId and shows the content
                            // again, with the scroll at 0.
                            searchQueryState.value = activeCategoryId
                            owner.setContentReady(true)
                        } else if (!q1.b_2.a(code, q1.b_2.b) && !q1.b_2.a(code, q1.b_2.w)) {
                            if (q1.b_2.a(code, q1.b_2.c) || q1.b_2.a(code, q1.b_2.d)) {
                                val scrollIndex = scrollOffset.intValue
                                // delta is -1 for q1.b_2.c and +1 otherwise; only first events
                                // move, passing scrollIndex + delta to ng.a_2.v with bounds -10
                                // and 10, while repeats keep the current value.
                                val delta = if (!q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.c)) 1 else -1
                                scrollOffset.intValue = if (event.repeatCount <= 0) {
                                    ng.a_2.v(scrollIndex + delta, -10, 10)
                                } else {
                                    scrollIndex
                                }
                                pressState.value = LoadState.NONE
                            }
                        } else {
                            consumeAction()
                            owner.setSuppressEmpty(false)
                            scrollOffset.intValue = 0
                            pressState.value = LoadState.NONE
                            if (exitOnBack) {
                                onExitPanel()
                            } else {
                                onClose()
                            }
                        }
                    }
                    return true
                }
                // The menu key on a channel opens the category state for the selected channel and
                // does nothing else when no channel is selected.
                if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                    consumeAction()
                    val selectedChannel = channels.getOrNull(owner.selectedChannelIndex)
                    if (selectedChannel != null) {
                        owner.setCategoryState(selectedChannel)
                    }
                    return true
                }
                val code = ng.a_2.c(event.keyCode)
                val onMoveChannel = owner.onMoveChannel
                // With an empty list a move is ignored, but it still consumes and resets
                // pressState.
                if (q1.b_2.a(code, q1.b_2.c)) {
                    consumeAction()
                    pressState.value = LoadState.NONE
                    if (channels.isNotEmpty()) {
                        onMoveChannel(-1)
                    }
                    return true
                }
                if (q1.b_2.a(code, q1.b_2.d)) {
                    consumeAction()
                    pressState.value = LoadState.NONE
                    if (channels.isNotEmpty()) {
                        onMoveChannel(1)
                    }
                    return true
                }
                // Restores the search query to activeCategoryId and shows the content, as in the
                // empty state.
                if (q1.b_2.a(code, q1.b_2.e)) {
                    consumeAction()
                    pressState.value = LoadState.NONE
                    searchQueryState.value = activeCategoryId
                    owner.setContentReady(true)
                    return true
                }
                if (q1.b_2.a(code, q1.b_2.f)) {
                    consumeAction()
                    val selectedChannel = channels.getOrNull(owner.selectedChannelIndex)
                    if (selectedChannel != null) {
                        owner.onChannelConfirm(selectedChannel)
                    }
                    return true
                }
                // Clears the category state before exiting or closing.
                if (q1.b_2.a(code, q1.b_2.b) || q1.b_2.a(code, q1.b_2.w)) {
                    consumeAction()
                    owner.setCategoryState(null)
                    if (exitOnBack) {
                        onExitPanel()
                    } else {
                        onClose()
                    }
                    return true
                }
                return false
            }
        }
    }
}
