/*
 * Runs as a two-argument step that shrinks the channel catalog held by a TvViewModel when the live
 * TV memory budget is not at PlayerUiState.NORMAL. n builds a fresh instance through v and runs z
 * with vf.b0_2.a. z reads the budget and the current ChannelSnapshot, picks the channel ids to
 * keep, and commits a copy of the snapshot whose catalog, favorite ids and hidden ids are cut down
 * to that set. Nothing is committed when the budget is normal, the limit is not positive, or the
 * catalog already fits.
 */
package app.livetv;

import app.envelope.MapperFunction;
import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.CatalogSnapshot;
import com.zenvaria.tv.data.repository.ContentMatchFunction;
import com.zenvaria.tv.data.repository.MapValueReader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CountryStatsContinuation extends cg.i_2 implements lg.f_2 {
    public final LiveTvEpgWindowInput owner;
    public final LiveTvEpgWindowState2 result;

    public CountryStatsContinuation(LiveTvEpgWindowInput input, LiveTvEpgWindowState2 state, ag.d_2 continuation) {
        super(2, continuation);
        this.owner = input;
        this.result = state;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        // The scope is passed only to v, which ignores it, so each call runs on a new instance
        // sharing owner and result.
        return ((CountryStatsContinuation) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        return new CountryStatsContinuation(this.owner, this.result, continuation);
    }

    @Override
    public final Object z(Object outcome) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(outcome);
        LiveTvMemoryBudget liveTvMemoryBudget = this.owner.liveTvMemoryBudget;
        // Every level other than NORMAL leads to trimming, and those levels are not told apart
        // here.
        boolean reduced = liveTvMemoryBudget.level != PlayerUiState.NORMAL;
        if (reduced) {
            TvViewModel tvViewModel = this.owner.viewModel;
            Collection channelIds = (Collection) this.result.channelIds;
            int limit = liveTvMemoryBudget.epgWindowLimit;
            // A limit of zero or below means no trimming at all.
            if (limit > 0) {
                ChannelSnapshot value = (ChannelSnapshot) tvViewModel.uiState.getValue();
                Map map = value.catalog.channelsById();
                // Trim the catalog to the channels that fit the EPG window limit
                if (map.size() > limit) {
                    // The kept set is ordered and ignores duplicates, so an id added by more than
                    // one step counts once. Its first entries come from result.channelIds, passed
                    // through MapperFunction, MapValueReader over the catalog map, and the limit.
                    LinkedHashSet linkedHashSet = new LinkedHashSet(limit);
                    Iterator it = tg.m_2.q0(tg.m_2.d0(tg.m_2.k0(wf.o_2.H(channelIds), new MapperFunction(16)), new MapValueReader(6, map)), limit).iterator();
                    while (it.hasNext()) {
                        linkedHashSet.add((String) it.next());
                    }
                    // The current channel id is added after those first picks, so the set can hold
                    // more ids than limit. For example, if the picks are two ids, the catalog has
                    // five channels and the current one is not among the picks, the set has three
                    // ids before ContentMatchFunction adds any.
                    String currentId = value.channelStore.currentChannelId();
                    if (ug.l_2.Q0(currentId) || !map.containsKey(currentId)) {
                        currentId = null;
                    }
                    if (currentId != null) {
                        linkedHashSet.add(currentId);
                    }
                    // ContentMatchFunction gets the map, the kept set and the limit, and each
                    // catalog id it lets through is added in catalog id order.
                    ContentMatchFunction contentMatchFunction = new ContentMatchFunction(map, linkedHashSet, limit, 4);
                    tg.g_2 filtered = new tg.g_2(tg.m_2.d0(wf.o_2.H(value.catalog.channelIds()), contentMatchFunction));
                    while (filtered.hasNext()) {
                        linkedHashSet.add((String) filtered.next());
                    }
                    // An empty set would wipe the catalog, and a set as large as the map would
                    // change nothing, so both skip the commit.
                    if (!linkedHashSet.isEmpty() && linkedHashSet.size() < map.size()) {
                        // Entries are copied in the map's own iteration order, keeping only the
                        // ids in the set.
                        LinkedHashMap linkedHashMap = new LinkedHashMap();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            if (linkedHashSet.contains((String) entry.getKey())) {
                                linkedHashMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        CatalogSnapshot catalogSnapshot = CatalogSnapshot.copy(value.catalog, null, null, linkedHashMap, null, null, null, null, 507);
                        // Favorite and hidden ids are filtered to the kept set, so neither refers
                        // to a channel the new catalog lacks.
                        Iterable iterable = value.favoriteIds;
                        HashSet hashSet = new HashSet();
                        for (Object id : iterable) {
                            if (linkedHashSet.contains((String) id)) {
                                hashSet.add(id);
                            }
                        }
                        Iterable iterable2 = value.hiddenIds;
                        HashSet hashSet2 = new HashSet();
                        for (Object id : iterable2) {
                            if (linkedHashSet.contains((String) id)) {
                                hashSet2.add(id);
                            }
                        }
                        // The trimmed catalog and the two filtered id sets are committed together
                        // in one copied snapshot.
                        tvViewModel.commitState(ChannelSnapshot.copy(value, false, null, null, 0, null, catalogSnapshot, null, null, null, null, hashSet, hashSet2, false, null, null, null, 0L, 2047967));
                    }
                }
            }
        }
        // Every path, trimmed or not, returns vf.b0_2.a.
        return vf.b0_2.a;
    }
}
