/*
 * Holds the suspended state of the static IptvRepository.loadChannelLogos and saves two object
 * slots; a resumption re-enters it with the captured repository, two nulls and this object.
 */
package com.zenvaria.tv.data.repository;

import java.io.IOException;

public final class LoadChannelLogosContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadChannelLogosContinuation(IptvRepository repository, cg.c_2 completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object z(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.loadChannelLogos(this.this$0, null, null, this);
    }
}
