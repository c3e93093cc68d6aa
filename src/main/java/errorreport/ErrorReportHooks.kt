package errorreport

/**
 * Hooks of the error-report pipeline, set by ZenvariaApplication.onCreate: the report [uploader]
 * (a (delay ms, block) scheduler, DelayedCallScheduler, DispatchingFunction2 kind 12) and the [enabledCheck] asked
 * whether reporting is on.
 */
object ErrorReportHooks {
    @Volatile
    var uploader: ((Any?, Any?) -> Any?)? = null

    @Volatile
    var enabledCheck: (() -> Any?)? = null
}
