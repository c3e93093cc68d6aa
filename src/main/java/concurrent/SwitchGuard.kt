package concurrent

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets only one profile switch run at a time. Built by app.profile.ProfileSelectionViewModel
 * (`SwitchGuard()`), which claims it with `inProgress.compareAndSet(false, true)` before a switch
 * and clears it with `inProgress.set(false)` when the switch ends or fails. Nothing else is shown.
 */
class SwitchGuard {
    /** True while a switch holds the guard; starts free. */
    val inProgress = AtomicBoolean(false)
}
