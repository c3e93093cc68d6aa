/*
 * Returns one MainActivity dependency per call: 0 gives the view model factory, 1 the sync
 * repository, any other value the settings repository.
 */
package app.startup

import com.zenvaria.tv.MainActivity

class MainActivityAccessor(
    val mainActivity: MainActivity,
    val dependencyType: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (dependencyType) {
            0 -> mainActivity.viewModelFactory
            1 -> mainActivity.syncRepository
            else -> mainActivity.settingsRepository
        }
    }
}
