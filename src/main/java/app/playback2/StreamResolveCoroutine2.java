/*
 * Carries three stream-selection tasks over a title id and a list of Stream2, picked by label.
 * Label 0 returns the first part of resolveSelection's answer, or null on an empty list. Label 1
 * returns filterCandidates. Any other label maps each stream to a preferred stream, ranks or
 * filters the survivors, and passes them with a count to wf.o_2.s0. b builds a fresh copy with the
 * same label and runs it at once.
 */
package app.playback2;

import com.zenvaria.tv.data.model.Stream2;
import java.util.ArrayList;
import java.util.List;

public final class StreamResolveCoroutine2 extends cg.i_2 implements lg.d_2 {
    public final int label;
    public final List streams;
    public final PlayerViewModel repository;
    public final String titleId;

    /**
     * This constructor always sets label 2, which reaches the default branches in b and z; its
     * argument order differs from the five-argument constructor.
     */
    public StreamResolveCoroutine2(ag.d_2 completion, PlayerViewModel repository, String titleId, List streams) {
        super(1, completion);
        this.label = 2;
        this.streams = streams;
        this.repository = repository;
        this.titleId = titleId;
    }

    @Override
    public final Object b(Object obj) {
        // Each case makes a new instance with the same data and label and returns what that
        // instance's z gives for the unit value, so b never runs z on this instance.
        switch (this.label) {
            case 0: {
                ag.d_2 completion = (ag.d_2) obj;
                return new StreamResolveCoroutine2(this.repository, this.streams, this.titleId, completion, 0).z(vf.b0_2.a);
            }
            case 1: {
                ag.d_2 completion = (ag.d_2) obj;
                return new StreamResolveCoroutine2(this.repository, this.streams, this.titleId, completion, 1).z(vf.b0_2.a);
            }
            default: {
                ag.d_2 completion = (ag.d_2) obj;
                return new StreamResolveCoroutine2(completion, this.repository, this.titleId, this.streams).z(vf.b0_2.a);
            }
        }
    }

    @Override
    public final Object z(Object obj) {
        ArrayList<Stream2> candidates;
        switch (this.label) {
            case 0: {
                bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
                androidx.leanback.transition.c_2.J(obj);
                int i = PlayerViewModel.DEFAULT_WINDOW;
                PlayerViewModel this$0 = this.repository;
                this$0.getClass();
                List<Stream2> streams = this.streams;
                // An empty list short-circuits to null without calling resolveSelection.
                if (streams.isEmpty()) {
                    return null;
                }
                return this$0.resolveSelection(this.titleId, false, streams).first;
            }
            case 1: {
                bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
                androidx.leanback.transition.c_2.J(obj);
                int i = PlayerViewModel.DEFAULT_WINDOW;
                return this.repository.filterCandidates(this.titleId, this.streams);
            }
            default: {
                bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
                androidx.leanback.transition.c_2.J(obj);
                PlayerViewModel playerViewModel = this.repository;
                String str = this.titleId;
                List<Stream2> list = this.streams;
                candidates = new ArrayList<>();
                // Streams for which findPreferredStream returns null are skipped; the rest keep
                // input order, and an empty input leaves candidates empty.
                for (Stream2 stream2 : (Iterable<Stream2>) list) {
                    List extractKeys = wf.p_2.j(stream2);
                    int i = PlayerViewModel.DEFAULT_WINDOW;
                    Stream2 findPreferredStream = playerViewModel.findPreferredStream(str, extractKeys);
                    if (findPreferredStream != null) {
                        candidates.add(findPreferredStream);
                    }
                }
                // With ranking enabled the candidates go through rankStreams and s0 receives 1;
                // otherwise filterCandidates is used and s0 receives 3.
                List rankStreams = playerViewModel.streamRepository.isRankingEnabled() ? playerViewModel.rankStreams(str, candidates) : playerViewModel.filterCandidates(str, candidates);
                return wf.o_2.s0(rankStreams, playerViewModel.streamRepository.isRankingEnabled() ? 1 : 3);
            }
        }
    }

    public StreamResolveCoroutine2(PlayerViewModel repository, List streams, String titleId, ag.d_2 completion, int label) {
        super(1, completion);
        this.label = label;
        this.repository = repository;
        this.streams = streams;
        this.titleId = titleId;
    }
}
