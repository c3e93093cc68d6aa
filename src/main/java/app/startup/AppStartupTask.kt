package app.startup

import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.coroutineScope

/**
 * The activity's start-up sequence as MainActivityAction 0 launches it: [mainActivityStartup2]
 * (session restore, profiles gate, catalog preload, Trakt scheduling) with the jobs it starts
 * alongside.
 */
internal class AppStartupTask(private val activity: MainActivity) {
    suspend operator fun invoke() = coroutineScope { mainActivityStartup2(activity) }
}
