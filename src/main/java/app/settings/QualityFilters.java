package app.settings;

import java.util.List;

/**
 * Stores $filters as the string gson.k returns for it, under the "quality_filters" key from
 * profileManager. Readers of that key must decode the same form.
 */
public final class QualityFilters extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final SettingsViewModel this$0;
    public final List $filters;

    public QualityFilters(SettingsViewModel settingsViewModel, List list, ag.d_2 continuation) {
        super(2, continuation);
        this.this$0 = settingsViewModel;
        this.$filters = list;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        QualityFilters qualityFilters = (QualityFilters) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        qualityFilters.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        QualityFilters qualityFilters = new QualityFilters(this.this$0, this.$filters, continuation);
        qualityFilters.L$0 = obj;
        return qualityFilters;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        SettingsViewModel settingsViewModel = this.this$0;
        // An empty list is not special-cased here; it is written like any other.
        w3.e_2 key = settingsViewModel.profileManager.stringKey("quality_filters");
        String json = settingsViewModel.gson.k(this.$filters);
        mutablePreferences.g(key, json);
        return vf.b0_2.a;
    }
}
