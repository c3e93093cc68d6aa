package app.livetv;

import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

public final class ComposeItemFunction implements kotlin.jvm.functions.Function2 {
    public final TvViewModel viewModel;
    public final String label;
    public final boolean enabled;
    public final androidx.compose.runtime.MutableState selectedState;
    public final androidx.compose.runtime.MutableState queryState;
    public final androidx.compose.runtime.MutableState uiState;

    public ComposeItemFunction(TvViewModel viewModel, String label, boolean enabled, androidx.compose.runtime.MutableState selectedState, androidx.compose.runtime.MutableState queryState, androidx.compose.runtime.MutableState uiState) {
        this.viewModel = viewModel;
        this.label = label;
        this.enabled = enabled;
        this.selectedState = selectedState;
        this.queryState = queryState;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $composer;
        // When the low two bits of $changed equal 2 and composer.getSkipping() is true, the panel is not
        // built and composer.skipToGroupEnd() is called instead.
        if ((((Number) $changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ChannelSnapshot value = (ChannelSnapshot) this.uiState.getValue();
            androidx.compose.runtime.MutableState selectedState = this.selectedState;
            String selectedValue = (String) selectedState.getValue();
            composer.startReplaceGroup(825759571);
            boolean changed = composer.changed(selectedState);
            Object rememberedValue = composer.rememberedValue();
            // A new ValueSetter is made only when selectedState changed or nothing is cached yet
            // (androidx.compose.runtime.Composer.Companion.getEmpty()), so onChange otherwise stays the same object.
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new ValueSetter(selectedState, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1) rememberedValue;
            composer.endReplaceGroup();
            LiveTvScreenContentKt.ChannelListPanel(value, this.viewModel, this.label, this.enabled, selectedValue, onChange, this.queryState, composer, 1576000);
        }
        return kotlin.Unit.INSTANCE;
    }
}
