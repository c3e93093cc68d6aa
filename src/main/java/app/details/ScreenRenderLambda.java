/*
 * Captures the twenty-six arguments of DetailsScreenKt.ScreenRender. When b is called with an
 * Integer, it calls ScreenRender again with those arguments in the same order, plus that integer
 * as the final argument. It keeps no other state and does nothing beyond unboxing and forwarding.
 * Any change to ScreenRender's parameter list must therefore be mirrored in the fields, the
 * constructor and the call in b.
 */
package app.details;

import android.content.Context;
import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaDetails;
import com.zenvaria.tv.data.model.MediaItem;

/** Re-invokes the details screen composable with the captured arguments. */
public final class ScreenRenderLambda implements lg.d_2 {
    public final MediaItem item;
    public final DetailsViewModel viewModel;
    public final DetailsNavigator navigator;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 errorState;
    public final boolean compact;
    public final q0.u0_2 selectionState;
    /**
     * Three holders (ratingState, scrollIndexState and focusState) have type q0.y0_2. The other
     * holder fields all share q0.u0_2.
     */
    public final q0.y0_2 ratingState;
    public final q0.u0_2 sortState;
    public final q0.u0_2 yearState;
    public final q0.u0_2 genreState;
    public final q0.y0_2 scrollIndexState;
    /**
     * columnCount is a primitive, so the value seen in b is the one given at construction.
     */
    public final int columnCount;
    public final boolean enabled;
    public final DetailsSettings settingsHolder;
    public final MediaDetails details;
    public final q0.u0_2 categoryState;
    public final q0.u0_2 certificationState;
    public final q0.u0_2 languageState;
    public final q0.u0_2 sortOrderState;
    public final Context context;
    public final q0.u0_2 pageState;
    public final q0.u0_2 menuState;
    public final q0.y0_2 focusState;
    public final q0.u0_2 scrollState;
    public final q0.u0_2 dialogState;

    /**
     * Parameters map to fields purely by position. Since most holders share one type, swapping two
     * of them compiles but wires the wrong state into the screen.
     */
    public ScreenRenderLambda(MediaItem item, DetailsViewModel viewModel, DetailsNavigator navigator, q0.u0_2 loadingState,
            q0.u0_2 errorState, boolean compact, q0.u0_2 selectionState, q0.y0_2 ratingState, q0.u0_2 sortState,
            q0.u0_2 yearState, q0.u0_2 genreState, q0.y0_2 scrollIndexState, int columnCount, boolean enabled,
            DetailsSettings settingsHolder, MediaDetails details, q0.u0_2 categoryState, q0.u0_2 certificationState,
            q0.u0_2 languageState, q0.u0_2 sortOrderState, Context context, q0.u0_2 pageState, q0.u0_2 menuState,
            q0.y0_2 focusState, q0.u0_2 scrollState, q0.u0_2 dialogState) {
        this.item = item;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.compact = compact;
        this.selectionState = selectionState;
        this.ratingState = ratingState;
        this.sortState = sortState;
        this.yearState = yearState;
        this.genreState = genreState;
        this.scrollIndexState = scrollIndexState;
        this.columnCount = columnCount;
        this.enabled = enabled;
        this.settingsHolder = settingsHolder;
        this.details = details;
        this.categoryState = categoryState;
        this.certificationState = certificationState;
        this.languageState = languageState;
        this.sortOrderState = sortOrderState;
        this.context = context;
        this.pageState = pageState;
        this.menuState = menuState;
        this.focusState = focusState;
        this.scrollState = scrollState;
        this.dialogState = dialogState;
    }

    @Override
    public final Object b(Object obj) {
        int changedFlags = ((Integer) obj).intValue();
        // The argument order here must match both the constructor's order and ScreenRender's
        // parameters, with changedFlags always last.
        DetailsScreenKt.ScreenRender(item, viewModel, navigator, loadingState, errorState, compact, selectionState, ratingState, sortState, yearState, genreState, scrollIndexState, columnCount, enabled, settingsHolder, details, categoryState, certificationState, languageState, sortOrderState, context, pageState, menuState, focusState, scrollState, dialogState, changedFlags);
        return vf.b0_2.a;
    }
}
