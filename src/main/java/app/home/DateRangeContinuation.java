/*
 * Resume point for HomeViewModel.enrichWithProfile, with fields for the owner, an episode fetch
 * policy, a catalog item, a date, and season and episode numbers. On resume, z stores the incoming
 * result, sets the sign bit of label and calls enrichWithProfile again with null data arguments
 * and this object.
 */
package app.home;

import com.zenvaria.tv.data.repository.CatalogItem;
import com.zenvaria.tv.data.repository.EpisodeFetchPolicy;

import j$.time.LocalDate;

public final class DateRangeContinuation extends cg.c_2 {

    public HomeViewModel owner;

    public EpisodeFetchPolicy policy;

    public CatalogItem catalogItem;

    public LocalDate date;

    public Integer season;

    public Integer episode;

    public Object result;

    public int label;

    public final HomeViewModel viewModel;

    public DateRangeContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.enrichWithProfile(this.viewModel, null, null, null, this);
    }
}
