/*
 * Focus listener that records its fixed index in two pieces of state when its view gains focus.
 * selectedState is written only when it differs, and focusedIndex is written on every focus gain.
 * Losing focus changes nothing.
 */
package app.settings;

import android.view.View;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int index;
    public final MutableIntState selectedState;
    public final MutableState focusedIndex;

    public FocusChangeListener(int index, MutableState focusedIndex, MutableIntState selectedState) {
        this.index = index;
        this.selectedState = selectedState;
        this.focusedIndex = focusedIndex;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int index = this.index;
        if (hasFocus) {
            ProvidableCompositionLocal stateKey = SettingsScreensKt.LocalScrollContainer;
            // The comparison skips a redundant write when the selection already matches. For
            // example, with index 3 and selectedState already 3, only focusedIndex is set.
            if (this.selectedState.getIntValue() != index) {
                SettingsScreensKt.updateIntState(this.selectedState, index);
            }
        }
        if (hasFocus) {
            Integer boxedIndex = index;
            ProvidableCompositionLocal stateKey2 = SettingsScreensKt.LocalScrollContainer;
            this.focusedIndex.setValue(boxedIndex);
        }
    }
}
