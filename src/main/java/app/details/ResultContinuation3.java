/*
 * Resume state for the static DetailsViewModel.resolveResumeInfo: z saves the resumed value, sets
 * label's sign bit and calls resolveResumeInfo again with repo, zero, three nulls and this object.
 * The L$, I$0 and Z$0 fields carry that function's locals across suspensions.
 */
package app.details;

import com.zenvaria.tv.data.repository.CatalogItem;

public final class ResultContinuation3 extends cg.c_2 {
    public Object result;
    public int label;
    public Object L$0;
    public Object L$1;
    public Integer L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public CatalogItem L$7;
    public CatalogItem L$8;
    public int I$0;
    public boolean Z$0;
    public final DetailsViewModel repo;

    public ResultContinuation3(DetailsViewModel detailsViewModel, cg.c_2 continuation) {
        super(continuation);
        this.repo = detailsViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.resolveResumeInfo(this.repo, 0, null, null, null, this);
    }
}
