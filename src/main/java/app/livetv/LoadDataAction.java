/*
 * Holds every argument of one CollectionUtils.loadData call so that the call can be made later,
 * when d() runs. d() passes the stored values through unchanged, in constructor order with id left
 * out. It then appends a final int chosen by id: -1 when id is 0 and 1 for every other id. After
 * loadData returns, d() returns Boolean.TRUE. For example, two instances built from the same
 * values with id 0 and id 3 make loadData calls that differ only in that last argument, -1 versus
 * 1.
 */
package app.livetv;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class LoadDataAction implements lg.a_2 {
    public final wg.d1_2[] cancelJobs;
    public final q0.u0_2 callback;
    public final int count;
    public final a0.i0_2 fieldName;
    public final lg.d_2 focusState;
    public final q0.u0_2 focusTarget;
    public final g1.m_2 handler;
    public final HashMap headers;
    /**
     * Only the value 0 is distinguished. Any other id selects the default branch.
     */
    public final int id;
    public final wg.a0_2 index;
    public final LinkedHashMap map;
    public final int maxRetries;
    public final g1.m_2 nextHandler;
    public final lg.a_2 nextAction;
    public final q0.u0_2 onCancel;
    public final lg.a_2 onComplete;
    public final lg.d_2 onError;
    public final String onStart;
    public final CacheMetadata onStop;
    public final lg.d_2 priceField;
    public final HashMap query;
    public final List playerScreenKt;
    public final List stateHolder;
    public final String url;

    /**
     * Only references are stored. The maps, lists and array are shared with the caller, so changes
     * the caller makes before d() runs are seen by loadData.
     */
    public LoadDataAction(String url, CacheMetadata onStop, int maxRetries, HashMap headers, String onStart,
                              HashMap query, int count, List stateHolder, lg.d_2 focusState,
                              List playerScreenKt, q0.u0_2 callback, q0.u0_2 focusTarget,
                              wg.d1_2[] cancelJobs, lg.d_2 priceField, wg.a0_2 index,
                              q0.u0_2 onCancel, LinkedHashMap map,
                              a0.i0_2 fieldName, lg.d_2 onError,
                              lg.a_2 onComplete, lg.a_2 nextAction, g1.m_2 handler,
                              g1.m_2 nextHandler, int id) {
        this.id = id;
        this.url = url;
        this.onStop = onStop;
        this.maxRetries = maxRetries;
        this.headers = headers;
        this.onStart = onStart;
        this.query = query;
        this.count = count;
        this.stateHolder = stateHolder;
        this.focusState = focusState;
        this.playerScreenKt = playerScreenKt;
        this.callback = callback;
        this.focusTarget = focusTarget;
        this.cancelJobs = cancelJobs;
        this.priceField = priceField;
        this.index = index;
        this.onCancel = onCancel;
        this.map = map;
        this.fieldName = fieldName;
        this.onError = onError;
        this.onComplete = onComplete;
        this.nextAction = nextAction;
        this.handler = handler;
        this.nextHandler = nextHandler;
    }

    @Override
    public final Object d() {
        // The default branch is written first, but it still applies to every id except 0.
        switch (this.id) {
            default:
                q0.u0_2 ref = this.focusTarget;
                g1.m_2 keyEvent = this.nextHandler;
                // Every id other than 0 ends the call with 1.
                CollectionUtils.loadData(this.url, this.onStop, this.maxRetries, this.headers, this.onStart, this.query, this.count, this.stateHolder, this.focusState, this.playerScreenKt, this.callback, ref, this.cancelJobs, this.priceField, this.index, this.onCancel, this.map, this.fieldName, this.onError, this.onComplete, this.nextAction, this.handler, keyEvent, 1);
                return Boolean.TRUE;
            case 0:
                q0.u0_2 ref0 = this.focusTarget;
                g1.m_2 keyEvent0 = this.nextHandler;
                // Passing -1 here is the only difference from the default branch.
                CollectionUtils.loadData(this.url, this.onStop, this.maxRetries, this.headers, this.onStart, this.query, this.count, this.stateHolder, this.focusState, this.playerScreenKt, this.callback, ref0, this.cancelJobs, this.priceField, this.index, this.onCancel, this.map, this.fieldName, this.onError, this.onComplete, this.nextAction, this.handler, keyEvent0, -1);
                return Boolean.TRUE;
        }
    }
}
