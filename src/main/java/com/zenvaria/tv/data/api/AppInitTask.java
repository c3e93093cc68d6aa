/*
 * Acts as many zero-argument tasks in one class: invoke switches on the stage fixed at
 * construction and returns that stage's result as Object. Stages 0 and 22 each build a new
 * OkHttpClient from differently configured builders. Most other stages return an initial value
 * from q0.o_2, and stages 7 and 26 read elapsedRealtime. Stage 19 starts the TV session with a
 * stage-20 task as its callback. Any unmatched stage, including the 29 set by the AppSettings
 * constructor, resets cast state. Only the stage field is held, so one instance can be invoked
 * again.
 */
package com.zenvaria.tv.data.api;

import android.os.SystemClock;

import app.ui.auth.TvScreens;
import app.calendar.Mode;
import app.cast.CastManager;
import app.cast.CastState;
import app.details.ReleaseNoticeKt;
import app.dns.HttpClients;
import app.dns.ProviderRouter;
import home.HomeViewModel2;
import app.home.PlayerStateHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import settings.AppSettings;
import sync.DeviceType2;
import app.sync3.SessionController;
import sync.SessionEvent;
import app.sync3.SyncConstants;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class AppInitTask implements Function0 {
    /**
     * Values 0 to 28 select their own case; any other value runs the default branch.
     */
    public final int stage;

    public AppInitTask(int stage) {
        this.stage = stage;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.stage) {
            case 0:
                YouTubeChunkedDataSourceFactory.Companion companion = YouTubeChunkedDataSourceFactory.Companion;
                // A fresh builder per call, so each stage-0 invocation returns a separate client.
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                HttpClients httpClients = HttpClients.INSTANCE;
                httpClientBuilder.h(HttpClients.getCoreService());
                httpClientBuilder.protocols(wf.p_2.j(Protocol.HTTP_1_1));
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpClientBuilder.b = new j7.s_2(4, 10L, timeUnit);
                httpClientBuilder.e(8L, timeUnit);
                httpClientBuilder.m(10L, timeUnit);
                httpClientBuilder.h = true;
                httpClientBuilder.i = true;
                return new OkHttpClient(httpClientBuilder);
            case 1:
                // These cases only choose the initial value passed to q0.o_2.Q with q0.p0_2.t.
                // Pairs such as 1 and 2, or 3 and 4, run identical calls, while 10, 11, 14 and 15
                // call q0.o_2.O with 0.
                return q0.o_2.Q(Boolean.FALSE, q0.p0_2.t);
            case 2:
                return q0.o_2.Q(Boolean.FALSE, q0.p0_2.t);
            case 3:
                return q0.o_2.Q(-1, q0.p0_2.t);
            case 4:
                return q0.o_2.Q(-1, q0.p0_2.t);
            case 5:
                return q0.o_2.Q("", q0.p0_2.t);
            case 6:
                return q0.o_2.Q("", q0.p0_2.t);
            case 7:
                // elapsedRealtime counts milliseconds since boot, deep sleep included, so the Long
                // is not moved by wall-clock changes; stage 26 returns the same kind of value.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 8:
                return q0.o_2.Q("", q0.p0_2.t);
            case 9:
                return q0.o_2.Q(Mode.GRID, q0.p0_2.t);
            case 10:
                return q0.o_2.O(0);
            case 11:
                return q0.o_2.O(0);
            case 12:
                return q0.o_2.Q("", q0.p0_2.t);
            case 13:
                return q0.o_2.Q(null, q0.p0_2.t);
            case 14:
                return q0.o_2.O(0);
            case 15:
                return q0.o_2.O(0);
            case 16:
                q0.e0_2 stateKey = ReleaseNoticeKt.noticeLocal;
                return Boolean.FALSE;
            case 17:
                q0.e0_2 stateKey2 = TvScreens.defaultLocal;
                return 0;
            case 18:
                q0.e0_2 stateKey3 = TvScreens.defaultLocal;
                return unit;
            case 19:
                // Passes a new stage-20 task, so the OPEN_TV event in case 20 is sent only when
                // the session controller invokes that task.
                SessionController.INSTANCE.startOnce(DeviceType2.TV, new AppInitTask(20));
                return unit;
            case 20:
                SyncConstants.rangeState.q(SessionEvent.OPEN_TV);
                return unit;
            case 21:
                return new PlayerStateHolder(0, 0, 1);
            case 22:
                ProviderRouter providerRouter = ProviderRouter.INSTANCE;
                // A builder separate from stage 0's, which ProviderRouter configures before the
                // remaining settings are applied.
                OkHttpClient.Builder httpClientBuilder2 = new OkHttpClient.Builder();
                ProviderRouter.INSTANCE.installInterceptors(httpClientBuilder2);
                httpClientBuilder2.b = new j7.s_2(2, 2L, TimeUnit.MINUTES);
                httpClientBuilder2.h = true;
                httpClientBuilder2.i = true;
                httpClientBuilder2.f = true;
                HttpClients httpClients2 = HttpClients.INSTANCE;
                httpClientBuilder2.h(HttpClients.getDnsResolver());
                TimeUnit unit2 = TimeUnit.SECONDS;
                httpClientBuilder2.e(15L, unit2);
                httpClientBuilder2.m(20L, unit2);
                return new OkHttpClient(httpClientBuilder2);
            case 23:
                return q0.o_2.Q(null, q0.p0_2.t);
            case 24:
                return q0.o_2.Q(null, q0.p0_2.t);
            case 25:
                return q0.o_2.Q(Boolean.FALSE, q0.p0_2.t);
            case 26:
                Set set = HomeViewModel2.TOP10_CATEGORY_IDS;
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 27:
                return q0.o_2.Q("", q0.p0_2.t);
            case 28:
                return q0.o_2.Q("", q0.p0_2.t);
            default:
                CastManager.routerCallbackAdded = false;
                Job job = CastManager.routeRefreshJob;
                // Both null checks let the teardown run even when no refresh job or media router
                // was set up.
                if (job != null) {
                    job.cancel(null);
                }
                j7.e0_2 mediaRouter = CastManager.mediaRouter;
                if (mediaRouter != null) {
                    mediaRouter.f(CastManager.routerCallback);
                }
                MutableStateFlow mutableStateFlow = CastManager.stateFlow;
                Object value;
                // Retries until compareAndSet wins, so a concurrent state change is not
                // overwritten. Mask 4091 is 4095 minus 4, so copy$default takes only the third
                // argument, false, and keeps every other property.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, CastState.copy$default((CastState) value, null, null, false, false, null, null, null, null, false, false, null, 4091)));
                return unit;
        }
    }

    /**
     * Always stores 29, which no case matches, so invoke runs the cast reset in the default
     * branch.
     */
    public AppInitTask(AppSettings appSettings) {
        this.stage = 29;
    }
}
