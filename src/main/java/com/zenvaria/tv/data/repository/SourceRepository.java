/*
 * Supplies one value per case id for an IptvRepository when d() is called: most ids defer to the
 * repository's numbered static initializers, while three build values directly. Each instance is
 * fixed to a single case id at construction, so supplying several values needs one instance per
 * id.
 */
package com.zenvaria.tv.data.repository;

import java.io.File;

public final class SourceRepository implements lg.a_2 {
    /**
     * Ids 0 to 21 select a named branch in d(); any other value, negative or larger, falls to the
     * default JSON file cache.
     */
    public final int caseId;
    public final IptvRepository repository;

    public SourceRepository(IptvRepository repository, int caseId) {
        this.caseId = caseId;
        this.repository = repository;
    }

    // Each case supplies one lazily created dependency of the repository.
    @Override
    public final Object d() {
        // d() keeps no result itself; cases 19 and the default construct a new object on every
        // call.
        switch (this.caseId) {
            case 0:
                return IptvRepository.lazyInitializer0(this.repository);
            case 1:
                return IptvRepository.lazyInitializer1(this.repository);
            case 2:
                return IptvRepository.lazyInitializer2(this.repository);
            case 3:
                return IptvRepository.lazyInitializer3(this.repository);
            case 4:
                return IptvRepository.lazyInitializer4(this.repository);
            case 5:
                return IptvRepository.lazyInitializer5(this.repository);
            case 6:
                return IptvRepository.lazyInitializer6(this.repository);
            case 7:
                return IptvRepository.lazyInitializer7(this.repository);
            case 8:
                return IptvRepository.lazyInitializer8(this.repository);
            case 9:
                return IptvRepository.lazyInitializer9(this.repository);
            case 10:
                return IptvRepository.lazyInitializer10(this.repository);
            case 11:
                return IptvRepository.lazyInitializer11(this.repository);
            case 12:
                return IptvRepository.lazyInitializer12(this.repository);
            case 13:
                return IptvRepository.lazyInitializer13(this.repository);
            case 14:
                return IptvRepository.lazyInitializer14(this.repository);
            case 15:
                return IptvRepository.lazyInitializer15(this.repository);
            case 16:
                return IptvRepository.lazyInitializer16(this.repository);
            case 17:
                return IptvRepository.lazyInitializer17(this.repository);
            case 18:
                return IptvRepository.lazyInitializer18(this.repository);
            case 19:
                // Case 19 wraps the same repository in a new StreamCatalogCache.
                return new StreamCatalogCache(this.repository);
            case 20:
                return IptvRepository.lazyInitializer20(this.repository);
            case 21:
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file
                // iptv_series_resolver_cache_v4 is private to this app.
                return IptvRepository.getContext(this.repository).getSharedPreferences("iptv_series_resolver_cache_v4", 0);
            default:
                // Any unmatched id gets a JsonFileCache on the file iptv_series_resolver_v4 in the
                // app's cache directory, which the system may clear when storage runs low.
                return new JsonFileCache(new File(IptvRepository.getContext(this.repository).getCacheDir(), "iptv_series_resolver_v4"));
        }
    }
}
