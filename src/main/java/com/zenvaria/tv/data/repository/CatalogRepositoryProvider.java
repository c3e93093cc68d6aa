/*
 * Zero-argument factory bound to one CatalogRepository2, where kind picks which static create
 * method d calls: 0 the IMDb ratings store, 1 the collection refs prefs, 2 the details cache.
 */
package com.zenvaria.tv.data.repository;

public final class CatalogRepositoryProvider implements lg.a_2 {
    public final int kind;
    public final CatalogRepository2 repository;

    public CatalogRepositoryProvider(CatalogRepository2 catalogRepository2, int i) {
        this.kind = i;
        this.repository = catalogRepository2;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                return CatalogRepository2.createImdbRatingsStore(this.repository);
            case 1:
                return CatalogRepository2.createCollectionRefsPrefs(this.repository);
            case 2:
                return CatalogRepository2.createDetailsCache(this.repository);
            // Every kind other than 0, 1 or 2, negatives included, builds the home release gate
            // prefs.
            default:
                return CatalogRepository2.createHomeReleaseGatePrefs(this.repository);
        }
    }
}
