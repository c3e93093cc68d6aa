/*
 * Kotlin continuation for MediaDetailsRepository.getExternalIds, holding result, label, one int
 * and four object slots; invokeSuspend calls getExternalIds again with 0, null and itself.
 */
package com.zenvaria.tv.data.repository;

public final class SettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int intSpill0;
    final MediaDetailsRepository repository;
    Object result;
    int label;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;

    public SettingsContinuation(MediaDetailsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 on label is the Kotlin signal that this call is a resume.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getExternalIds(0, null, this);
    }
}
