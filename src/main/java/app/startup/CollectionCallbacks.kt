/*
 * One function object whose behaviour is chosen by kind. Kinds 0 and 1 set up navigation options
 * that pop back to the graph's start destination and launch single-top, and they differ only in
 * the ChannelPredicates passed to popUpTo. Any other kind treats its argument as a catalog id and
 * navigates to that collection's route.
 */
package app.startup

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.sync.ChannelPredicates

internal class CollectionCallbacks(
    private val repository: NavController, private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val options = o as NavOptionsBuilder
                options.popUpTo(repository.graph.startDestinationId, ChannelPredicates(12))
                options.launchSingleTop = true
            }
            1 -> {
                val options = o as NavOptionsBuilder
                options.popUpTo(repository.graph.startDestinationId, ChannelPredicates(14))
                options.launchSingleTop = true
            }
            else -> {
                val catalogId = o as String
                // Encoding keeps the id as one route segment, e.g. "a b/c" becomes
                // "collections/a%20b%2Fc".
                val path = "collections/" + Uri.encode(catalogId)
                repository.navigate(path)
            }
        }
    }
}
