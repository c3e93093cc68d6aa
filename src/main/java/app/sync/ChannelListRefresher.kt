package app.sync

import com.zenvaria.tv.data.model.CatalogSnapshot

// Loads the complete guide snapshot from the repository.
internal suspend fun TvViewModel.refreshChannelList(): CatalogSnapshot? {
    // The result may be null; runEpgBackfill reports that as a timeout.
    return iptvRepository.loadCompleteGuide(MapperFunction(28), null)
}
