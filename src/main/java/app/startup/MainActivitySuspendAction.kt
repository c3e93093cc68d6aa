package app.startup

import com.zenvaria.tv.MainActivity
import kotlin.coroutines.Continuation

/**
 * The navigation callback MainScreenContent hands to ContentScreen as onNavigate (kind 0; built
 * with no continuation, as a suspend lambda's first instance is).
 *
 * Missing class. ContentScreen takes the callback but never calls it, and no other call site,
 * body or comment shows what the activity does with a route, so kind 0 does nothing with it.
 */
class MainActivitySuspendAction(
    private val activity: MainActivity,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(route: String) = Unit
}
