/*
 * Zero-argument factory tied to one TraktRepository, where kind picks what d returns: 0 a new
 * MediaResolver, 1 the OkHttp client, 2 the sync service, any other value the media repository.
 */
package com.zenvaria.tv.data.repository;

public final class TraktRepositoryProvider implements lg.a_2 {
    public final int kind;
    public final TraktRepository repository;

    public TraktRepositoryProvider(TraktRepository traktRepository, int i) {
        this.kind = i;
        this.repository = traktRepository;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                // The resolver gets its own provider of kind 3, which reaches the default branch
                // and so supplies the media repository when called.
                return new MediaResolver(new TraktRepositoryProvider(this.repository, 3));
            case 1:
                return TraktRepository.getOkHttpClient(this.repository);
            case 2:
                return TraktRepository.getSyncService(this.repository);
            default:
                return TraktRepository.getMediaRepository(this.repository);
        }
    }
}
