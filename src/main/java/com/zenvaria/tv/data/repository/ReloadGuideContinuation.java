/*
 * Resumes IptvRepository.reloadGuide; z keeps the result, sets label's sign bit and re-enters with
 * a null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class ReloadGuideContinuation extends cg.c_2 {
    final IptvRepository iptvRepository;
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public ReloadGuideContinuation(IptvRepository iptvRepository, cg.c_2 continuation) {
        super(continuation);
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.iptvRepository.reloadGuide(null, this);
    }
}
