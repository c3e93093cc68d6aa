package com.zenvaria.tv.data.repository;

public final class CatalogRepositoryProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CatalogRepository2 repository;

    public CatalogRepositoryProvider(CatalogRepository2 catalogRepository2, int i) {
        this.kind = i;
        this.repository = catalogRepository2;
    }

    @Override
    public final Object invoke() {
        // kind picks which factory d calls. Any value other than 0, 1 or 2 yields the home release
        // gate prefs.
        switch (this.kind) {
            case 0:
                return CatalogRepository2.createImdbRatingsStore(this.repository);
            case 1:
                return CatalogRepository2.createCollectionRefsPrefs(this.repository);
            case 2:
                return CatalogRepository2.createDetailsCache(this.repository);
            default:
                return CatalogRepository2.createHomeReleaseGatePrefs(this.repository);
        }
    }
}
