/*
 * Wraps System.currentTimeMillis as a reusable time source.
 */
package app.livetv

object CurrentTimeMillisReference : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
