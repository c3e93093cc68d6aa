package app.navigation

import android.content.Context
import androidx.lifecycle.viewmodel.compose.viewModel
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
    val navController: androidx.navigation.NavHostController,
    val context: Context,
    val onItemClick: Function1<Any?, Any?>,
    val onEpisodeSelect: Function2<Any?, Any?, Any?>,
    val onPlay: () -> Unit
) : (androidx.compose.animation.AnimatedContentScope, androidx.navigation.NavBackStackEntry, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) {
        // Any mediaType other than "tv", including the "movie" default, is shown as a movie.
        val mediaType: String = backStackEntry.arguments?.getString("mediaType") ?: "movie"
        // A missing argument bundle gives 0, which the check below treats as no media id.
        val mediaId: Int = backStackEntry.arguments?.getInt("mediaId") ?: 0
        // Negative season and episode values become null, so only values of 0 or more reach the
        // content.
        val initialSeason: Int? = backStackEntry.arguments?.getInt("initialSeason")?.takeIf { season -> season >= 0 }
        val initialEpisode: Int? = backStackEntry.arguments?.getInt("initialEpisode")?.takeIf { episode -> episode >= 0 }
        // Zero or negative ids close the screen without building any content.
        if (mediaId <= 0) {
            onClose()
        } else {
            val currentMediaType: MediaType = if (mediaType == "tv") MediaType.TV else MediaType.MOVIE
            composer.startReplaceGroup(1890788296)
            val current: androidx.lifecycle.ViewModelStoreOwner? = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current
            // Throws IllegalStateException when composer provides no owner, because the view model
            // lookup below needs one.
            check(current != null) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
            val factory: dagger.hilt.android.internal.lifecycle.HiltViewModelFactory = CacheUtils.S(current, composer)
            composer.startReplaceGroup(1729797275)
            // Extras come from current only when it is an androidx.lifecycle.HasDefaultViewModelProviderFactory; otherwise androidx.lifecycle.viewmodel.CreationExtras.Empty
            // is used.
            val extras: androidx.lifecycle.viewmodel.CreationExtras =
                if (current is androidx.lifecycle.HasDefaultViewModelProviderFactory) current.defaultViewModelCreationExtras else androidx.lifecycle.viewmodel.CreationExtras.Empty
            val viewModel: androidx.lifecycle.ViewModel = viewModel(
                KidsRouteGuard::class.java, current, null,
                factory,
                extras
            )
            // Each composer.startReplaceGroup call in this method is followed by one composer.endReplaceGroup(); these two
            // match the two startReplaceGroup calls made before the view model lookup.
            composer.endReplaceGroup()
            composer.endReplaceGroup()
            val kidsRouteGuard = viewModel as KidsRouteGuard
            val pinSessionKey = ug.a_2.P("details", currentMediaType, mediaId, contentRepository)
            val preferencesVisible: Boolean = progressTracker.isRestricted()
            val contentType: ChannelCatalog = if (currentMediaType == MediaType.TV) ChannelCatalog.DETAILS_SERIES else ChannelCatalog.DETAILS_MOVIE
            composer.startReplaceGroup(-885952464)
            // Each block rebuilds its object only when a check reports a change or composer.rememberedValue()
            // returns androidx.compose.runtime.Composer.Empty. Every value the object captures is checked; a capture left out
            // would not cause a rebuild when it changes.
            val invalid: Boolean = composer.changedInstance(kidsRouteGuard) or composer.changed(pinSessionKey)
            var value: Any? = composer.rememberedValue()
            if (invalid || value === androidx.compose.runtime.Composer.Empty) {
                value =
                    Function1Lambda(kidsRouteGuard, pinSessionKey, 1)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-885950334)
            // These four checks match the four values captured by SettingsCallback.
            val invalid1: Boolean = composer.changedInstance(kidsRouteGuard) or
                composer.changed(currentMediaType) or
                composer.changed(mediaId) or
                composer.changed(pinSessionKey)
            var value1: Any? = composer.rememberedValue()
            if (invalid1 || value1 === androidx.compose.runtime.Composer.Empty) {
                value1 = SettingsCallback(kidsRouteGuard,
                    currentMediaType, mediaId, pinSessionKey, null, 0)
                composer.updateRememberedValue(value1)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-885942170)
            val invalid2: Boolean = composer.changedInstance(navController) or composer.changed(onClose)
            var value2: Any? = composer.rememberedValue()
            if (invalid2 || value2 === androidx.compose.runtime.Composer.Empty) {
                value2 = NavigationAction(navController, onClose, 6)
                composer.updateRememberedValue(value2)
            }
            composer.endReplaceGroup()

            ug.a_2.b(
                preferencesVisible,
                pinSessionKey,
                contentType,
                value as () -> Unit,
                value1 as Function1<Any?, Any?>,
                ContentTypeInfo.TITLE,
                value2 as () -> Unit,
                androidx.compose.runtime.internal.composableLambda(
                    composer,
                    -326340607,
                    true, DetailsContentLambda(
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
