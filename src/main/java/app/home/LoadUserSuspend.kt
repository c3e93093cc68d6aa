package app.home

import com.zenvaria.tv.data.model.Category
import kotlin.coroutines.cancellation.CancellationException

suspend fun LoadUserSuspend(repository: HomeViewModel): Category? {
    return try {
        // Any throwable other than cancellation, including a failed cast, yields null.
        HomeViewModel.loadFavoriteRow(repository) as Category
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        null
    }
}
