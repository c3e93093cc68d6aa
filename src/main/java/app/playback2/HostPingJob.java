/*
 * Builds a list of health-check addresses and launches one HostPingTask coroutine per address on
 * the CallbackOwner it receives. The API base address is normalized, parsed and given the path
 * /up, the panel address is handled the same way, and a fixed public generate_204 URL is always
 * added. Addresses that fail to parse drop out and duplicates are removed, so each distinct URL is
 * pinged once. The body has no suspension points and finishes in a single call.
 */
package app.playback2;

import app.callbacks.CallbackOwner;
import app.concurrency.CoroutineLauncher;
import app.coroutine.context.Continuation;
import app.coroutine.internal.SuspendLambda;
import app.functions.Function2;
import app.http.WebAddress;
import app.stdlib.LazyValue;
import app.stdlib.Unit;
import app.text.StringUtils;
import app.tv.lists.ArrayUtils;
import app.tv.lists.ListUtils;
import app.urls.WebAddressBuilder;
import java.util.List;

public final class HostPingJob extends SuspendLambda implements Function2 {

    public Object L$0;

    public HostPingJob(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return v(continuation, obj);
    }

    /**
     * Builds a fresh job for the given continuation and stores the scope in L$0, which
     * invokeSuspend later casts to CallbackOwner.
     */
    public final Continuation v(Continuation continuation, Object obj) {
        HostPingJob hostPingJob = new HostPingJob(2, continuation);
        hostPingJob.L$0 = obj;
        return hostPingJob;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        androidx.leanback.transition.c_2.J(obj);
        CallbackOwner callbackOwner = (CallbackOwner) this.L$0;
        LazyValue settings = ApiConfig.settings;
        String fallbackUrl = "https://api.mediabox.example/api/v1";
        // Surrounding whitespace and trailing slashes are stripped, so a base ending in "/api/v1/"
        // would become the same string without the final slash.
        String baseUrl = StringUtils.trimEnd(StringUtils.trim("https://api.mediabox.example/api/v1").toString(), '/');
        if (StringUtils.isBlank(baseUrl)) {
            baseUrl = "https://api.mediabox.example/api/v1";
        }
        // If the normalized base matches the panel address, ignoring case, the fallback address is
        // used instead.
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
        // A null address leaves apiPingUrl null, and the filterNotNull step below removes it.
        if (apiAddress != null) {
            WebAddressBuilder builder = apiAddress.newBuilder();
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
        for (String url : (List<String>) ListUtils.distinct(ArrayUtils.filterNotNull(new String[]{apiPingUrl, panelPingUrl, "https://www.gstatic.com/generate_204"}))) {
            // Each remaining URL gets its own HostPingTask launched on callbackOwner; with three
            // candidates, at most three tasks start.
            CoroutineLauncher.launch(callbackOwner, null, 0, new HostPingTask(callbackOwner, url, null), 3);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CallbackOwner callbackOwner = (CallbackOwner) obj;
        HostPingJob hostPingJob = (HostPingJob) v((Continuation) obj2, callbackOwner);
        Unit unit = Unit.INSTANCE;
        // invoke creates a new job and runs its body to completion within this call, then returns
        // Unit.
        hostPingJob.invokeSuspend(unit);
        return unit;
    }
}
