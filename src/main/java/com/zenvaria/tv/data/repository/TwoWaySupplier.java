package com.zenvaria.tv.data.repository;

public final class TwoWaySupplier implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final AuthRepository source;

    public TwoWaySupplier(AuthRepository sessionRepository, int i) {
        this.mode = i;
        this.source = sessionRepository;
    }

    @Override
    public final Object invoke() {
        // Mode 0 returns the bootstrap file; every other mode, not just 1, returns the
        // pending-logout file.
        switch (this.mode) {
            case 0:
                return AuthRepository.bootstrapFile(this.source);
            default:
                return AuthRepository.pendingLogoutFile(this.source);
        }
    }
}
