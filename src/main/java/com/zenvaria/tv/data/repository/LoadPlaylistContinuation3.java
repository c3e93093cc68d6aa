/*
 * Frame of the two-argument IptvRepository.loadPlaylist across suspensions: L$0 and L$1 keep its
 * locals, label holds its resume point and result holds the awaited value.
 */
package com.zenvaria.tv.data.repository;

public final class LoadPlaylistContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final IptvRepository repository;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flagged as resuming, loadPlaylist reuses this frame and continues from label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPlaylist(null, this);
    }

    public LoadPlaylistContinuation3(IptvRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
