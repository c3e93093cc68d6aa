/*
 * Supplies wall-clock time in milliseconds as a reusable function object.
 */
package app.livetv

internal object CurrentTimeMillisRef : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
