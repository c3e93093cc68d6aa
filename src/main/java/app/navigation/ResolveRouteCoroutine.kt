package app.navigation

import com.zenvaria.tv.data.model.Profile

class ResolveRouteCoroutine(
    val primaryLookup: suspend (Profile?) -> String?,
    val fallbackLookup: suspend (Profile?) -> String?,
    val navigator: androidx.navigation.NavHostController
) : suspend (Profile?) -> Unit {

    override suspend fun invoke(item: Profile?) {
        // The fallback is consulted only when the primary returns null. The result can still be
        // null; navigate takes no null route, so navigation is then skipped.
        val normalizedRoute = primaryLookup(item) ?: fallbackLookup(item) ?: return
        navigator.navigate(normalizedRoute, ActionLambda(7) as androidx.navigation.NavOptionsBuilder.() -> Unit)
    }
}
