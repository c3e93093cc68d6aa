package app.details

/**
 * Wrapper that runs the given suspending action.
 */
internal class DelayedAction(private val signal: suspend () -> Unit) {
    suspend operator fun invoke() {
        // Exceptions and cancellation from the action reach the caller unchanged.
        signal()
    }
}
