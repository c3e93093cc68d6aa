package app.home;

import kotlin.ResultKt;
import com.zenvaria.tv.data.model.Category;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Copies the id of the category at the selected index into titleState. It runs to completion
 * without suspending.
 */
public final class SelectedTitleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List keys;
    public final ActivityState source;
    public final androidx.compose.runtime.MutableState titleState;

    public SelectedTitleLambda(Continuation completion, ActivityState source, List keys, androidx.compose.runtime.MutableState titleState) {
        super(2, completion);
        this.keys = keys;
        this.source = source;
        this.titleState = titleState;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        return ((SelectedTitleLambda) create((CoroutineScope) $this$invoke, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored. Each start gets a fresh copy of the three captured
        // fields.
        return new SelectedTitleLambda(continuation, source, keys, titleState);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Category category = (Category) kotlin.collections.CollectionsKt.getOrNull(keys, source.selectedIndex.getIntValue());
        String idStr = null;
        // If there is no category at that index, or its id is null, titleState keeps its previous
        // value.
        if (category != null) {
            idStr = category.getId();
        }
        if (idStr != null) {
            titleState.setValue(idStr);
        }
        return Unit.INSTANCE;
    }
}
