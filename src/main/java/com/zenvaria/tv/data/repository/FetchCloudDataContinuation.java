/*
 * Holds the suspended state of SyncRepository.fetchCloudData for the repository captured at
 * construction; a resumption stores the value in result, flags label and re-enters fetchCloudData
 * with this object.
 */
package com.zenvaria.tv.data.repository;

public final class FetchCloudDataContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final SyncRepository this$0;

    public FetchCloudDataContinuation(SyncRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchCloudData(null, this);
    }
}
