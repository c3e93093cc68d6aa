/*
 * Suspend lambda body that passes the captured view model, item list, query, genre and year to the
 * static HomeViewModel.cacheHomeCatalogs and then finishes with vf.b0_2.a.
 */
package app.home;

import java.util.List;

/**
 * Suspend lambda that caches the home catalogs.
 */
public final class SearchHistoryWriter extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final List items;
    public final String query;
    public final String genre;
    public final String year;

    public SearchHistoryWriter(HomeViewModel viewModel, List items, String query, String genre, String year, ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
        this.query = query;
        this.genre = genre;
        this.year = year;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        return new SearchHistoryWriter(viewModel, items, query, genre, year, completion);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        SearchHistoryWriter continuation = (SearchHistoryWriter) v((ag.d_2) completion, scope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        // The value z returns is discarded and the same vf.b0_2.a object is returned, so n's
        // caller never receives a suspension marker from this call.
        return unit;
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        // The list is passed by reference, so changes the caller makes to items before this runs
        // are seen by cacheHomeCatalogs.
        HomeViewModel.cacheHomeCatalogs(viewModel, items, query, genre, year);
        return vf.b0_2.a;
    }
}
