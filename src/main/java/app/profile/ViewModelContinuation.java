package app.profile;

/**
 * Continuation for ProfileSelectionViewModel.restoreCachedProfiles. Each resume stores the result,
 * sets the high bit of label, and re-enters restoreCachedProfiles with this same object.
 */
public final class ViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ProfileSelectionViewModel owner;
    public int label;
    /**
     * Written on every resume before the view model method is re-entered.
     */
    public Object result;

    public ViewModelContinuation(ProfileSelectionViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed
        this.label = label | Integer.MIN_VALUE;
        return ProfileSelectionViewModel.restoreCachedProfiles(owner, this);
    }
}
