/*
 * Coroutine body that copies the id of the selected category into a title state. It looks up keys
 * with the value from source.selectedIndex.h(). When that gives a Category with a non-null id, it
 * sets titleState to that id.
 */
package app.home;

import androidx.leanback.transition.c_2;
import com.zenvaria.tv.data.model.Category;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectedTitleLambda extends SuspendLambda implements Function2 {
    public final List keys;
    public final ActivityState source;
    public final q0.u0_2 titleState;

    /**
     * The completion comes first here, before the captured values, unlike the repository lambdas.
     */
    public SelectedTitleLambda(Continuation completion, ActivityState source, List keys, q0.u0_2 titleState) {
        super(2, completion);
        this.keys = keys;
        this.source = source;
        this.titleState = titleState;
    }

    @Override public final Object invoke(Object $this$invoke, Object obj) {
        return ((SelectedTitleLambda) v((Continuation) obj, (CoroutineScope) $this$invoke)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Continuation create(Object value, Continuation continuation) {
        return v(continuation, value);
    }

    public final Continuation v(Continuation continuation, Object value) {
        return new SelectedTitleLambda(continuation, source, keys, titleState);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(result);
        // The result of wf.o_2.S may be null and is cast to Category, so keys must hold Category
        // elements.
        Category category = (Category) wf.o_2.S(source.selectedIndex.h(), keys);
        String idStr = null;
        if (category != null) {
            idStr = category.getId();
        }
        // When either the category or its id is null, titleState keeps its previous value and is
        // not cleared.
        if (idStr != null) {
            titleState.setValue(idStr);
        }
        return Unit.INSTANCE;
    }
}
