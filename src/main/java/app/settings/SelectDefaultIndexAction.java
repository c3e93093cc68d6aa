package app.settings;

import androidx.lifecycle.ViewModelKt;
import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
// Launches the matching task on the view model's scope, then selects the row of the currently
// chosen value in the matching option list (the first row when it is not listed) and sets the flag.
public final class SelectDefaultIndexAction implements Function0 {
    public final int kind;
    public final SettingsViewModel viewModel;
    public final MutableState state;
    public final MutableIntState indexSelector;
    public final MutableState selectedFlag;

    public SelectDefaultIndexAction(
            SettingsViewModel viewModel,
            MutableState state,
            MutableIntState indexSelector,
            MutableState selectedFlag,
            int kind
    ) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
        this.indexSelector = indexSelector;
        this.selectedFlag = selectedFlag;
    }

    @Override
    public Object invoke() {
        // Every branch calls state.getValue() anew, even once per scanned entry, so it sees the
        // current state rather than a snapshot.
        switch (kind) {
            case 0: {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PrimaryOptionsTask(viewModel, null));
                Iterator iterator = ((SettingsState) state.getValue()).primaryOptions.iterator();
                // index ends at the first entry StringsKt.equals (ignoreCase true) accepts, or at -1 when none is accepted.
                // Example: options x, y, z with only z accepted gives 2.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (kotlin.text.StringsKt.equals((String) iterator.next(), ((SettingsState) state.getValue()).primarySelected, true)) {
                        break;
                    }
                    index++;
                }
                // An empty list or an unlisted value gives -1, which falls back to row 0, so the
                // selector never holds a negative index.
                indexSelector.setIntValue(index >= 0 ? index : 0);
                // The flag is set on every path, after the index, even when nothing matched.
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1: {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PrimaryOptionsTask(viewModel, null));
                // Like the first branch, this one scans primaryOptions. Only the compared value,
                // secondarySelected, differs.
                Iterator iterator = ((SettingsState) state.getValue()).primaryOptions.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (kotlin.text.StringsKt.equals((String) iterator.next(), ((SettingsState) state.getValue()).secondarySelected, true)) {
                        break;
                    }
                    index++;
                }
                indexSelector.setIntValue(index >= 0 ? index : 0);
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TertiaryOptionsTask(viewModel, null));
                Iterator iterator = ((SettingsState) state.getValue()).tertiaryOptions.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (kotlin.text.StringsKt.equals((String) iterator.next(), ((SettingsState) state.getValue()).tertiarySelected, true)) {
                        break;
                    }
                    index++;
                }
                indexSelector.setIntValue(index >= 0 ? index : 0);
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
