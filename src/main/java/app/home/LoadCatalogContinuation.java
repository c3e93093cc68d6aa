/*
 * Suspension record for HomeViewModel2.loadRows. It keeps slots for a name, an id set, a count, a
 * list, a flag and a pending repository across resumptions.
 */
package app.home;

import java.util.List;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCatalogContinuation extends ContinuationImpl {
    public final HomeViewModel2 repository;
    public String name;
    public Set ids;
    public Integer count;
    public List items;
    public int label;
    public Object result;
    public boolean flag;
    public HomeViewModel2 pendingRepository;

    public LoadCatalogContinuation(HomeViewModel2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        label |= Integer.MIN_VALUE;
        Set tvExcludedIds = HomeViewModel2.TOP10_CATEGORY_IDS;
        // On resume every ordinary argument is null or false. loadRows receives this record, whose
        // fields and stored result carry the state forward.
        return repository.loadRows(null, null, false, null, null, this);
    }
}
