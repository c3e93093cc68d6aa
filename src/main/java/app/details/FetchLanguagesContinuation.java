/*
 * Resume frame for a suspending DetailsViewModel method. L$0–L$3 and I$0 hold a view model, media
 * type, repository, string and int across suspension. On resumption it records the raw result,
 * sets the sign bit of label and re-enters through resolveEpisodeResume$default with this frame.
 */
package app.details;

import com.zenvaria.tv.data.model.MediaType;
import com.zenvaria.tv.data.repository.MediaRepository;

public final class FetchLanguagesContinuation extends cg.ContinuationImpl {
    public DetailsViewModel L$0;
    public MediaType L$1;
    public MediaRepository L$2;
    public String L$3;
    public int I$0;
    public Object rawResult;
    public int label;

    public final DetailsViewModel this$0;

    public FetchLanguagesContinuation(DetailsViewModel detailsViewModel, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.rawResult = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.resolveEpisodeResume$default(0, this, null, this.this$0);
    }
}
