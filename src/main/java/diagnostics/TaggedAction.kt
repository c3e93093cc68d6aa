package diagnostics

import clock.Sleeper

/**
 * Shared sleeper; [kind] selects the wait. Its one caller, PackageReplacedReceiver, takes kind 13
 * for the deadline task, whose InterruptedException handling shows a plain Thread.sleep.
 */
class TaggedAction(val kind: Int) : Sleeper {
    override fun sleep(ms: Long) = when (kind) {
        13 -> Thread.sleep(ms)
        else -> throw IllegalStateException("TaggedAction: unknown kind $kind")
    }
}
