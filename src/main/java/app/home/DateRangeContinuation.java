package app.home;

import com.zenvaria.tv.data.repository.CatalogItem;
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy;

import java.time.LocalDate;

public final class DateRangeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public HomeViewModel owner;

    public EpisodeFetchPolicy policy;

    public CatalogItem catalogItem;

    public LocalDate date;

    public Integer season;

    public Integer episode;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public DateRangeContinuation(HomeViewModel homeViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The policy, item, date, season and episode fields carry enrichWithProfile's locals
        // across suspension. A resume sets the top bit of label and re-enters with this frame.
        return HomeViewModel.enrichWithProfile(this.viewModel, null, null, null, this);
    }
}
