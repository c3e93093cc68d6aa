/*
 * Exposes a supplied ViewModelStore while taking the default ViewModel factory and creation extras
 * from an activity. ViewModels are therefore kept in that store but created as the activity would
 * create them, and both getters read the activity's values on every access.
 */
package app.livetv

import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class StoreAndRegistryOwner(
    override val viewModelStore: ViewModelStore,
    private val savedStateOwner: ComponentActivity
) : ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = savedStateOwner.defaultViewModelProviderFactory
    override val defaultViewModelCreationExtras: CreationExtras get() = savedStateOwner.defaultViewModelCreationExtras
}
