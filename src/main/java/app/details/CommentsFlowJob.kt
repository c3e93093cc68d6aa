/*
 * Loads reviews for a title through the view model and trims them to a short display list. A null
 * imdbId returns an empty list without calling the view model, so callers never need to check the
 * id first.
 */
package app.details

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Review

class CommentsFlowJob(
    private val imdbId: String?,
    private val viewModel: DetailsViewModel,
    private val mediaType: MediaType
) {
    suspend fun invoke(): List<Review> {
        if (imdbId == null) return emptyList()

        val comments = viewModel.loadComments(mediaType, imdbId)
        // Filter, sort and de-duplicate the comments, keeping at most eight.
        return comments.asSequence()
            .filter(CommentSelectors::isTopLevel)
            .filterNot(CommentSelectors::hasSpoilerTag)
            .filterNot(CommentSelectors::isLowQuality)
            .sortedWith(CommentSelectors.ORDER)
            .mapNotNull(CommentSelectors::toReview)
            .distinctBy(ReviewText::dedupeKey)
            .take(8)
            .toList()
    }
}
