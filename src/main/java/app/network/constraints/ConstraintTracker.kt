package app.network.constraints

import android.content.Context
import app.threading.MainThreadExecutor
import io.sentry.android.ndk.b_2

/**
 * Tracks the state of a constraint and hands changes to its listeners.
 */
internal abstract class ConstraintTracker(context: Context, @JvmField val taskExecutor: MainThreadExecutor) {
    @JvmField
    val appContext: Context = context.applicationContext

    /**
     * Guards listenerState and listeners, so comparing and storing in setState happen together.
     */
    @JvmField
    val lock = Any()

    @JvmField
    var listenerState: Any? = null

    /**
     * Insertion-ordered set: each listener appears once, in the order it was added.
     */
    @JvmField
    val listeners = linkedSetOf<Any>()

    /**
     * Fetches the initial state of the tracked constraint.
     *
     * @return The initial state of the tracked constraint.
     */
    abstract fun getInitialState(): Any?

    /**
     * Starts tracking changes of the constraint.
     */
    abstract fun startTracking()

    /**
     * Stops tracking changes of the constraint.
     */
    abstract fun stopTracking()

    /**
     * Stores a changed state and passes a copy of the listeners to the task executor.
     *
     * @param newState The new state of the constraint to be set.
     */
    fun setState(newState: Any?) {
        synchronized(lock) {
            // While no state is stored, every call dispatches, even a repeated null.
            if (listenerState == null || listenerState != newState) {
                listenerState = newState
                // The listeners are copied under the lock, so the executor gets a snapshot rather
                // than the live set.
                val listenersList = listeners.toList()
                taskExecutor.helper.execute(b_2(listenersList, 22, this))
            }
        }
    }
}
