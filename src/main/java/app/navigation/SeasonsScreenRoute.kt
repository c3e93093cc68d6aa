package app.navigation

import app.actions.ClickAction
import app.screens.HomeContent
import app.startup.CollectionCallbacks
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.DispatchingFunction2

/** Seasons screen destination: shows the season list of a media item with its remembered callbacks. */
class SeasonsScreenRoute(
    val seasons: List<*>,
    val mediaInfo: com.zenvaria.tv.data.model.MediaItem,
    val episodeProgress: Map<*, *>,
    val profile: Profile,
    val navController: androidx.navigation.NavHostController,
    val onItemClick: Function1<Any?, Any?>,
    val onSeasonSelect: Function2<Any?, Any?, Any?>,
    val onEpisodeSelect: Function2<Any?, Any?, Any?>,
    val onBack: () -> Unit,
    val onPlay: () -> Unit
) : (androidx.compose.animation.AnimatedContentScope, androidx.navigation.NavBackStackEntry, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        it: androidx.navigation.NavBackStackEntry,
        composer: androidx.compose.runtime.Composer,
        changed: Int
    ) {
        // Every block below has the same shape: check the captured inputs, and build a new object
        // only when a check fails or composer.rememberedValue() returns androidx.compose.runtime.Composer.Empty. Each ends with
        // composer.endReplaceGroup(). When a constructor gains a capture, its block needs a matching check.
        composer.startReplaceGroup(-886472789)

        val invalid: Boolean = composer.changedInstance(navController)
        var value: Any? = composer.rememberedValue()
        if (invalid || value === androidx.compose.runtime.Composer.Empty) {
            value = ContentTypes(navController, 0)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceGroup()
        val onBackLambda = value as Function4<Any?, Any?, Any?, Any?, Any?>

        composer.startReplaceGroup(-886465275)

        val invalid1: Boolean = composer.changedInstance(navController)
        var value1: Any? = composer.rememberedValue()
        if (invalid1 || value1 === androidx.compose.runtime.Composer.Empty) {
            value1 = CollectionCallbacks(navController, 2)
            composer.updateRememberedValue(value1)
        }
        composer.endReplaceGroup()
        val onNavigateToMyList = value1 as Function1<Any?, Any?>

        composer.startReplaceGroup(-886460106)

        // The four ClickAction objects capture only onItemClick and differ only by their first
        // argument, 24 to 27.
        val invalid2: Boolean = composer.changed(onItemClick)
        var value2: Any? = composer.rememberedValue()
        if (invalid2 || value2 === androidx.compose.runtime.Composer.Empty) {
            value2 = ClickAction(24, onItemClick)
            composer.updateRememberedValue(value2)
        }
        val onItemClickLambda = value2 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-886456295)

        val invalid3: Boolean = composer.changed(onItemClick)
        var value3: Any? = composer.rememberedValue()
        if (invalid3 || value3 === androidx.compose.runtime.Composer.Empty) {
            value3 = ClickAction(25, onItemClick)
            composer.updateRememberedValue(value3)
        }
        val onNavigateToTermsLambda = value3 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-886452460)

        val invalid4: Boolean = composer.changed(onItemClick)
        var value4: Any? = composer.rememberedValue()
        if (invalid4 || value4 === androidx.compose.runtime.Composer.Empty) {
            value4 = ClickAction(26, onItemClick)
            composer.updateRememberedValue(value4)
        }
        val onNavigateToSettingsLambda = value4 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-886449911)

        val invalid5: Boolean = composer.changed(onSeasonSelect)
        var value5: Any? = composer.rememberedValue()
        if (invalid5 || value5 === androidx.compose.runtime.Composer.Empty) {
            value5 = DispatchingFunction2(21, onSeasonSelect)
            composer.updateRememberedValue(value5)
        }
        val onSeasonSelectLambda = value5 as Function2<Any?, Any?, Any?>
        composer.endReplaceGroup()

        composer.startReplaceGroup(-886443464)

        val invalid6: Boolean = composer.changed(onItemClick)
        var value6: Any? = composer.rememberedValue()
        if (invalid6 || value6 === androidx.compose.runtime.Composer.Empty) {
            value6 = ClickAction(27, onItemClick)
            composer.updateRememberedValue(value6)
        }
        val onNavigateToProfileLambda = value6 as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-886439636)

        // This handler captures both onBack and navController, so a change to either one rebuilds
        // it.
        val invalid7: Boolean = composer.changed(onBack) or composer.changedInstance(navController)
        var value7: Any? = composer.rememberedValue()
        if (invalid7 || value7 === androidx.compose.runtime.Composer.Empty) {
            value7 = NavigationAction(onBack, navController, 5)
            composer.updateRememberedValue(value7)
        }
        val onBackClick = value7 as () -> Unit
        composer.endReplaceGroup()

        // Arguments are passed by position, and several share the type () -> Unit. Swapping two of
        // them would still compile but would wire the wrong callback.
        HomeContent(
            null,
            seasons,
            mediaInfo,
            episodeProgress,
            profile,
            onBackLambda,
            onNavigateToMyList,
            onItemClickLambda,
            onNavigateToTermsLambda,
            onNavigateToSettingsLambda,
            onSeasonSelectLambda,
            onEpisodeSelect,
            onNavigateToProfileLambda,
            onBackClick,
            onPlay,
            composer,
            0
        )
    }
}
