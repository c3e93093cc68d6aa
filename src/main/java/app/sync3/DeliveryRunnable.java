/*
 * A Runnable that builds a JSON object with SessionGuard.buildChoiceJson from the captured client,
 * token, retry count, device id, store, URL and timeout, then hands it to the callback. Every
 * failure is absorbed inside run. If building throws, the callback is skipped. If the callback
 * throws, that error is dropped, so run itself never throws.
 */
package app.sync3;

import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock;

import app.details.ProgressCache;
import app.livetv.SwitchLambda;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

public final class DeliveryRunnable extends Object implements Runnable {
    public final ProgressCache client;
    public final String token;
    public final int retries;
    public final String deviceId;
    public final UnreleasedSeriesBlock store;
    public final String url;
    public final long timeoutMs;
    public final SwitchLambda callback;

    public DeliveryRunnable(ProgressCache progressCache, String token, int retries, String deviceId, UnreleasedSeriesBlock store, String url, long timeoutMs, SwitchLambda callback) {
        this.client = progressCache;
        this.token = token;
        this.retries = retries;
        this.deviceId = deviceId;
        this.store = store;
        this.url = url;
        this.timeoutMs = timeoutMs;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object obj;
        ProgressCache progressCache = this.client;
        String token = this.token;
        int retries = this.retries;
        String pin = this.deviceId;
        UnreleasedSeriesBlock store = this.store;
        String url = this.url;
        long timeoutMs = this.timeoutMs;
        SwitchLambda callback = this.callback;
        try {
            obj = SessionGuard.buildChoiceJson(progressCache, token, retries, pin, store, url, timeoutMs);
        } catch (Throwable e) {
            obj = ResultKt.createFailure(e);
        }
        // A Result.Failure from the catch becomes null here, so a failed build and a null result
        // both skip the callback.
        JSONObject json = (JSONObject) (obj instanceof Result.Failure ? null : obj);
        if (json != null) {
            try {
                callback.accept(json);
            } catch (Throwable e) {
                // The failure object is created and then discarded, so an error from the callback
                // is not passed on anywhere.
                ResultKt.createFailure(e);
            }
        }
    }
}
