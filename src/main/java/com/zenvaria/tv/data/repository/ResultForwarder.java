package com.zenvaria.tv.data.repository;

public final class ResultForwarder implements kotlin.jvm.functions.Function1 {
    public final int $r8$classId;
    public final kotlinx.coroutines.channels.ProducerScope target;

    /**
     * classId values other than 0 take the default branch.
     */
    public ResultForwarder(kotlinx.coroutines.channels.ProducerScope owner, int classId) {
        $r8$classId = classId;
        this.target = owner;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object it) {
        int i = this.$r8$classId;
        // The cast throws ClassCastException for a non-ProviderResult argument before any branch
        // runs.
        ProviderResult providerResult = (ProviderResult) it;
        // Both variants forward the result to the target.
        switch (i) {
            case 0:
                ((kotlinx.coroutines.channels.ProducerCoroutine) this.target).trySend(providerResult);
                return kotlin.Unit.INSTANCE;
            default:
                ((kotlinx.coroutines.channels.ProducerCoroutine) this.target).trySend(providerResult);
                return kotlin.Unit.INSTANCE;
        }
    }
}
