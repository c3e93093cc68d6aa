/*
 * Filters the sources of a ProgressiveVodSourceResult down to the Stream2 entries that have a
 * usable title and that io.sentry.config.a_2.H accepts together with the captured
 * PlaybackMediaIdentity. b is the entry point: it builds a new instance with the same captured
 * values and the given continuation, then runs z on it at once, so the filtering happens in one
 * call without suspending. The three modes run identical code and return the same list for the
 * same input.
 */
package app.details;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;
import com.zenvaria.tv.data.model.Stream2;
import com.zenvaria.tv.data.repository.ProgressiveVodSourceResult;
import java.util.ArrayList;
import java.util.Iterator;

public final class ItemFilter extends cg.i_2 implements lg.d_2 {
    /**
     * Only 0 and 1 are told apart; any other value behaves as 2.
     */
    public final int mode;
    public final ProgressiveVodSourceResult $repository;
    public final PlaybackMediaIdentity $profile;

    public ItemFilter(ProgressiveVodSourceResult progressiveVodSourceResult, PlaybackMediaIdentity playbackMediaIdentity, ag.d_2 continuation, int i) {
        super(1, continuation);
        this.mode = i;
        this.$repository = progressiveVodSourceResult;
        this.$profile = playbackMediaIdentity;
    }

    @Override
    public final Object b(Object obj) {
        ag.d_2 continuation = (ag.d_2) obj;
        // Each call makes a fresh instance, so the new body sees the continuation passed in, and
        // this instance's own continuation is never reused. A mode such as 7 is rebuilt as mode 2.
        switch (this.mode) {
            case 0:
                return new ItemFilter(this.$repository, this.$profile, continuation, 0).z(vf.b0_2.a);
            case 1:
                return new ItemFilter(this.$repository, this.$profile, continuation, 1).z(vf.b0_2.a);
            default:
                return new ItemFilter(this.$repository, this.$profile, continuation, 2).z(vf.b0_2.a);
        }
    }

    @Override
    public final Object z(Object obj) {
        PlaybackMediaIdentity playbackMediaIdentity = this.$profile;
        ProgressiveVodSourceResult progressiveVodSourceResult = this.$repository;
        switch (this.mode) {
            case 0:
                bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
                // The incoming result passes through androidx.leanback.transition.c_2.J before any
                // source is read.
                androidx.leanback.transition.c_2.J(obj);
                Iterable iterable = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    Stream2 stream2 = (Stream2) next;
                    String title = stream2.getTitle();
                    // A title must be non-null and rejected by ug.l_2.Q0 before H is consulted, so
                    // H never sees a stream with a null title. Kept entries stay in source order,
                    // and an empty source list gives an empty list.
                    if (title != null && !ug.l_2.Q0(title) && io.sentry.config.a_2.H(stream2, playbackMediaIdentity)) {
                        arrayList.add(next);
                    }
                }
                return arrayList;
            case 1:
                bg.a_2 coroutineSingletons2 = bg.a_2.COROUTINE_SUSPENDED;
                androidx.leanback.transition.c_2.J(obj);
                Iterable iterable2 = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    Stream2 stream22 = (Stream2) next2;
                    String title2 = stream22.getTitle();
                    if (title2 != null && !ug.l_2.Q0(title2) && io.sentry.config.a_2.H(stream22, playbackMediaIdentity)) {
                        arrayList2.add(next2);
                    }
                }
                return arrayList2;
            default:
                bg.a_2 coroutineSingletons3 = bg.a_2.COROUTINE_SUSPENDED;
                androidx.leanback.transition.c_2.J(obj);
                Iterable iterable3 = (Iterable) progressiveVodSourceResult.getSources();
                ArrayList arrayList3 = new ArrayList();
                Iterator it3 = iterable3.iterator();
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    Stream2 stream23 = (Stream2) next3;
                    String title3 = stream23.getTitle();
                    if (title3 != null && !ug.l_2.Q0(title3) && io.sentry.config.a_2.H(stream23, playbackMediaIdentity)) {
                        arrayList3.add(next3);
                    }
                }
                return arrayList3;
        }
    }
}
