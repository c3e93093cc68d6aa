package app.livetv;

import android.content.Context;
import android.provider.Settings;

import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The request is sent through chain.proceed before the setting is read, so the setting only ever affects
 * the response.
 */
public final class StallLabInterceptor implements okhttp3.Interceptor {
    public static final String DEBUG_STALL_LAB_KEY = "primehub_tv_stall_lab";
    public final Context context;

    public StallLabInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) {
        Context context = this.context;
        okhttp3.Request request = (okhttp3.Request) chain.request();
        okhttp3.Response response = chain.proceed(request);
        Object settingValue;
        try {
            settingValue = Settings.Global.getString(context.getContentResolver(), DEBUG_STALL_LAB_KEY);
        } catch (Throwable th) {
            settingValue = kotlin.ResultKt.createFailure(th);
        }
        // A kotlin.Result.Failure value, as can come from the catch above, counts as an unset key.
        if (settingValue instanceof kotlin.Result.Failure) {
            settingValue = null;
        }
        String str = (String) settingValue;
        Long stallValue = null;
        if (str != null) {
            String trimmed = kotlin.text.StringsKt.trim(str).toString();
            if (trimmed != null) {
                Long parsed = kotlin.text.StringsKt.toLongOrNull(trimmed);
                // Only a number above zero enables wrapping. "0", "-5", or text for which
                // StringsKt.toLongOrNull returns null leaves the response as is.
                if (parsed != null && parsed.longValue() > 0L) {
                    stallValue = parsed;
                }
            }
        }
        if (stallValue != null) {
            okhttp3.ResponseBody body = response.body();
            if (body != null && response.isSuccessful()) {
                String url = request.url().b();
                Set knownTypes = LivePlaybackHelper.knownTypes;
                if (!kotlin.text.StringsKt.contains(url, ".m3u8", true)) {
                    // The body is only wrapped when the configured value differs from the last applied one.
                    AtomicLong lastApplied = IdSequence.nextId;
                    long current = lastApplied.get();
                    // With nextId at 500 and the setting at 500, nothing is wrapped. Setting 800
                    // wraps just the next eligible response, and of concurrent callers only one
                    // wins the compareAndSet.
                    if (current != stallValue.longValue() && lastApplied.compareAndSet(current, stallValue)) {
                        okhttp3.Response.Builder builder = response.newBuilder();
                        okio.BufferedSource source = okio.Okio.buffer(new StallingSource(body.source(), (okhttp3.internal.connection.RealCall) chain.call()));
                        okhttp3.MediaType contentType = body.contentType();
                        long contentLength = body.contentLength();
                        // The replacement body keeps the original content type and length.
                        builder.body(new okhttp3.internal.http.RealResponseBody(contentType, contentLength, source, 0));
                        response = builder.build();
                    }
                }
            }
        }
        return response;
    }
}
