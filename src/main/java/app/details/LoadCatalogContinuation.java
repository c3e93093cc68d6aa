/*
 * Resume frame for a suspending DetailsViewModel method. Its saved locals include three objects, a
 * LinkedHashMap, an int and a float, all kept across suspension. On resumption it stores the
 * result, sets the sign bit of label and calls DetailsViewModel.checkQueue with this frame.
 */
package app.details;

import java.util.LinkedHashMap;

public final class LoadCatalogContinuation extends cg.ContinuationImpl {
        public Object L$0;
        public Object L$1;
        public Object L$2;
        public LinkedHashMap L$3;
        public int I$0;
        public float F$0;
        public int label;

        public final DetailsViewModel this$0;
        public Object result;

        public LoadCatalogContinuation(DetailsViewModel detailsViewModel, cg.ContinuationImpl continuation) {
            super(continuation);
            this.this$0 = detailsViewModel;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return DetailsViewModel.checkQueue(this.this$0, 0, this);
        }
    }
