/*
 * Exposes the sameAs comparison of two catalog list inputs as a function value.
 */
package app.home

internal val SAME_AS: (HomeCatalogCacheIdentity.CatalogListInput, HomeCatalogCacheIdentity.CatalogListInput) -> Boolean =
    { other, target ->
        other.sameAs(target)
    }
