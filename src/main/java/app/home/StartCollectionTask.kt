/*
 * Collects the menu flow with a SettingsSyncCollector for as long as the flow runs. If collection
 * ever returns normally, an exception is thrown.
 */
package app.home

import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector
import kotlinx.coroutines.CoroutineScope

class StartCollectionTask(
    val repository: HomeViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = repository.menu.observe()
        val collector = SettingsSyncCollector(scope, repository)
        flow.collect(collector)
        throw androidx.datastore.preferences.protobuf.j1_2()
    }
}
