/*
 * Compose destination body for the details screen, called with a scope, a back-stack entry, the
 * composer and a change mask. It reads four values from the entry. When the media id is usable, it
 * obtains a KidsRouteGuard view model and derives a pin session key. It keeps three callbacks in
 * the composer between calls, so each is rebuilt only when its inputs change. Those callbacks, the
 * restriction flag and a DetailsContentLambda wrapper then go to ug.a_2.b.
 */
package app.navigation

import android.content.Context
import app.core.CacheUtils
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities

/**
 * Details screen destination: reads the mediaType, mediaId and initial season/episode arguments
 * and shows the guarded details content, or closes when no valid media id was passed.
 */
class DetailsScreenRoute(
    val onClose: () -> Unit,
    val contentRepository: Profile,
    val progressTracker: ProfileCapabilities,
    val navController: k7.b0_2,
    val context: Context,
    val onItemClick: Function1<Any?, Any?>,
    val onEpisodeSelect: Function2<Any?, Any?, Any?>,
    val onPlay: () -> Unit
) : (t.g_2, k7.l_2, q0.n_2, Int) -> Unit {
    override fun invoke(
        scope: t.g_2,
        backStackEntry: k7.l_2,
        composer: q0.n_2,
        changed: Int
    ) {
        // Each value comes from the object backStackEntry.c() returns; a null there yields the
        // defaults "movie" and 0.
        val mediaType: String = backStackEntry.c()?.getString("mediaType") ?: "movie"
        val mediaId: Int = backStackEntry.c()?.getInt("mediaId") ?: 0
        // Negative numbers become null, so -1 means no initial season or episode, while 0 is kept
        // as a real value.
        val initialSeason: Int? = backStackEntry.c()?.getInt("initialSeason")?.takeIf { season -> season >= 0 }
        val initialEpisode: Int? = backStackEntry.c()?.getInt("initialEpisode")?.takeIf { episode -> episode >= 0 }
        // A missing or non-positive id never reaches the guard: onClose runs and nothing else is
        // composed on this call.
        if (mediaId <= 0) {
            onClose()
        } else {
            // Only the exact string "tv" selects TV; any other value, such as "anime", is treated
            // as a movie.
            val currentMediaType: MediaType = if (mediaType == "tv") MediaType.TV else MediaType.MOVIE
            composer.Z(1890788296)
            val current: androidx.lifecycle.i1_2? = m4.b_2.a(composer)
            // check throws IllegalStateException with this message when no owner is found, so
            // every later step has a non-null owner to work with.
            check(current != null) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
            val factory: of.e_2 = CacheUtils.S(current, composer)
            composer.Z(1729797275)
            val extras: androidx.lifecycle.q_2 =
                if (current is androidx.lifecycle.j) current.e() else l4.a_2.q
            val viewModel: androidx.lifecycle.c1_2 = androidx.leanback.transition.c_2.L(
                KidsRouteGuard::class.java, current, null,
                factory,
                extras,
                composer
            )
            composer.r(false)
            composer.r(false)
            // The cast holds because the view model was requested for KidsRouteGuard::class.java.
            val kidsRouteGuard = viewModel as KidsRouteGuard
            val pinSessionKey = ug.a_2.P("details", currentMediaType, mediaId, contentRepository)
            val preferencesVisible: Boolean = progressTracker.isRestricted()
            val contentType: ChannelCatalog = if (currentMediaType == MediaType.TV) ChannelCatalog.DETAILS_SERIES else ChannelCatalog.DETAILS_MOVIE
            composer.Z(-885952464)
            // `or` evaluates both sides, so both checks run on every call; the Function1Lambda is
            // rebuilt when either reports true or P() returned q0.k_2.a, and otherwise the object
            // from P() is reused.
            val invalid: Boolean = composer.h(kidsRouteGuard) or composer.f(pinSessionKey)
            var value: Any? = composer.P()
            if (invalid || value === q0.k_2.a) {
                value =
                    Function1Lambda(kidsRouteGuard, pinSessionKey, 1)
                composer.k0(value)
            }
            composer.r(false)

            composer.Z(-885950334)
            val invalid1: Boolean = composer.h(kidsRouteGuard) or
                composer.f(currentMediaType) or
                // Changing mediaId alone also rebuilds the SettingsCallback, even when the guard
                // and session key are unchanged.
                composer.d(mediaId) or
                composer.f(pinSessionKey)
            var value1: Any? = composer.P()
            if (invalid1 || value1 === q0.k_2.a) {
                value1 = SettingsCallback(kidsRouteGuard,
                    currentMediaType, mediaId, pinSessionKey, null, 0)
                composer.k0(value1)
            }
            composer.r(false)

            composer.Z(-885942170)
            val invalid2: Boolean = composer.h(navController) or composer.f(onClose)
            var value2: Any? = composer.P()
            if (invalid2 || value2 === q0.k_2.a) {
                value2 = NavigationAction(navController, onClose, 6)
                composer.k0(value2)
            }
            composer.r(false)

            ug.a_2.b(
                preferencesVisible,
                pinSessionKey,
                contentType,
                value as () -> Unit,
                value1 as Function1<Any?, Any?>,
                ContentTypeInfo.TITLE,
                value2 as () -> Unit,
                y0.i_2.b(
                    composer,
                    -326340607,
                    DetailsContentLambda(
                        currentMediaType,
                        mediaId,
                        initialSeason,
                        initialEpisode,
                        contentRepository,
                        context,
                        navController,
                        onClose,
                        onItemClick,
                        onEpisodeSelect,
                        onPlay
                    )
                ),
                composer,
                12779520
            )
        }
    }

}
