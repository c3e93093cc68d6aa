/*
 * Saves a list of quality filters into a MutablePreferences as one string. invoke casts its
 * argument, create makes a copy that holds it in editor, and that copy's invokeSuspend serializes
 * filters with the view model's gson and stores the text. There is no suspension point, so the
 * preferences are updated before invoke returns.
 */
package app.settings;

import java.util.List;

/**
 * Stores filters as the string gson.toJson returns for it, under the "quality_filters" key from
 * profileManager. Readers of that key must decode the same form.
 */
public final class QualityFilters extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object editor;
    public final SettingsViewModel viewModel;
    /**
     * Every copy gets the same list reference, and the list is read only when invokeSuspend
     * serializes it. Changes made to the list before then therefore end up in the stored text.
     */
    public final List filters;

    public QualityFilters(SettingsViewModel settingsViewModel, List filters, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
        this.filters = filters;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) value;
        QualityFilters qualityFilters = (QualityFilters) create(mutablePreferences, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        qualityFilters.invokeSuspend(unit);
        return unit;
    }

    /**
     * Only the copy has editor filled, so invokeSuspend has to run on the instance create returns,
     * as invoke does.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        QualityFilters qualityFilters = new QualityFilters(this.viewModel, this.filters, continuation);
        qualityFilters.editor = value;
        return qualityFilters;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences mutablePreferences = (androidx.datastore.preferences.core.MutablePreferences) this.editor;
        SettingsViewModel settingsViewModel = this.viewModel;
        androidx.datastore.preferences.core.Preferences.Key key = settingsViewModel.profileManager.stringKey("quality_filters");
        String json = settingsViewModel.gson.toJson(this.filters);
        mutablePreferences.set(key, json);
        return kotlin.Unit.INSTANCE;
    }
}
