/*
 * Lazy factory bound to a SyncRepository: mode 0 returns SyncRepository.buildFlow(repository), and
 * any other mode builds a WatchOwnerResolver from new LoadProfilesInBackground and
 * AuthFetchCoroutine objects, each given the repository and null.
 */
package com.zenvaria.tv.data.repository;

public final class FlowSupplier implements lg.a_2 {
    public final int mode;
    public final SyncRepository repository;

    public FlowSupplier(SyncRepository syncRepository, int i) {
        this.mode = i;
        this.repository = syncRepository;
    }

    @Override
    public final Object d() {
        switch (this.mode) {
            case 0:
                return SyncRepository.buildFlow(this.repository);
            default:
                SyncRepository syncRepository = this.repository;
                return new WatchOwnerResolver(new LoadProfilesInBackground(syncRepository, null), new AuthFetchCoroutine(syncRepository, null));
        }
    }
}
