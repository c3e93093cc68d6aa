/*
 * Resumes DetailsViewModel.loadRecommendations. z stores the incoming value in result, sets the
 * top bit of label and calls loadRecommendations with the view model, two null arguments and
 * itself.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaType;

public final class QueryContinuation2 extends cg.c_2 {
    public Object L$0;
    public MediaType L$1;
    public String L$2;
    public Object result;
    public int label;
    public final DetailsViewModel this$0;

    public QueryContinuation2(DetailsViewModel viewModel, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.loadRecommendations(this.this$0, null, null, this);
    }
}
