/*
 * Exposes the current wall-clock time in milliseconds as a singleton zero-argument function value.
 */
package app.livetv

import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to System.currentTimeMillis().
object CurrentTimeMillisRef2 :
    FunctionReferenceImpl(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0),
    () -> Any? {
    override fun invoke(): Any? {
        return System.currentTimeMillis()
    }
}
