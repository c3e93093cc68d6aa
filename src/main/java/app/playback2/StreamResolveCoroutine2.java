package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import java.util.ArrayList;
import java.util.List;

/**
 * One task class with three bodies picked by label. 0 returns the first resolved selection, 1
 * filters candidates, and 2 (set only by the four-argument constructor) maps, then ranks or
 * filters.
 */
public final class StreamResolveCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int label;
    public final List streams;
    public final PlayerViewModel repository;
    public final String titleId;

    public StreamResolveCoroutine2(kotlin.coroutines.Continuation completion, PlayerViewModel repository, String titleId, List streams) {
        super(1, completion);
        this.label = 2;
        this.streams = streams;
        this.repository = repository;
        this.titleId = titleId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case builds a fresh instance with the same label and runs it at once. The default
        // case goes through the four-argument constructor, which forces label 2.
        switch (this.label) {
            case 0: {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj;
                return new StreamResolveCoroutine2(this.repository, this.streams, this.titleId, completion, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 1: {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj;
                return new StreamResolveCoroutine2(this.repository, this.streams, this.titleId, completion, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj;
                return new StreamResolveCoroutine2(completion, this.repository, this.titleId, this.streams).invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList<Stream2> candidates;
        switch (this.label) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                int i = PlayerViewModel.DEFAULT_WINDOW;
                PlayerViewModel this$0 = this.repository;
                this$0.getClass();
                List<Stream2> streams = this.streams;
                // An empty stream list returns null without calling resolveSelection.
                if (streams.isEmpty()) {
                    return null;
                }
                return this$0.resolveSelection(this.titleId, false, streams).first;
            }
            case 1: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                int i = PlayerViewModel.DEFAULT_WINDOW;
                return this.repository.filterCandidates(this.titleId, this.streams);
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                PlayerViewModel playerViewModel = this.repository;
                String str = this.titleId;
                List<Stream2> list = this.streams;
                candidates = new ArrayList<>();
                // Streams for which findPreferredStream returns null are dropped, so candidates
                // may be shorter than the input or empty.
                for (Stream2 stream2 : (Iterable<Stream2>) list) {
                    List extractKeys = kotlin.collections.CollectionsKt.listOf(stream2);
                    int i = PlayerViewModel.DEFAULT_WINDOW;
                    Stream2 findPreferredStream = playerViewModel.findPreferredStream(str, extractKeys);
                    if (findPreferredStream != null) {
                        candidates.add(findPreferredStream);
                    }
                }
                // With ranking enabled the candidates are ranked; otherwise they go through the
                // same filterCandidates used by label 1.
                List rankStreams = playerViewModel.streamRepository.isRankingEnabled() ? playerViewModel.rankStreams(str, candidates) : playerViewModel.filterCandidates(str, candidates);
                // The count passed with the list is 1 when ranking is enabled and 3 otherwise.
                return kotlin.collections.CollectionsKt.take(rankStreams, playerViewModel.streamRepository.isRankingEnabled() ? 1 : 3);
            }
        }
    }

    public StreamResolveCoroutine2(PlayerViewModel repository, List streams, String titleId, kotlin.coroutines.Continuation completion, int label) {
        super(1, completion);
        this.label = label;
        this.repository = repository;
        this.streams = streams;
        this.titleId = titleId;
    }
}
