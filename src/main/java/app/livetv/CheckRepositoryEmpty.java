/*
 * Coroutine body that answers whether any channels exist. It checks the captured playlist when one
 * is given and the whole catalog otherwise. n builds a fresh copy through v and then runs z with
 * the unit value.
 */
package app.livetv;

public final class CheckRepositoryEmpty extends cg.i_2 implements lg.f_2 {
    public final com.zenvaria.tv.data.repository.PlaylistId $playlistId;
    public final LiveTvCache $repository;


    public CheckRepositoryEmpty(LiveTvCache liveTvCache, com.zenvaria.tv.data.repository.PlaylistId playlistId, ag.d_2 continuation) {
        super(2, continuation);
        this.$repository = liveTvCache;
        this.$playlistId = playlistId;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // v takes the continuation first and the scope second, which is the reverse of n's
        // argument order. The scope argument is not kept; only the repository and playlist are
        // copied into the new instance.
        CheckRepositoryEmpty liveTvCache = (CheckRepositoryEmpty) v((ag.d_2) obj2, (wg.a0_2) obj);
        return liveTvCache.z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CheckRepositoryEmpty(this.$repository, this.$playlistId, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        // z returns the negation of isEmpty, boxed, so it yields true when at least one channel is
        // found.
        androidx.leanback.transition.c_2.J(obj);
        // Without a playlist, the whole catalog is checked
        return !(this.$playlistId == null ? this.$repository.iptvRepository.getCatalog().getChannels().isEmpty() : this.$repository.iptvRepository.getChannelsByPlaylist(this.$playlistId).isEmpty());
    }
}
