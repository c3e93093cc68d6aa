package app.livetv;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This is a deferred call to CollectionUtils.loadData with all captured arguments. invoke() returns
 * Boolean.TRUE once loadData returns, and an exception from loadData propagates instead.
 */
public final class LoadDataAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.Job[] cancelJobs;
    public final androidx.compose.runtime.MutableState callback;
    public final int count;
    public final androidx.compose.foundation.lazy.LazyListState fieldName;
    public final kotlin.jvm.functions.Function1 focusState;
    public final androidx.compose.runtime.MutableState focusTarget;
    public final androidx.compose.ui.focus.FocusRequester handler;
    public final HashMap headers;
    public final int id;
    public final kotlinx.coroutines.CoroutineScope index;
    public final LinkedHashMap map;
    public final int maxRetries;
    public final androidx.compose.ui.focus.FocusRequester nextHandler;
    public final kotlin.jvm.functions.Function0 nextAction;
    public final androidx.compose.runtime.MutableState onCancel;
    public final kotlin.jvm.functions.Function0 onComplete;
    public final kotlin.jvm.functions.Function1 onError;
    public final String onStart;
    public final CacheMetadata onStop;
    public final kotlin.jvm.functions.Function1 priceField;
    public final HashMap query;
    public final List playerScreenKt;
    public final List stateHolder;
    public final String url;

    /**
     * id comes last here but is stored first. It never reaches loadData and only selects the
     * branch. The other arguments follow the order in which loadData takes them.
     */
    public LoadDataAction(String url, CacheMetadata onStop, int maxRetries, HashMap headers, String onStart,
                              HashMap query, int count, List stateHolder, kotlin.jvm.functions.Function1 focusState,
                              List playerScreenKt, androidx.compose.runtime.MutableState callback, androidx.compose.runtime.MutableState focusTarget,
                              kotlinx.coroutines.Job[] cancelJobs, kotlin.jvm.functions.Function1 priceField, kotlinx.coroutines.CoroutineScope index,
                              androidx.compose.runtime.MutableState onCancel, LinkedHashMap map,
                              androidx.compose.foundation.lazy.LazyListState fieldName, kotlin.jvm.functions.Function1 onError,
                              kotlin.jvm.functions.Function0 onComplete, kotlin.jvm.functions.Function0 nextAction, androidx.compose.ui.focus.FocusRequester handler,
                              androidx.compose.ui.focus.FocusRequester nextHandler, int id) {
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
    public final Object invoke() {
        // The branches differ only in the final argument: id 0 passes -1, and any other id passes
        // 1. Any change to the argument list must be made in both branches.
        switch (this.id) {
            default:
                androidx.compose.runtime.MutableState ref = this.focusTarget;
                androidx.compose.ui.focus.FocusRequester keyEvent = this.nextHandler;
                CollectionUtils.loadData(this.url, this.onStop, this.maxRetries, this.headers, this.onStart, this.query, this.count, this.stateHolder, this.focusState, this.playerScreenKt, this.callback, ref, this.cancelJobs, this.priceField, this.index, this.onCancel, this.map, this.fieldName, this.onError, this.onComplete, this.nextAction, this.handler, keyEvent, 1);
                return Boolean.TRUE;
            case 0:
                androidx.compose.runtime.MutableState ref0 = this.focusTarget;
                androidx.compose.ui.focus.FocusRequester keyEvent0 = this.nextHandler;
                CollectionUtils.loadData(this.url, this.onStop, this.maxRetries, this.headers, this.onStart, this.query, this.count, this.stateHolder, this.focusState, this.playerScreenKt, this.callback, ref0, this.cancelJobs, this.priceField, this.index, this.onCancel, this.map, this.fieldName, this.onError, this.onComplete, this.nextAction, this.handler, keyEvent0, -1);
                return Boolean.TRUE;
        }
    }
}
