/*
 * Handles each key event on the home screen and returns whether it consumed it. An event passes
 * through layers in order: the disabled flag, header mode run by state.lock, pending events the
 * lock swallows, the overlay, the preview, repeat throttling, and finally row, column and sidebar
 * navigation. The row index, column offset and sidebar mode live in the state holder. centerHeld
 * and centerPressTime span a press and its release, so a short press opens the item and a hold of
 * at least 500 ms opens its menu. Columns are saved when focus leaves a row and restored when it
 * comes back.
 */
package app.home

import android.os.SystemClock
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.input.KeyCodes
import app.input.KeyEventWrapper
import app.input.KeyEvents
import app.keymap.KeyCodeMapper
import app.playback.isDpadKey
import app.playback3.DpadAction
import app.playback3.DpadActionResolver
import app.tracking.InputTracker
import app.tv.lists.ListUtils
import app.ui.auth.KeyEventHandler3
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.ActionDispatcher
import io.sentry.config.a_2

/**
 * Key handler of the home screen: moves the focus between rows, cards and the sidebar
 * and turns center presses into item clicks or, when held, into the item menu.
 */
class KeyEventHandler2(
  val disabled: Boolean,
  val state: PlayerStateHolder,
  val overlayVisible: Boolean,
  val onDismissOverlay: () -> Unit,
  val previewVisible: Boolean,
  val onDismissPreview: () -> Unit,
  val keyedRows: Boolean,
  val keyRepeat: InputTracker,
  val hasProfileEntry: Boolean,
  val onProfile: () -> Unit,
  val showWatchlist: Boolean,
  val showLibrary: Boolean,
  val onSearch: () -> Unit,
  val onWatchlist: () -> Unit,
  val onLibrary: () -> Unit,
  val onBrowse: (Any?, Any?) -> Unit,
  val onSettings: () -> Unit,
  val reverseVertical: Boolean,
  val headerEnabled: Boolean,
  val headerHidden: Boolean,
  val rows: List<Category>,
  val onExit: () -> Unit,
  val headerItems: List<MediaItem>,
  val centerHeld: MutableState<Boolean>,
  val centerPressTime: MutableLongState,
  val focusedRowId: MutableState<String?>,
  val focusedItemKey: MutableState<String?>,
  val onItemClick: (Any?) -> Unit,
  val onItemPlay: (Any?, Any?, Any?) -> Unit,
  val onItemOpen: (Any?) -> Unit,
  val onItemResume: (Any?, Any?) -> Unit,
  val rowLimit: Int,
  val rowPages: Map<String, Any>,
  val onLoadMoreRows: (Any?) -> Unit,
  val onItemMenu: (MediaItem, Boolean) -> Unit
) : (KeyEventWrapper) -> Boolean {
  override fun invoke(wrapper: KeyEventWrapper): Boolean {
    val event = wrapper.event
    // When disabled, nothing is consumed, so the key passes on unhandled.
    if (disabled) return false
    val state = this.state
    // While the lock is active, every key goes to it, together with the header items and the
    // helpers it may call. Its return value becomes this handler's result, and none of the logic
    // below runs.
    val lockActive = state.lock.isActive()
    if (lockActive) {
      val normalizer = ActionNormalizer
      val repeatHandler = KeyEventHandler3(1, keyRepeat)
      val dispatcher = ActionDispatcher(11, keyRepeat)
      val closeSideBar = CloseSideBarAction(state, rows, onDismissOverlay, centerHeld, centerPressTime, keyedRows,
        focusedRowId, focusedItemKey)
      val selection = SelectionHandler(onProfile, onSearch, onWatchlist, onLibrary, onSettings, state, rows,
        keyedRows, focusedRowId, focusedItemKey, onBrowse)
      return state.lock.handleKey(event, headerItems, normalizer, repeatHandler, dispatcher, closeSideBar, selection)
    }
    val lock = state.lock
    // An event the lock still expects to swallow is consumed here before any other check.
    if (lock.consumePending(event)) return true
    // Phase 2 is treated as the key press and phase 1 as the release, as the center-hold logic
    // below shows. Only presses of D-pad, select, enter, back or menu keys reach the overlay
    // branch.
    if (overlayVisible && KeyEvents.phase(event) == 2 &&
      (isDpadKey(KeyCodeMapper.map(event.keyCode)) ||
        KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.SELECT) ||
        KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.ENTER) ||
        KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.BACK) ||
        KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.MENU))
    ) {
      // Clearing the hold means the matching release will not count as a click or long press on
      // the card behind the overlay.
      setBooleanState(centerHeld, false)
      setLongState(centerPressTime, 0L)
      val isSelect = KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.SELECT)
      // Any qualifying key other than select or enter only closes the overlay.
      if (!isSelect && !KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.ENTER)) {
        onDismissOverlay()
        return true
      }
      // Select or enter opens the focused item when it resolves and is valid. Otherwise the
      // overlay closes. Either way the key is consumed.
      val item = resolveSelectedItem(state, rows, focusedRowId, focusedItemKey, keyedRows)
      if (item != null && isValidState(item)) {
        openItem(onItemClick, onItemPlay, onBrowse, onItemOpen, onItemResume, item)
      } else {
        onDismissOverlay()
      }
      return true
    }
    val selectKey = KeyCodes.SELECT
    val isCenterKey = KeyCodes.matches(KeyCodeMapper.map(event.keyCode), selectKey) ||
      KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.ENTER)
    if (previewVisible && KeyEvents.phase(event) == 2 &&
      (isDpadKey(KeyCodeMapper.map(event.keyCode)) || isCenterKey ||
        KeyCodes.matches(KeyCodeMapper.map(event.keyCode), KeyCodes.BACK))
    ) {
      onDismissPreview()
      // Only a center press on keyed rows is handled further after closing the preview.
      if (!keyedRows || !isCenterKey) return true
    }
    // Releasing a D-pad key resets the tracker. Int.MIN_VALUE matches no key code, so the next
    // press starts fresh instead of counting as a repeat.
    if (KeyEvents.phase(event) == 1 && isDpadKey(KeyCodeMapper.map(event.keyCode))) {
      keyRepeat.lastKey = Int.MIN_VALUE
      keyRepeat.lastTime = 0L
    }
    // When the tracker accepts a press, for example a fast auto-repeat, the press is consumed
    // without moving focus.
    if (KeyEvents.phase(event) == 2 && isDpadKey(KeyCodeMapper.map(event.keyCode)) &&
      keyRepeat.accept(event.keyCode, event.repeatCount, SystemClock.elapsedRealtime())
    ) {
      return true
    }
    val phase = KeyEvents.phase(event)
    // widthState holds the focused row index, and offsetState (columnState) holds the focused
    // column in that row.
    val rowState = state.widthState
    val handled: Boolean
    if (phase == 2) {
      val key = KeyCodeMapper.map(event.keyCode)
      if (!KeyCodes.matches(key, selectKey) && !KeyCodes.matches(key, KeyCodes.ENTER)) {
        val isUp = KeyCodes.matches(key, KeyCodes.UP)
        val columnState = state.offsetState
        if (isUp) {
          if (!reverseVertical) {
            val row = rowState.intValue
            val column = columnState.intValue
            val currentRow = rowState.intValue
            val inSidebar = state.isReady()
            // The header can only be entered from the first column of a row below the first one.
            // It cannot be entered from the sidebar unless the preview is visible.
            val blocked = !previewVisible && (inSidebar || currentRow <= 0)
            // Moving up from the first card of a lower row enters the header.
            if (headerEnabled && !headerHidden && !blocked && row > 0 && column == 0) {
              setBooleanState(centerHeld, false)
              setLongState(centerPressTime, 0L)
              // After lock.activate, the lock branch near the top of this method handles all later
              // keys until the lock turns inactive.
              state.setBuffering(true)
              lock.activate(headerItems)
              return true
            }
          }
          // reverseVertical swaps the meaning of up and down. Only normal-direction up can enter
          // the header.
          if (reverseVertical) {
            moveFocusDown(state, rowLimit, rows, rowPages, onLoadMoreRows, centerHeld, centerPressTime, keyedRows,
              focusedRowId, focusedItemKey)
          } else {
            moveFocusUp(state, rows, centerHeld, centerPressTime, keyedRows, focusedRowId, focusedItemKey)
          }
          handled = true
        } else if (KeyCodes.matches(key, KeyCodes.DOWN)) {
          if (reverseVertical) {
            moveFocusUp(state, rows, centerHeld, centerPressTime, keyedRows, focusedRowId, focusedItemKey)
          } else {
            moveFocusDown(state, rowLimit, rows, rowPages, onLoadMoreRows, centerHeld, centerPressTime, keyedRows,
              focusedRowId, focusedItemKey)
          }
          handled = true
        } else {
          val isLeft = KeyCodes.matches(key, KeyCodes.LEFT)
          val loadedByKey = state.loadedByKey
          val pendingByKey = state.pendingByKey
          val cacheByKey = state.cacheByKey
          val isReadyState = state.isReadyState
          // In row mode, left moves to the previous row. For example, with row 1 at column 4 and
          // keyed rows, cacheByKey[row1.id] becomes 4, the row index becomes 0, and the column
          // becomes cacheByKey[row0.id], or 0 if nothing is saved. On the first row, left switches
          // to sidebar mode instead.
          if (isLeft) {
            setBooleanState(centerHeld, false)
            setLongState(centerPressTime, 0L)
            state.setBuffering(true)
            if (!state.isReady()) {
              if (rowState.intValue > 0) {
                // This reads the row being left, because the index has not changed yet. Columns
                // are stored by row id when rows are keyed and the id exists, and by index
                // otherwise.
                val previousRow = ListUtils.getOrNull(rowState.intValue, rows)
                val previousId = previousRow?.id
                if (keyedRows && previousId != null) {
                  cacheByKey[previousId] = columnState.intValue
                } else {
                  pendingByKey[rowState.intValue] = columnState.intValue
                }
                state.setCount(rowState.intValue - 1)
                // rowState is read again after setCount, so the column lookup and focus ids use
                // the newly focused row.
                val currentRow = ListUtils.getOrNull(rowState.intValue, rows)
                val currentId = currentRow?.id
                val column = if (keyedRows && currentId != null) {
                  cacheByKey[currentId] ?: 0
                } else {
                  pendingByKey[rowState.intValue] ?: 0
                }
                state.setOffset(column)
                focusedRowId.value = currentId
                if (keyedRows) {
                  // A key already loaded for the row wins. Otherwise the key is built from the
                  // item at the restored column, and it stays null if the row or column has no
                  // item.
                  var itemKey: String? = if (currentId != null) loadedByKey[currentId] else null
                  if (itemKey == null) {
                    val row = ListUtils.getOrNull(rowState.intValue, rows)
                    val rowItems = row?.items
                    val item = if (rowItems != null) ListUtils.getOrNull(columnState.intValue, rowItems) else null
                    itemKey = if (item != null) buildItemKey(item) else null
                  }
                  focusedItemKey.value = itemKey
                }
                state.setTime(SystemClock.elapsedRealtime())
              } else {
                isReadyState.value = true
              }
            }
            handled = true
          } else if (KeyCodes.matches(key, KeyCodes.RIGHT)) {
            setBooleanState(centerHeld, false)
            setLongState(centerPressTime, 0L)
            state.setBuffering(true)
            // In sidebar mode, right returns to the current row at column 0. Otherwise it moves to
            // the next row with the same save-and-restore as left. On the last row, nothing moves,
            // but the key is still consumed.
            if (state.isReady()) {
              isReadyState.value = false
              state.setOffset(0)
              val row = ListUtils.getOrNull(rowState.intValue, rows)
              updateSelection(keyedRows, focusedRowId, state, focusedItemKey, row, 0)
              state.setTime(SystemClock.elapsedRealtime())
            } else if (!state.isReady() && rowState.intValue < rows.size - 1) {
              val previousRow = ListUtils.getOrNull(rowState.intValue, rows)
              val previousId = previousRow?.id
              if (keyedRows && previousId != null) {
                cacheByKey[previousId] = columnState.intValue
              } else {
                pendingByKey[rowState.intValue] = columnState.intValue
              }
              state.setCount(rowState.intValue + 1)
              val currentRow = ListUtils.getOrNull(rowState.intValue, rows)
              val currentId = currentRow?.id
              val column = if (keyedRows && currentId != null) {
                cacheByKey[currentId] ?: 0
              } else {
                pendingByKey[rowState.intValue] ?: 0
              }
              state.setOffset(column)
              focusedRowId.value = currentId
              if (keyedRows) {
                var itemKey: String? = if (currentId != null) loadedByKey[currentId] else null
                if (itemKey == null) {
                  val row = ListUtils.getOrNull(rowState.intValue, rows)
                  val rowItems = row?.items
                  val item = if (rowItems != null) ListUtils.getOrNull(columnState.intValue, rowItems) else null
                  itemKey = if (item != null) buildItemKey(item) else null
                }
                focusedItemKey.value = itemKey
              }
              state.setTime(SystemClock.elapsedRealtime())
            }
            handled = true
          } else if (!KeyCodes.matches(key, KeyCodes.BACK) && !KeyCodes.matches(key, KeyCodes.MENU)) {
            // Keys other than the ones above are not consumed. INFO or CONTEXT opens the item menu
            // only outside sidebar mode, and only for an item whose info.type is CardType.MEDIA.
            if (!KeyCodes.matches(key, KeyCodes.INFO) && !KeyCodes.matches(key, KeyCodes.CONTEXT)) {
              handled = false
            } else {
              setBooleanState(centerHeld, false)
              setLongState(centerPressTime, 0L)
              if (!state.isReady()) {
                var item = resolveSelectedItem(state, rows, focusedRowId, focusedItemKey, keyedRows)
                if (item != null) {
                  val info = a_2.O(item)
                  if (info.type != CardType.MEDIA) {
                    item = null
                  }
                  if (item != null) {
                    val row = ListUtils.getOrNull(rowState.intValue, rows)
                    // The flag tells the menu whether the item sits in the row with id
                    // "continue_watching".
                    onItemMenu(item, row?.id == "continue_watching")
                  }
                }
              }
              handled = true
            }
          } else {
            // Back and menu both reach here. From sidebar mode they exit, but only on the first
            // event of a held key (repeatCount 0), so holding back does not call onExit
            // repeatedly. From a row they switch to sidebar mode.
            setBooleanState(centerHeld, false)
            setLongState(centerPressTime, 0L)
            if (state.isReady()) {
              if (event.repeatCount == 0) {
                onExit()
              }
            } else {
              isReadyState.value = true
            }
            handled = true
          }
        }
      } else {
        // A center press in sidebar mode runs the entry at sidebarIndex. When a profile entry
        // exists, it is index 0. The resolver maps the other indices to actions, and a null or
        // HOME result does nothing.
        if (state.isReady()) {
          val sidebarIndex = state.sidebarIndexState
          if (hasProfileEntry && sidebarIndex.intValue == 0) {
            onProfile()
          } else {
            when (DpadActionResolver.resolve(sidebarIndex.intValue, hasProfileEntry, showWatchlist, showLibrary)) {
              null, DpadAction.HOME -> {}
              DpadAction.SEARCH -> onSearch()
              DpadAction.WATCHLIST -> onWatchlist()
              DpadAction.LIBRARY -> onLibrary()
              DpadAction.BROWSE -> onBrowse(null, null)
              DpadAction.SETTINGS -> onSettings()
            }
          }
        } else if (!centerHeld.value) {
          // Remember when the center key went down to tell a click from a long press.
          centerHeld.value = true
          // A press that arrives while centerHeld is already true leaves the start time alone, so
          // repeats while holding do not restart the 500 ms count.
          setLongState(centerPressTime, SystemClock.elapsedRealtime())
        }
        handled = true
      }
    } else if (phase == 1) {
      val key = KeyCodeMapper.map(event.keyCode)
      if (KeyCodes.matches(key, selectKey) || KeyCodes.matches(key, KeyCodes.ENTER)) {
        // The release acts only if the press began outside sidebar mode, so a release after a
        // sidebar press opens nothing.
        if (centerHeld.value && !state.isReady()) {
          val heldFor = SystemClock.elapsedRealtime() - centerPressTime.longValue
          var item = resolveSelectedItem(state, rows, focusedRowId, focusedItemKey, keyedRows)
          if (item != null) {
            if (!isValidState(item)) {
              item = null
            }
            if (item != null) {
              // For example, a press at 10,000 ms and release at 10,650 ms gives 650 ≥ 500, which
              // opens the menu. A release at 10,300 ms gives 300, which opens the item.
              if (heldFor >= 500L) {
                val row = ListUtils.getOrNull(rowState.intValue, rows)
                val continueWatching = row?.id == "continue_watching"
                handleMenuItem(onItemMenu, onItemClick, onItemPlay, onBrowse, onItemOpen, onItemResume, item,
                  continueWatching)
              } else {
                openItem(onItemClick, onItemPlay, onBrowse, onItemOpen, onItemResume, item)
              }
            }
          }
        }
        // The hold is cleared on every center release, even when no item resolves, so the next
        // press starts a new measurement.
        centerHeld.value = false
        setLongState(centerPressTime, 0L)
        handled = true
      } else {
        // Releases of other keys, and events in any other phase, are not consumed.
        handled = false
      }
    } else {
      handled = false
    }
    return handled
  }
}
