package callbacks

/**
 * Hands out one value: ZenvariaApplication wraps the session recorder for
 * support.LockoutGuardHolder.recorderHook and the lazily opened screen preferences for
 * primehub.PlaybackCoordinatorConfig. A [Lazy] is read (and so initialized) only when called.
 */
class ValueCallback(private val value: Any?) : () -> Any? {
    override fun invoke(): Any? = if (value is Lazy<*>) value.value else value
}
