package app.playback3;

import kotlin.coroutines.Continuation;
import android.content.Context;
import kotlin.ResultKt;
import app.core.ArtCacheManager;
import app.di.AppComponent;
import app.diskcache.Cache;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that drops one key from both the disk cache and the art cache.
 */
public final class ClearCacheEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final String $key;
    public final AppComponent $component;
    public final Context $context;

    public ClearCacheEffect(String key, AppComponent component, Context context, Continuation completion) {
        super(2, completion);
        this.$key = key;
        this.$component = component;
        this.$context = context;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh copy through create, with p1 stored as L$0, then runs its body with
        // Unit.
        return ((ClearCacheEffect) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        ClearCacheEffect $this$create = new ClearCacheEffect(this.$key, this.$component, this.$context, $completion);
        $this$create.L$0 = value;
        return $this$create;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        CoroutineScope $this$LaunchedEffect = (CoroutineScope) this.L$0;
        String key = this.$key;
        // A null key returns null and leaves both caches untouched.
        if (key == null) {
            return null;
        }
        Context context = this.$context;
        // The disk cache state may hold null; in that case only the art cache is checked.
        Cache restartableBitmapLoadFailed$removeFromCache11 = (Cache) this.$component.diskCacheState.getValue();
        if (restartableBitmapLoadFailed$removeFromCache11 != null) {
            restartableBitmapLoadFailed$removeFromCache11.remove(key);
        }
        ArtCacheManager manager = ArtCacheManager.quaternary;
        // Removal is tried only for keys hasAssetCollection reports. Failures go to ResultKt.createFailure and are
        // not thrown out of the coroutine.
        if (ArtCacheManager.hasAssetCollection(key)) {
            try {
                manager.forContext(context).removeAssetCollectionJson(key);
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        return Unit.INSTANCE;
    }
}
