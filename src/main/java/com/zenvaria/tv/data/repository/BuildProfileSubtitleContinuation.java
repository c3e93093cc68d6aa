/*
 * Holds the suspended state of SessionRepository.buildProfileSubtitle. z stores the resumed
 * result, sets the top bit of label and calls that method again with itself.
 */
package com.zenvaria.tv.data.repository;

public final class BuildProfileSubtitleContinuation extends cg.c_2 {
    Object result;
    final SessionRepository repository;
    int label;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.buildProfileSubtitle(this);
    }

    public BuildProfileSubtitleContinuation(SessionRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
