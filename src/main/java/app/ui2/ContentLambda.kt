/*
 * Forwards a captured enabled flag and content to MiscUtils.BackHandler, using the composer passed
 * in at call time.
 */
package app.ui2

import androidx.compose.runtime.Composer
import app.util4.MiscUtils
import kotlin.jvm.internal.Lambda

class ContentLambda(
    private val enabled: Boolean,
    private val content: () -> Unit,
    private val changed: Int,
    private val defaultBits: Int,
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // The incoming second argument is converted but not used, and the captured changed flags
        // are passed on with the lowest bit always set.
        val changedFlags = changed or 1
        MiscUtils.BackHandler(enabled, content, composer, changedFlags, defaultBits)
    }
}
