package app.home;

/**
 * Suspend lambda that loads a row by id from the repository.
 */
public final class ItemLookup extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final String id;

    /**
     * The completion comes first here, before viewModel and id.
     */
    public ItemLookup(kotlin.coroutines.Continuation completion, HomeViewModel viewModel, String id) {
        super(2, completion);
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ItemLookup(completion, viewModel, id);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        return ((ItemLookup) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        // Runs on whatever dispatcher the launching scope uses, since there is no context switch
        // here.
        return ((com.zenvaria.tv.data.repository.RowRepository) viewModel.dataStore.getValue()).loadRow(id);
    }
}
