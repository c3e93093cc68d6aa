/*
 * Singleton () -> Long clock that returns System.currentTimeMillis on each call.
 */
package app.epg

object CurrentTimeMillis : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

}
