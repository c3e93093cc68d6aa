package provider

import com.zenvaria.tv.data.repository.AuthRepository
import javax.inject.Provider

/**
 * The session repository provider under the name ContinueWatchingRepository (ResponseParser.kt)
 * imports: the Dagger `Provider<AuthRepository>` that SwitchingProvider id 26 passes first
 * (component.sessionRepositoryProvider, the same argument CatalogAvailabilityRepository takes as
 * `Provider<AuthRepository>`), read only through `get().getAuthToken()`. One type under two names,
 * so an alias of the Dagger provider type.
 */
typealias AuthRepositoryProvider = Provider<AuthRepository>
