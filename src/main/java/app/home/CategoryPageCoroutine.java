package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import java.util.Set;

/**
 * Coroutine that calls pruneCacheFiles for one category, page token and sort key. The $repository
 * field holds the HomeViewModel.
 */
public final class CategoryPageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel $repository;
    public final MediaItem2 $category;
    public final String $pageToken;
    public final String $sortKey;

    public CategoryPageCoroutine(final HomeViewModel repository, final MediaItem2 category, final String pageToken, final String sortKey, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$category = category;
        this.$pageToken = pageToken;
        this.$sortKey = sortKey;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object;
        final CategoryPageCoroutine categoryPageCoroutine = (CategoryPageCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) object2);
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        categoryPageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object object, final kotlin.coroutines.Continuation continuation) {
        // Every captured value must be copied into the new instance here. A field added to the
        // class but not to this call would be missing when the coroutine runs.
        return new CategoryPageCoroutine(this.$repository, this.$category, this.$pageToken, this.$sortKey, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final Set top10_CATEGORY_IDS = HomeViewModel.TOP10_CATEGORY_IDS;
        // Runs in one step with no suspension, and always completes with the unit value.
        this.$repository.pruneCacheFiles(this.$category, this.$pageToken, this.$sortKey);
        return kotlin.Unit.INSTANCE;
    }
}
