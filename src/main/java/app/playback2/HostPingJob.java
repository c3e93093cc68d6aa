package app.playback2;

import app.callbacks.CallbackOwner;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.http.WebAddress;
import app.stdlib.LazyValue;
import kotlin.Unit;
import app.urls.WebAddressBuilder;
import java.util.List;

/**
 * Starts one independent ping coroutine for each health-check URL, all inside the given owner's
 * scope.
 */
public final class HostPingJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object L$0;

    public HostPingJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HostPingJob hostPingJob = new HostPingJob(2, continuation);
        hostPingJob.L$0 = obj;
        return hostPingJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CallbackOwner callbackOwner = (CallbackOwner) this.L$0;
        LazyValue settings = ApiConfig.settings;
        String fallbackUrl = "https://api.mediabox.example/api/v1";
        // Surrounding whitespace and trailing slashes are removed. A blank result falls back to
        // the default address.
        String baseUrl = kotlin.text.StringsKt.trimEnd(kotlin.text.StringsKt.trim("https://api.mediabox.example/api/v1").toString(), new char[]{'/'});
        if (kotlin.text.StringsKt.isBlank(baseUrl)) {
            baseUrl = "https://api.mediabox.example/api/v1";
        }
        // An API address equal to the panel address, compared ignoring case, is replaced by the
        // fallback.
        String apiUrl = !baseUrl.equalsIgnoreCase("https://panel.mediabox.example/api/v1") ? baseUrl : fallbackUrl;
        WebAddress apiAddress = null;
        try {
            WebAddressBuilder builder = new WebAddressBuilder(1);
            builder.parse(null, apiUrl);
            apiAddress = builder.build();
        } catch (IllegalArgumentException e) {
            // Malformed address: its health check is skipped.
        }
        String apiPingUrl;
        if (apiAddress != null) {
            WebAddressBuilder builder = apiAddress.newBuilder();
            // The path is replaced, not appended, so the api/v1 segment is dropped while scheme
            // and host stay.
            builder.setPath("/up");
            apiPingUrl = builder.build().url;
        } else {
            apiPingUrl = null;
        }
        WebAddress panelAddress = null;
        try {
            WebAddressBuilder builder = new WebAddressBuilder(1);
            builder.parse(null, "https://panel.mediabox.example/api/v1");
            panelAddress = builder.build();
        } catch (IllegalArgumentException e) {
            // Malformed address: its health check is skipped.
        }
        String panelPingUrl;
        if (panelAddress != null) {
            WebAddressBuilder builder = panelAddress.newBuilder();
            builder.setPath("/up");
            panelPingUrl = builder.build().url;
        } else {
            panelPingUrl = null;
        }
        // One ping job per distinct reachable endpoint.
        for (String url : (List<String>) kotlin.collections.CollectionsKt.distinct(kotlin.collections.ArraysKt.filterNotNull(new String[]{apiPingUrl, panelPingUrl, "https://www.gstatic.com/generate_204"}))) {
            // Nulls from failed parses are filtered out and duplicates removed, so the fixed third
            // URL is always pinged. Each ping runs in its own launched coroutine.
            kotlinx.coroutines.BuildersKt.launch(callbackOwner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new HostPingTask(callbackOwner, url, null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallbackOwner callbackOwner = (CallbackOwner) obj;
        HostPingJob hostPingJob = (HostPingJob) create(callbackOwner, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Binds a fresh copy to the scope and runs it straight through; it never suspends.
        hostPingJob.invokeSuspend(unit);
        return unit;
    }
}
