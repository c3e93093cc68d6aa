package overlay

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the overlays (dialogs, pop-ups) open above the current screen. MainActivity reads
 * [openCount] and does not open the remote rescue prompt while any overlay is open.
 *
 * No file in the tree opens or closes overlays through this registry yet, so the count stays 0
 * until overlays are joined to it.
 */
object OverlayRegistry {
    private val open = AtomicInteger(0)

    fun openCount(): Int = open.get()
}
