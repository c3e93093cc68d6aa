package overlay

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the overlays (dialogs, pop-ups) open above the current screen. MainActivity reads
 * [openCount] and does not open the remote rescue prompt while any overlay is open.
 *
 * The dialogs drawn through app.ui.auth.DialogOverlay (UiModeDialogs) count here while open.
 */
object OverlayRegistry {
    private val open = AtomicInteger(0)

    fun openCount(): Int = open.get()

    /** An overlay has opened (UiModeDialogs' DialogOverlay, while its dialog is composed). */
    fun opened() {
        open.incrementAndGet()
    }

    /** An overlay has closed; the count never goes below 0. */
    fun closed() {
        open.updateAndGet { if (it > 0) it - 1 else 0 }
    }
}
