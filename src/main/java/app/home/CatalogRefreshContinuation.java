/*
 * Suspension record for HomeViewModel2.prepareRows. It holds the repository, plus slots for a
 * pending list and a pending repository between resumptions.
 */
package app.home;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogRefreshContinuation extends ContinuationImpl {
    public final HomeViewModel2 catalogRepository;
    public List items;
    public HomeViewModel2 pendingRepository;
    public int state;
    public Object result;

    public CatalogRefreshContinuation(HomeViewModel2 catalogRepository, ContinuationImpl continuation) {
        super(continuation);
        this.catalogRepository = catalogRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        state |= Integer.MIN_VALUE;
        // Re-enters prepareRows with a null first argument and this object, which carries the
        // stored result and the marked state.
        return HomeViewModel2.prepareRows(catalogRepository, null, this);
    }
}
