/*
 * Lazy factory bound to a SessionRepository: mode 0 returns
 * SessionRepository.bootstrapFile(source) and every other mode pendingLogoutFile(source), with the
 * call made again on each d().
 */
package com.zenvaria.tv.data.repository;

public final class TwoWaySupplier implements lg.a_2 {
    public final int mode;
    public final SessionRepository source;

    public TwoWaySupplier(SessionRepository sessionRepository, int i) {
        this.mode = i;
        this.source = sessionRepository;
    }

    @Override
    public final Object d() {
        switch (this.mode) {
            case 0:
                return SessionRepository.bootstrapFile(this.source);
            default:
                return SessionRepository.pendingLogoutFile(this.source);
        }
    }
}
