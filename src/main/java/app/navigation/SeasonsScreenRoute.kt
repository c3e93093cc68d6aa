/*
 * Compose destination body for the seasons screen, which passes its constructor data to
 * HomeContent together with eight callbacks it builds itself. Each callback follows the same
 * steps: compute a change flag from the inputs it wraps, take the value from composer.P(), and
 * build and store a new object through composer.k0 only when the flag is true or that value is
 * q0.k_2.a. onEpisodeSelect and onPlay go to HomeContent unwrapped.
 */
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
    val navController: k7.b0_2,
    val onItemClick: Function1<Any?, Any?>,
    val onSeasonSelect: Function2<Any?, Any?, Any?>,
    val onEpisodeSelect: Function2<Any?, Any?, Any?>,
    val onBack: () -> Unit,
    val onPlay: () -> Unit
) : (t.g_2, k7.l_2, q0.n_2, Int) -> Unit {
    override fun invoke(
        scope: t.g_2,
        it: k7.l_2,
        composer: q0.n_2,
        changed: Int
    ) {
        composer.Z(-886472789)

        // Both navController-based wrappers, ContentTypes and CollectionCallbacks, depend only on
        // composer.h(navController), so they are rebuilt only when that check reports a change.
        val invalid: Boolean = composer.h(navController)
        var value: Any? = composer.P()
        if (invalid || value === q0.k_2.a) {
            value = ContentTypes(navController, 0)
            composer.k0(value)
        }
        composer.r(false)
        val onBackLambda = value as Function4<Any?, Any?, Any?, Any?, Any?>

        composer.Z(-886465275)

        val invalid1: Boolean = composer.h(navController)
        var value1: Any? = composer.P()
        if (invalid1 || value1 === q0.k_2.a) {
            value1 = CollectionCallbacks(navController, 2)
            composer.k0(value1)
        }
        composer.r(false)
        val onNavigateToMyList = value1 as Function1<Any?, Any?>

        composer.Z(-886460106)

        // The four ClickAction objects wrap the same onItemClick and differ only in their first
        // argument, 24 to 27; they share one change input, so they are rebuilt together.
        val invalid2: Boolean = composer.f(onItemClick)
        var value2: Any? = composer.P()
        if (invalid2 || value2 === q0.k_2.a) {
            value2 = ClickAction(24, onItemClick)
            composer.k0(value2)
        }
        val onItemClickLambda = value2 as () -> Unit
        composer.r(false)

        composer.Z(-886456295)

        val invalid3: Boolean = composer.f(onItemClick)
        var value3: Any? = composer.P()
        if (invalid3 || value3 === q0.k_2.a) {
            value3 = ClickAction(25, onItemClick)
            composer.k0(value3)
        }
        val onNavigateToTermsLambda = value3 as () -> Unit
        composer.r(false)

        composer.Z(-886452460)

        val invalid4: Boolean = composer.f(onItemClick)
        var value4: Any? = composer.P()
        if (invalid4 || value4 === q0.k_2.a) {
            value4 = ClickAction(26, onItemClick)
            composer.k0(value4)
        }
        val onNavigateToSettingsLambda = value4 as () -> Unit
        composer.r(false)

        composer.Z(-886449911)

        // DispatchingFunction2 wraps onSeasonSelect with 21 as its first argument and is rebuilt
        // only when composer.f(onSeasonSelect) reports true.
        val invalid5: Boolean = composer.f(onSeasonSelect)
        var value5: Any? = composer.P()
        if (invalid5 || value5 === q0.k_2.a) {
            value5 = DispatchingFunction2(21, onSeasonSelect)
            composer.k0(value5)
        }
        val onSeasonSelectLambda = value5 as Function2<Any?, Any?, Any?>
        composer.r(false)

        composer.Z(-886443464)

        val invalid6: Boolean = composer.f(onItemClick)
        var value6: Any? = composer.P()
        if (invalid6 || value6 === q0.k_2.a) {
            value6 = ClickAction(27, onItemClick)
            composer.k0(value6)
        }
        val onNavigateToProfileLambda = value6 as () -> Unit
        composer.r(false)

        composer.Z(-886439636)

        // `or` runs both checks each time, so a new onBack or a change reported for navController
        // rebuilds the NavigationAction; here onBack comes first, the reverse of the
        // navController-first order in DetailsScreenRoute.
        val invalid7: Boolean = composer.f(onBack) or composer.h(navController)
        var value7: Any? = composer.P()
        if (invalid7 || value7 === q0.k_2.a) {
            value7 = NavigationAction(onBack, navController, 5)
            composer.k0(value7)
        }
        val onBackClick = value7 as () -> Unit
        composer.r(false)

        // The null and 0 are passed as they stand. Each wrapper passed here is the same object as
        // on the previous call unless its change flag was true.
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
