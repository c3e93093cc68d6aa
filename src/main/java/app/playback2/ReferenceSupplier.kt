package app.playback2

import app.thumbnail.SeekPreviewManager
import java.util.concurrent.atomic.AtomicReference

/**
 * Reads the current value of [reference], interpreted according to [kind].
 * @property reference Holder of the value to return
 * @property kind Selects how the value is interpreted
 */
class ReferenceSupplier(
    val reference: AtomicReference<Any?>,
    val kind: Int
) : () -> Any? {
    /**
     * Kind 0 yields null unless the manager has data; any kind other than 0 or 1 reads a map.
     */
    override fun invoke() = when (kind) {
        0 -> (reference.get() as SeekPreviewManager?).takeIf { it?.data != null }
        1 -> reference.get() as Collection<Any?>
        else -> reference.get() as Map<Any?, Any?>
    }
}
