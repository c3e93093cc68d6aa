/*
 * Carries state for re-entering SessionRepository.pingCloudSync: z stores the incoming value,
 * flags label and calls pingCloudSync with null and this object.
 */
package com.zenvaria.tv.data.repository;

public final class AccountContinuation extends cg.c_2 {
    final SessionRepository repository;
    Object result;
    int label;
    Object spill0;

    public AccountContinuation(SessionRepository sessionRepository, cg.c_2 continuation) {
        super(continuation);
        this.repository = sessionRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Setting bit 31 makes label negative and leaves its low bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.repository.pingCloudSync(null, this);
    }
}
