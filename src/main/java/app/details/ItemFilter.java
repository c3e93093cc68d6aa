package app.details;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;
import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.ProgressiveVodSourceResult;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Filters the repository's sources against the captured identity. All three modes apply the same
 * filter, so mode only selects which branch runs.
 */
public final class ItemFilter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int mode;
    public final ProgressiveVodSourceResult $repository;
    public final PlaybackMediaIdentity $profile;

    public ItemFilter(ProgressiveVodSourceResult progressiveVodSourceResult, PlaybackMediaIdentity playbackMediaIdentity, kotlin.coroutines.Continuation continuation, int i) {
        super(1, continuation);
        this.mode = i;
        this.$repository = progressiveVodSourceResult;
        this.$profile = playbackMediaIdentity;
    }

    /**
     * Rebuilds with the same mode and a fresh continuation before running. Any mode other than 0
     * or 1 lands in the default branch and is recreated as mode 2.
     */
    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        switch (this.mode) {
            case 0:
                return new ItemFilter(this.$repository, this.$profile, continuation, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return new ItemFilter(this.$repository, this.$profile, continuation, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return new ItemFilter(this.$repository, this.$profile, continuation, 2).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlaybackMediaIdentity playbackMediaIdentity = this.$profile;
        ProgressiveVodSourceResult progressiveVodSourceResult = this.$repository;
        // Each branch returns a new list in source order. It is empty when getSources yields
        // nothing or no source passes. Every element must be a Stream2, otherwise the cast throws.
        switch (this.mode) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Iterable iterable = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    Stream2 stream2 = (Stream2) next;
                    String title = stream2.getTitle();
                    // A null title drops the source before either check runs. A source is kept
                    // only when both calls return as shown.
                    if (title != null && !kotlin.text.StringsKt.isBlank(title) && io.sentry.config.a_2.H(stream2, playbackMediaIdentity)) {
                        arrayList.add(next);
                    }
                }
                return arrayList;
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Iterable iterable2 = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    Stream2 stream22 = (Stream2) next2;
                    String title2 = stream22.getTitle();
                    if (title2 != null && !kotlin.text.StringsKt.isBlank(title2) && io.sentry.config.a_2.H(stream22, playbackMediaIdentity)) {
                        arrayList2.add(next2);
                    }
                }
                return arrayList2;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Iterable iterable3 = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList3 = new ArrayList();
                Iterator it3 = iterable3.iterator();
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    Stream2 stream23 = (Stream2) next3;
                    String title3 = stream23.getTitle();
                    if (title3 != null && !kotlin.text.StringsKt.isBlank(title3) && io.sentry.config.a_2.H(stream23, playbackMediaIdentity)) {
                        arrayList3.add(next3);
                    }
                }
                return arrayList3;
        }
    }
}
