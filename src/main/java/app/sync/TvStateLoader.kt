/*
 * Loads the playlist through the repository, with a MapperFunction for showErrors and
 * categoryGrouper receiving the loaded channels.
 */
package app.sync

import app.envelope.MapperFunction
import com.zenvaria.tv.data.model.Channel

internal suspend fun loadTvState(
    viewModel: TvViewModel,
    forceReload: Boolean,
    showErrors: Boolean,
) {
    viewModel.iptvRepository.loadPlaylist(
        MapperFunction(showErrors, viewModel),
        { items: List<Channel> -> categoryGrouper(items, viewModel) },
    )
}
