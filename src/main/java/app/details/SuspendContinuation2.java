/*
 * Resumes DetailsViewModel.fetchEpisodeDetails. z stores the incoming value in result, sets the
 * top bit of label and calls fetchEpisodeDetails with two null arguments and itself.
 */
package app.details;

public final class SuspendContinuation2 extends cg.c_2 {
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public SuspendContinuation2(DetailsViewModel viewModel, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchEpisodeDetails(null, null, this);
    }
}
