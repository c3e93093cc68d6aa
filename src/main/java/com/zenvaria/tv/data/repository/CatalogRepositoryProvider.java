package com.zenvaria.tv.data.repository;

public final class CatalogRepositoryProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MediaDetailsRepository repository;

    public CatalogRepositoryProvider(MediaDetailsRepository catalogRepository2, int i) {
        this.kind = i;
        this.repository = catalogRepository2;
    }

    @Override
    public final Object invoke() {
        // kind picks which factory invoke calls. Any value other than 0, 1 or 2 yields the home release
        // gate prefs.
        switch (this.kind) {
            case 0:
                return MediaDetailsRepository.createImdbRatingsStore(this.repository);
            case 1:
                return MediaDetailsRepository.createCollectionRefsPrefs(this.repository);
            case 2:
                return MediaDetailsRepository.createDetailsCache(this.repository);
            default:
                return MediaDetailsRepository.createHomeReleaseGatePrefs(this.repository);
        }
    }
}
