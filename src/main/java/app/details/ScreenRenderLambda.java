package app.details;

import android.content.Context;
import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaDetails;
import com.zenvaria.tv.data.model.MediaItem;

/** Re-invokes the details screen composable with the captured arguments. */
public final class ScreenRenderLambda implements kotlin.jvm.functions.Function1 {
    public final MediaItem item;
    public final DetailsViewModel viewModel;
    public final DetailsNavigator navigator;
    public final androidx.compose.runtime.MutableState loadingState;
    public final androidx.compose.runtime.MutableState errorState;
    public final boolean compact;
    public final androidx.compose.runtime.MutableState selectionState;
    public final androidx.compose.runtime.MutableIntState ratingState;
    public final androidx.compose.runtime.MutableState sortState;
    public final androidx.compose.runtime.MutableState yearState;
    public final androidx.compose.runtime.MutableState genreState;
    public final androidx.compose.runtime.MutableIntState scrollIndexState;
    public final int columnCount;
    public final boolean enabled;
    public final DetailsSettings settingsHolder;
    public final MediaDetails details;
    public final androidx.compose.runtime.MutableState categoryState;
    public final androidx.compose.runtime.MutableState certificationState;
    public final androidx.compose.runtime.MutableState languageState;
    public final androidx.compose.runtime.MutableState sortOrderState;
    public final Context context;
    public final androidx.compose.runtime.MutableState pageState;
    public final androidx.compose.runtime.MutableState menuState;
    public final androidx.compose.runtime.MutableIntState focusState;
    public final androidx.compose.runtime.MutableState scrollState;
    public final androidx.compose.runtime.MutableState dialogState;

    public ScreenRenderLambda(MediaItem item, DetailsViewModel viewModel, DetailsNavigator navigator, androidx.compose.runtime.MutableState loadingState,
            androidx.compose.runtime.MutableState errorState, boolean compact, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableIntState ratingState, androidx.compose.runtime.MutableState sortState,
            androidx.compose.runtime.MutableState yearState, androidx.compose.runtime.MutableState genreState, androidx.compose.runtime.MutableIntState scrollIndexState, int columnCount, boolean enabled,
            DetailsSettings settingsHolder, MediaDetails details, androidx.compose.runtime.MutableState categoryState, androidx.compose.runtime.MutableState certificationState,
            androidx.compose.runtime.MutableState languageState, androidx.compose.runtime.MutableState sortOrderState, Context context, androidx.compose.runtime.MutableState pageState, androidx.compose.runtime.MutableState menuState,
            androidx.compose.runtime.MutableIntState focusState, androidx.compose.runtime.MutableState scrollState, androidx.compose.runtime.MutableState dialogState) {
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
    public final Object invoke(Object obj) {
        // The single argument must be an Integer, or the cast throws ClassCastException. It is
        // forwarded as the last ScreenRender argument.
        int changedFlags = ((Integer) obj).intValue();
        // Arguments follow the constructor's order. Many neighbouring parameters share a type, so
        // a swapped pair would still compile but pass the wrong state.
        DetailsScreenKt.ScreenRender(item, viewModel, navigator, loadingState, errorState, compact, selectionState, ratingState, sortState, yearState, genreState, scrollIndexState, columnCount, enabled, settingsHolder, details, categoryState, certificationState, languageState, sortOrderState, context, pageState, menuState, focusState, scrollState, dialogState, changedFlags);
        // Whatever ScreenRender produces is dropped. Every call returns the same static value.
        return kotlin.Unit.INSTANCE;
    }
}
