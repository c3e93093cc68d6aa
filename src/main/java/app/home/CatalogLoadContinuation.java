package app.home;

import java.util.Set;

/**
 * Continuation frame for HomeViewModel.loadLanguage. The request field keeps a value across
 * suspension.
 */
public final class CatalogLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeViewModel viewModel;
    public Object result;
    public int label;
    public HomeViewModel repository;
    public androidx.datastore.preferences.core.MutablePreferences request;

    public CatalogLoadContinuation(HomeViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object ignored) {
        this.result = ignored;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // This re-enters loadLanguage with this frame as the only argument.
        return this.viewModel.loadLanguage(this);
    }
}
