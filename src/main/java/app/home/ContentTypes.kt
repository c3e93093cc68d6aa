/*
 * Equality predicate for two CatalogListInput values that relies entirely on sameAs called on the
 * first argument.
 */
package app.home

object ContentTypes : (HomeCatalogCacheIdentity.CatalogListInput, HomeCatalogCacheIdentity.CatalogListInput) -> Boolean {
    override fun invoke(a: HomeCatalogCacheIdentity.CatalogListInput, b: HomeCatalogCacheIdentity.CatalogListInput): Boolean {
        return a.sameAs(b)
    }
}
