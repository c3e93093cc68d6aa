/*
 * Resumes the static MediaDetailsRepository.fetchCollectionRef; z stores the result, sets bit 31
 * of label and passes the repository, two nulls and this.
 */
package com.zenvaria.tv.data.repository;

public final class FetchCollectionRefContinuation extends cg.c_2 {
    final MediaDetailsRepository mediaDetailsRepository;
    /**
     * Never written here; package-private, so code in the same package can fill them.
     */
    Object spilledObject0;
    Object spilledObject1;
    Object result;
    int label;

    public FetchCollectionRefContinuation(MediaDetailsRepository mediaDetailsRepository, cg.c_2 continuation) {
        super(continuation);
        this.mediaDetailsRepository = mediaDetailsRepository;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MediaDetailsRepository.fetchCollectionRef(this.mediaDetailsRepository, null, null, this);
    }
}
