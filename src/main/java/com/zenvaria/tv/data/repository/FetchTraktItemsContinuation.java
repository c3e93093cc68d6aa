/*
 * Holds no repository: z stores the result, sets bit 31 of label and calls the static
 * MediaDetailsRepository.fetchTraktItems with null, false, null and this.
 */
package com.zenvaria.tv.data.repository;

public final class FetchTraktItemsContinuation extends cg.c_2 {
    Object spilledObject0;
    Object spilledObject1;
    boolean spilledBoolean0;
    Object result;
    int label;

    public FetchTraktItemsContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MediaDetailsRepository.fetchTraktItems(null, false, null, this);
    }
}
