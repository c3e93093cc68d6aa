/*
 * Adds one list item per failed section (similar titles, episodes, cast). Each shows the section
 * title from resources, a fixed Portuguese error message and a retry action, with locked passed
 * along.
 */
package app.details

import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.components.ErrorStateWithRetry
import com.zenvaria.tv.data.repository.stringResource
import com.primehub.tv.R

internal fun TvLazyListScope.similarErrorItem(locked: Boolean, onRetry: () -> Unit) {
    item {
        // locked and onRetry are forwarded unchanged, and the final argument is null in all three
        // helpers.
        ErrorStateWithRetry(
            stringResource(R.string.more_like_this),
            "Não foi possível carregar os títulos semelhantes.",
            locked,
            onRetry,
            null,
        )
    }
}

internal fun TvLazyListScope.episodesErrorItem(locked: Boolean, onRetry: () -> Unit) {
    item {
        ErrorStateWithRetry(
            stringResource(R.string.episodes),
            "Não foi possível carregar os episódios.",
            locked,
            onRetry,
            null,
        )
    }
}

internal fun TvLazyListScope.castErrorItem(locked: Boolean, onRetry: () -> Unit) {
    item {
        ErrorStateWithRetry(
            stringResource(R.string.cast),
            "Não foi possível carregar o elenco.",
            locked,
            onRetry,
            null,
        )
    }
}
