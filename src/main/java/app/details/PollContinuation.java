package app.details;

import java.util.List;

/**
 * Continuation for checkEpisodeAvailable. The fields keep values between resumes.
 */
public final class PollContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DetailsViewModel L$0;
    public List L$1;
    public androidx.datastore.preferences.core.MutablePreferences L$2;
    public int I$0;
    public int I$1;
    public int I$2;
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public PollContinuation(DetailsViewModel detailsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is recorded and the sign bit of label is set before the call is re-entered
        // with zero and null arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        long[] retryDelaysMs = DetailsViewModel.retryDelaysMs;
        return this.this$0.checkEpisodeAvailable(0, 0, 0, null, this);
    }
}
