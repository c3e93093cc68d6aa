/*
 * String callback that sets the search query for id 0 and runs a search for any other id.
 */
package app.discover

internal class StringCallback(
    private val vm: CatalogViewModel,
    private val callbackId: Int
) : (String) -> Unit {
    override operator fun invoke(it: String) {
        when (callbackId) {
            0 -> vm.setSearchQuery(it)
            else -> vm.search(it)
        }
    }
}
