/*
 * Turns a chosen season, an optional episode and four optional texts into a route that also
 * carries the item, type and captured display values. It creates a progress handoff for that
 * episode and navigates to the route with the stored controller.
 */
package app.navigation

import android.content.Context
import androidx.navigation.NavController
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.ProgressCalculator

class UrlBuilderAction(
    val context: Context?,
    val item: MediaType,
    val type: Int,
    val navigator: NavController,
    val title: String,
    val subtitle: String?,
    val season: Int?,
    val episode: String?,
    val quality: String?,
    val source: String?
) : Function6<Int, Int?, String?, String?, String?, String?, Any?> {
    override fun invoke(
        seasonNumber: Int,
        episodeNumber: Int?,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?
    ): Any {
        val episodeIdentity = EpisodeIdentity.of(seasonNumber, episodeNumber)
        // context!! throws NullPointerException when no Context was given. In the mask 2272 below,
        // 32+64+128+2048 sets bits 5, 6, 7 and 11, the zero-based positions of the four null
        // arguments.
        val handoff = ProgressCalculator.createHandoff(context!!, item, type, episodeIdentity)
        // 2272 is the bit mask of the arguments left at their defaults (the null ones)
        val url = DlnaDeviceCollector.buildRoute(
            item,
            type,
            seasonNumber,
            episodeNumber,
            handoff,
            null,
            null,
            null,
            firstText,
            secondText,
            thirdText,
            null,
            title,
            subtitle,
            season,
            episode,
            quality,
            source,
            fourthText,
            2272
        )
        // Each invocation navigates at once, pushing one destination per call.
        navigator.navigate(url, CastSessionHolder(19))
        return Unit
    }
}
