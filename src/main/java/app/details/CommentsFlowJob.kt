package app.details

import app.delegate.SelectorLambda
import com.zenvaria.tv.data.model.MediaType

class CommentsFlowJob(
    private val commentId: String?,
    private val viewModel: DetailsViewModel,
    private val request: MediaType
) {
    suspend fun invoke(): List<String> {
        // A null id returns an empty list without loading anything.
        if (commentId == null) return emptyList()

        // Duplicates are dropped after sorting, so the first in sort order is kept, and the limit
        // of eight counts distinct items.
        val comments = viewModel.loadComments(request, commentId)
        // Filter, sort and de-duplicate the comments, keeping at most eight.
        return comments.asSequence()
            .filter(SelectorLambda(21))
            .filterNot(SelectorLambda(22))
            .filterNot(SelectorLambda(23))
            .sortedWith(ChainedComparator(8, ChainedComparator(7, ChainedComparator(6, KeyComparator(2)))))
            .mapNotNull(SelectorLambda(24))
            .distinctBy(SelectorLambda(25))
            .take(8)
            .toList()
    }
}
