package app.home

import com.zenvaria.tv.data.model.Category

suspend fun LoadUserSuspend(repository: HomeViewModel): Category? {
    return try {
        // Any throwable, including a failed cast, yields null.
        HomeViewModel.loadFavoriteRow(repository) as Category
    } catch (_: Throwable) {
        null
    }
}
