/*
 * Suspends until the catalog repository's observed flow first emits a non-empty value, then
 * returns that value.
 */
package app.startup

import com.zenvaria.tv.ZenvariaApplication
import kotlinx.coroutines.flow.first

internal suspend fun preloadCatalog(application: ZenvariaApplication) =
    application.catalogRepository.get().observe()
        .first { it.isNotEmpty() }
