/*
 * Decides whether a guarded route or media item may open and remembers each granted key.
 * checkRoute and guardMedia turn repository results into an AccountApi value and map every failure
 * other than CancellationException to UNAVAILABLE. They then pass that value to updateAccess,
 * which adds the key only on ALLOWED and removes it otherwise; isAllowed just tests membership.
 * Rethrowing CancellationException keeps a cancelled check from being recorded as UNAVAILABLE.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import app.core.AppLogger
import app.guard.evaluateAccess
import com.zenvaria.tv.data.model.AudienceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.CatalogRepository
import com.zenvaria.tv.data.repository.KidsContentRepository
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException

class KidsRouteGuard(
    val kidsContentRepository: KidsContentRepository,
    val catalogRepository: CatalogRepository
) : ViewModel() {
    /**
     * Wrapped by Collections.synchronizedSet, so individual add, remove and contains calls from
     * different threads are synchronized.
     */
    val allowedRoutes = Collections.synchronizedSet(mutableSetOf<ClaimOwnerContinuation>())

    fun isAllowed(key: ClaimOwnerContinuation): Boolean = key in allowedRoutes

    suspend fun checkRoute(route: String, key: ClaimOwnerContinuation): AccountApi {
        val access = try {
            val allowed = checkCollection(route)
            if (allowed) AccountApi.ALLOWED else AccountApi.DENIED
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            AccountApi.UNAVAILABLE
        }
        updateAccess(key, access)
        return access
    }

    suspend fun guardMedia(type: MediaType, tmdbId: Int, key: ClaimOwnerContinuation): AccountApi {
        val access = try {
            val profileRestricted = kidsContentRepository.isProfileRestricted()
            // An unrestricted profile skips the stream lookup, and evaluateAccess receives a null
            // record.
            val accessRecord = if (profileRestricted) {
                kidsContentRepository.fetchStreamResult(type, tmdbId, isKidsSession = true)
            } else {
                null
            }
            evaluateAccess(profileRestricted, accessRecord)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            AccountApi.UNAVAILABLE
        }
        // Logs only non-ALLOWED outcomes; Locale.ROOT keeps the lowercased names the same under
        // every device locale.
        if (access != AccountApi.ALLOWED) {
            AppLogger.log(
                "kids_route_guard_triggered",
                "route=media media_type=${type.name.lowercase(Locale.ROOT)} result=${access.name.lowercase(Locale.ROOT)}",
                "warning"
            )
        }
        updateAccess(key, access)
        return access
    }

    suspend fun checkCollection(route: String): Boolean {
        if (!kidsContentRepository.isProfileRestricted()) return true

        // Allowed only when some catalog item has exactly this route, the KIDS audience and
        // isPublished set; an empty catalog denies, while an unrestricted profile already returned
        // true above without fetching.
        val allowed = catalogRepository.fetchAllItems().any { item ->
            item.route == route &&
                item.audience == AudienceType.KIDS &&
                item.isPublished
        }
        if (!allowed) {
            AppLogger.log("kids_route_guard_triggered", "route=collection", "warning")
        }
        return allowed
    }

    fun updateAccess(key: ClaimOwnerContinuation, access: AccountApi) {
        if (access == AccountApi.ALLOWED) allowedRoutes.add(key) else allowedRoutes.remove(key)
        when (access) {
            AccountApi.ALLOWED,
            AccountApi.DENIED,
            AccountApi.UNAVAILABLE -> Unit
        }
    }
}
