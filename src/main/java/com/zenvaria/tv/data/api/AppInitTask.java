package com.zenvaria.tv.data.api;

import android.os.SystemClock;

import app.ui.auth.TvScreens;
import app.calendar.CalendarFocusZone;
import app.cast.CastManager;
import app.cast.CastState;
import app.details.ReleaseNoticeKt;
import app.dns.HttpClients;
import app.dns.ProviderRouter;
import app.home.HomeViewModel;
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

/**
 * stage picks which branch invoke runs; stages 0 and 22 build a new OkHttpClient on every call.
 */
public final class AppInitTask implements Function0 {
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
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                HttpClients httpClients = HttpClients.INSTANCE;
                httpClientBuilder.dns(HttpClients.getCoreService());
                // Restricting protocols to HTTP/1.1 stops HTTP/2 from being negotiated for this
                // client.
                httpClientBuilder.protocols(kotlin.collections.CollectionsKt.listOf(Protocol.HTTP_1_1));
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpClientBuilder.connectionPool(new okhttp3.ConnectionPool(4, 10L, timeUnit));
                httpClientBuilder.connectTimeout(8L, timeUnit);
                httpClientBuilder.readTimeout(10L, timeUnit);
                httpClientBuilder.followRedirects(true);
                httpClientBuilder.followSslRedirects(true);
                return new OkHttpClient(httpClientBuilder);
            case 1:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(-1, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(-1, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                // elapsedRealtime is monotonic since boot, so differences stay valid across
                // wall-clock changes.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 8:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(CalendarFocusZone.GRID, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
            case 11:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
            case 12:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 13:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 14:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
            case 15:
                return androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(0);
            case 16:
                androidx.compose.runtime.CompositionLocal stateKey = ReleaseNoticeKt.noticeLocal;
                return Boolean.FALSE;
            case 17:
                androidx.compose.runtime.CompositionLocal stateKey2 = TvScreens.defaultLocal;
                return 0;
            case 18:
                androidx.compose.runtime.CompositionLocal stateKey3 = TvScreens.defaultLocal;
                return unit;
            case 19:
                // Stage 20 is the callback handed to startOnce; it emits OPEN_TV on rangeState.
                SessionController.INSTANCE.startOnce(DeviceType2.TV, new AppInitTask(20));
                return unit;
            case 20:
                SyncConstants.rangeState.tryEmit(SessionEvent.OPEN_TV);
                return unit;
            case 21:
                return new PlayerStateHolder(0, 0, 1);
            case 22:
                ProviderRouter providerRouter = ProviderRouter.INSTANCE;
                OkHttpClient.Builder httpClientBuilder2 = new OkHttpClient.Builder();
                // Interceptors must be on the builder before construction, because the built
                // client keeps the configuration it was built with and does not see later builder
                // changes.
                ProviderRouter.INSTANCE.installInterceptors(httpClientBuilder2);
                httpClientBuilder2.connectionPool(new okhttp3.ConnectionPool(2, 2L, TimeUnit.MINUTES));
                httpClientBuilder2.followRedirects(true);
                httpClientBuilder2.followSslRedirects(true);
                httpClientBuilder2.retryOnConnectionFailure(true);
                HttpClients httpClients2 = HttpClients.INSTANCE;
                httpClientBuilder2.dns(HttpClients.getDnsResolver());
                TimeUnit unit2 = TimeUnit.SECONDS;
                httpClientBuilder2.connectTimeout(15L, unit2);
                httpClientBuilder2.readTimeout(20L, unit2);
                return new OkHttpClient(httpClientBuilder2);
            case 23:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 24:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 26:
                Set set = HomeViewModel.TOP10_CATEGORY_IDS;
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 27:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 28:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            // Any stage outside 0 to 28 runs this Cast teardown, including the 29 set by the
            // AppSettings constructor.
            default:
                CastManager.routerCallbackAdded = false;
                Job job = CastManager.routeRefreshJob;
                if (job != null) {
                    job.cancel(null);
                }
                j7.e0_2 mediaRouter = CastManager.mediaRouter;
                if (mediaRouter != null) {
                    mediaRouter.f(CastManager.routerCallback);
                }
                MutableStateFlow mutableStateFlow = CastManager.stateFlow;
                Object value;
                // This is a compare-and-set retry: if another writer changes the state between
                // read and write, the copy is rebuilt from the newer value. Mask 4091 has only bit
                // 2 clear, so only the third field is replaced, with false; every other field
                // keeps its current value.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, CastState.copy$default((CastState) value, null, null, false, false, null, null, null, null, false, false, null, 4091)));
                return unit;
        }
    }

    /**
     * The AppSettings argument is not stored; this constructor only selects stage 29.
     */
    public AppInitTask(AppSettings appSettings) {
        this.stage = 29;
    }
}
