package app.settings;

import android.view.View;
import app.runtime.MutableIntState;
import app.runtime.MutableState2;
import app.runtime.StateKey;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int index;
    public final MutableIntState selectedState;
    public final MutableState2 focusedIndex;

    public FocusChangeListener(int index, MutableState2 focusedIndex, MutableIntState selectedState) {
        this.index = index;
        this.selectedState = selectedState;
        this.focusedIndex = focusedIndex;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.index;
        if (hasFocus) {
            StateKey stateKey = SettingsScreensKt.LocalScrollContainer;
            if (this.selectedState.getIntValue() != i) {
                SettingsScreensKt.updateIntState(this.selectedState, i);
            }
        }
        if (hasFocus) {
            Integer boxedIndex = i;
            StateKey stateKey2 = SettingsScreensKt.LocalScrollContainer;
            this.focusedIndex.setValue(boxedIndex);
        }
    }
}
