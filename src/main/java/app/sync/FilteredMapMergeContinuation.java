/*
 * Builds a channel map for a set of ids by combining stored repository data with matching entries
 * from a CatalogSnapshot. The repository lookup runs first, with EmptyMap standing in for null.
 * The snapshot's channelsById map is then narrowed to the requested keys. Only when that narrowed
 * map is non-empty are the two combined through CollectionUtils.mergeMaps with
 * MergeGuideSlice.mergeGuide. invoke and create go through v, which rebuilds the instance from the
 * captured view model, id set and snapshot.
 */
package app.sync;

import app.coroutine.context.Continuation;
import androidx.leanback.transition.c_2;
import app.livetv.CollectionUtils;
import bg.CoroutineSingletons;
import cg.SuspendLambda;
import com.zenvaria.tv.data.model.CatalogSnapshot;
import com.zenvaria.tv.data.repository.EmptyMarker2;
import com.zenvaria.tv.data.repository.IptvRepository;
import lg.Function2;
import vf.Unit;
import app.tv.lists.EmptyMap;
import wg.CoroutineScope;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class FilteredMapMergeContinuation extends SuspendLambda implements Function2 {
    public final TvViewModel this$0;
    public final LinkedHashSet $ids;
    public final CatalogSnapshot $preferences;

    public FilteredMapMergeContinuation(TvViewModel tvViewModel, LinkedHashSet linkedHashSet, CatalogSnapshot catalogSnapshot, Continuation continuation) {
        super(2, continuation);
        this.this$0 = tvViewModel;
        this.$ids = linkedHashSet;
        this.$preferences = catalogSnapshot;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((FilteredMapMergeContinuation) v((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    public final Continuation v(Continuation continuation, Object obj) {
        return new FilteredMapMergeContinuation(this.this$0, this.$ids, this.$preferences, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        IptvRepository iptvRepository = this.this$0.iptvRepository;
        LinkedHashSet ids = this.$ids;
        EmptyMarker2 companion = IptvRepository.Companion;
        Map map = iptvRepository.loadMapByIds(ids, wf.w_2.p);
        // A null from loadMapByIds becomes EmptyMap.INSTANCE, so both return paths below hand back
        // a non-null map.
        if (map == null) {
            map = EmptyMap.INSTANCE;
        }
        Map mapCatalog = this.$preferences.channelsById();
        // LinkedHashMap keeps the snapshot's iteration order for the kept entries. For example,
        // ids {a, b} against a snapshot holding a and c keeps only a.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Keep only the catalog entries whose key was requested
        for (Map.Entry entry : (Set<Map.Entry>) mapCatalog.entrySet()) {
            if (ids.contains(entry.getKey())) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        // When no snapshot entry was requested, the repository map is returned unchanged and
        // mergeMaps is skipped.
        if (linkedHashMap.isEmpty()) {
            return map;
        }
        return CollectionUtils.mergeMaps(linkedHashMap, map, MergeGuideSlice.mergeGuide);
    }
}
