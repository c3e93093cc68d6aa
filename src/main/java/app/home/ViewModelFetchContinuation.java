/*
 * Keeps the state of a suspended HomeViewModel.filterMissingKeys call on the Kotlin
 * ContinuationImpl base: the owner, resume label, last result, and the view model and item list
 * saved across suspension.
 */
package app.home;

import java.util.List;

/**
 * Coroutine continuation for {@link HomeViewModel#filterMissingKeys}.
 */
public final class ViewModelFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeViewModel owner;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public HomeViewModel viewModel;
    public List items;

    public ViewModelFetchContinuation(HomeViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationClass) {
        super(continuationClass);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Setting the sign bit of label before re-entering filterMissingKeys with the owner and
        // this object marks the call as a resume.
        this.label |= Integer.MIN_VALUE;
        Object invokeResult = HomeViewModel.filterMissingKeys(owner, this);
        return invokeResult;
    }
}
