package app.details

import com.zenvaria.tv.data.api.TraktComment
import com.zenvaria.tv.data.model.Review

/**
 * The steps of [CommentsFlowJob] over a title's Trakt comments, as app/delegate/SelectorLambda's
 * kinds 21 to 24 and the chain ChainedComparator 8(7(6(SortKeyComparator 2))) hold them (both out
 * of the build: their other kinds name classes that stand nowhere). Kind 23's "isPlausible" is
 * ReviewText's [ReviewText.isLowQuality]: the job drops what it matches.
 */
internal object CommentSelectors {
    /** Kind 21: top-level comments only (parentId null or 0), not flagged as spoilers. */
    fun isTopLevel(comment: TraktComment): Boolean {
        val parentId = comment.parentId
        return (parentId == null || parentId == 0L) && comment.spoiler.not()
    }

    /** Kind 22: a [spoiler] tag in the text. */
    fun hasSpoilerTag(comment: TraktComment): Boolean = ReviewText.SPOILER_TAG.containsMatchIn(comment.comment)

    /** Kind 23: spam, links or too few letters ([ReviewText.isLowQuality]). */
    fun isLowQuality(comment: TraktComment): Boolean = ReviewText.isLowQuality(comment.comment)

    /**
     * Newest first (SortKeyComparator 2), then most likes (ChainedComparator 6), the author's
     * highest rating, a missing one as 0 (7), most replies (8).
     */
    val ORDER: Comparator<TraktComment> = compareByDescending<TraktComment> { it.createdAt }
        .thenByDescending { it.likes }
        .thenByDescending { it.userStats?.rating ?: 0 }
        .thenByDescending { it.replyCount }

    /**
     * Kind 24: the comment as a [Review] ("trakt_" + id); a null summary drops the comment. The
     * rating is kept only when positive.
     */
    fun toReview(comment: TraktComment): Review? = ReviewText.buildSummary(comment.comment)?.let { content: String ->
        val authorUsername = comment.user?.username?.trim() ?: ""
        // Nome exibido, senão o username, senão um rótulo genérico
        val author = comment.user?.name?.trim()
            ?.takeUnless { name -> name.isBlank() }
            ?: authorUsername.takeUnless { name -> name.isBlank() }
            ?: "Usu\u00e1rio Trakt"
        Review(
            "trakt_${comment.id}",
            author,
            authorUsername,
            null,
            content,
            comment.userStats?.rating?.takeIf { i: Int -> i > 0 }?.toFloat(),
            comment.createdAt,
        )
    }
}
