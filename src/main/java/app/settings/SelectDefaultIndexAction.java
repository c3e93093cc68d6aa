/*
 * Fills in a selection index for one of three option lists. Each kind first starts a task through
 * b0_2.w, with PrimaryOptionsTask for kinds 0 and 1 and TertiaryOptionsTask for any other kind,
 * then scans the option list for the first entry that r_2.p0 accepts against the selected value.
 * The position found, or 0 when nothing matches, goes into indexSelector, and selectedFlag is set
 * to true. Kinds 0 and 1 both scan primaryOptions and differ only in comparing with
 * primarySelected or secondarySelected.
 */
package app.settings;

import androidx.lifecycle.w0_2;
import java.util.Iterator;
import lg.Function0;
import q0.MutableIntState;
import q0.MutableState;
import ug.r_2;
import vf.Unit;
import wg.b0_2;

// Launches the matching task on the view model's scope, then selects the row of the currently
// chosen value in the matching option list (the first row when it is not listed) and sets the flag.
public final class SelectDefaultIndexAction implements Function0 {
    /**
     * Picks the branch: 0 and 1 as described, and any other value, such as 2 or -1, takes the
     * tertiary branch.
     */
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
        switch (kind) {
            case 0: {
                b0_2.w(w0_2.j(viewModel), null, 0, new PrimaryOptionsTask(viewModel, null), 3);
                // state.getValue() is read again on every step of the loop, so the comparison uses
                // whatever the state holds at that moment.
                Iterator iterator = ((SettingsState) state.getValue()).primaryOptions.iterator();
                // Counts the entries skipped before a match; it becomes -1 when the list runs out.
                // With options a, b, c and a match only on b, the loop stops at 1.
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (r_2.p0((String) iterator.next(), ((SettingsState) state.getValue()).primarySelected)) {
                        break;
                    }
                    index++;
                }
                // A missing match and an empty list both give -1, which is clamped to 0 here, so
                // the first row is selected.
                indexSelector.setIntValue(index >= 0 ? index : 0);
                // Set after the index, so the index is already in place once the flag turns true.
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1: {
                b0_2.w(w0_2.j(viewModel), null, 0, new PrimaryOptionsTask(viewModel, null), 3);
                Iterator iterator = ((SettingsState) state.getValue()).primaryOptions.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (r_2.p0((String) iterator.next(), ((SettingsState) state.getValue()).secondarySelected)) {
                        break;
                    }
                    index++;
                }
                // Same clamping as in kind 0: a value not found in primaryOptions selects row 0.
                indexSelector.setIntValue(index >= 0 ? index : 0);
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            default: {
                b0_2.w(w0_2.j(viewModel), null, 0, new TertiaryOptionsTask(viewModel, null), 3);
                // Unlike kinds 0 and 1, this branch scans tertiaryOptions and compares with
                // tertiarySelected.
                Iterator iterator = ((SettingsState) state.getValue()).tertiaryOptions.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (r_2.p0((String) iterator.next(), ((SettingsState) state.getValue()).tertiarySelected)) {
                        break;
                    }
                    index++;
                }
                // For options x, y and a match on y this stores 1; with no match it stores 0.
                indexSelector.setIntValue(index >= 0 ? index : 0);
                selectedFlag.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
