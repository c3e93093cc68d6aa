/*
 * Function2 that captures every argument of CollectionUtils.LiveTvTabContent at construction and
 * replays them on each invoke. It adds only the runtime first argument and two recomputed int
 * values. The constructor's parameter order matches the call's argument order. Adding a parameter
 * to LiveTvTabContent therefore means threading it through the fields, the constructor and invoke
 * in the same position.
 */
package app.livetv;

import app.sync.TvViewModel;
import com.zenvaria.tv.data.model.Profile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final TvViewModel viewModel;
    public final Profile profile;
    public final String title;
    public final String subtitle;
    public final boolean highlighted;
    public final String query;
    public final String message;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onSearch;
    public final Function0 onSettings;
    public final Function0 onRefresh;
    public final Function0 onRetry;
    public final Function0 onPlay;
    public final Function0 onPrevious;
    public final Function0 onNext;
    public final int changed;
    public final int changed1;

    public ContentLambda(TvViewModel viewModel, Profile profile, String title, String subtitle, boolean highlighted,
            String query, String message, Function1 onSelect, Function0 onBack, Function0 onSearch,
            Function0 onSettings, Function0 onRefresh, Function0 onRetry, Function0 onPlay, Function0 onPrevious,
            Function0 onNext, int changed, int changed1) {
        this.viewModel = viewModel;
        this.profile = profile;
        this.title = title;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.query = query;
        this.message = message;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onSearch = onSearch;
        this.onSettings = onSettings;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.onPlay = onPlay;
        this.onPrevious = onPrevious;
        this.onNext = onNext;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a q0.n_2 and obj2 an Integer. A null or a value of another type makes the
        // cast or the unboxing throw before anything is drawn.
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // Only changed is ORed with 1; changed1 goes to f0 unchanged. For example, changed 0 and
        // changed 1 both produce f0(1), while changed1 0 stays f0(0).
        int updatedChanged = q0.o_2.f0(this.changed | 1);
        int updatedChanged1 = q0.o_2.f0(this.changed1);
        CollectionUtils.LiveTvTabContent(viewModel, profile, title, subtitle, highlighted, query, message, onSelect,
                onBack, onSearch, onSettings, onRefresh, onRetry, onPlay, onPrevious, onNext, composer,
                updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
