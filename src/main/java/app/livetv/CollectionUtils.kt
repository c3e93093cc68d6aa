package app.livetv

/**
 * R8 outline holder under app.livetv. Only the pending-navigation slot that
 * the navigation effects (app/navigation AccountUnavailableEffect, HomeNavigationAction) take and clear:
 * - `lock`: the monitor they synchronize on;
 * - `pendingCallback`: a waiting caller's callback, invoked (outside the lock) with the reason the wait ended
 *   ("conta_indisponivel", "navigate_home", "sem_resposta");
 * - `pendingRequest` / `pendingState`: the request half of the slot, only ever cleared to null by these callers,
 *   so its type is not told (Any?).
 * Nothing in the tree sets the slot yet, so a reader finds it empty. Guess: pendingRequest and pendingState are
 * written as two fields because the callers name two; they may be one field of the original.
 * All other members callers name (composables, live-TV logic, cancelPending ...) are not determined.
 */
object CollectionUtils {
    @JvmField
    val lock: Any = Any()

    @JvmField
    var pendingCallback: Function1<String, Any?>? = null

    @JvmField
    var pendingRequest: Any? = null

    @JvmField
    var pendingState: Any? = null
}
