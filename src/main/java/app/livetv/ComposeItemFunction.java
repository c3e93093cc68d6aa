/*
 * Composable body that reads the current ChannelSnapshot and selected string from its state
 * holders and passes them to ChannelListPanel, together with the view model, label, enabled flag,
 * query state and a remembered ValueSetter.
 */
package app.livetv;

import app.sync.ChannelSnapshot;
import app.sync.TvViewModel;

public final class ComposeItemFunction implements lg.f_2 {
    public final TvViewModel viewModel;
    public final String label;
    public final boolean enabled;
    public final q0.b1_2 selectedState;
    public final q0.b1_2 queryState;
    public final q0.u0_2 uiState;

    public ComposeItemFunction(TvViewModel viewModel, String label, boolean enabled, q0.b1_2 selectedState, q0.b1_2 queryState, q0.u0_2 uiState) {
        this.viewModel = viewModel;
        this.label = label;
        this.enabled = enabled;
        this.selectedState = selectedState;
        this.queryState = queryState;
        this.uiState = uiState;
    }

    @Override
    public final Object n(Object $composer, Object $changed) {
        q0.n_2 composer = (q0.n_2) $composer;
        // When the low two bits of $changed equal 2 and composer.G() returns true, only
        // composer.T() runs and ChannelListPanel is not called.
        if ((((Number) $changed).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            ChannelSnapshot value = (ChannelSnapshot) this.uiState.getValue();
            q0.b1_2 selectedState = this.selectedState;
            String selectedValue = (String) selectedState.getValue();
            composer.Z(825759571);
            boolean changed = composer.f(selectedState);
            Object rememberedValue = composer.P();
            // A new ValueSetter over selectedState is built and stored with k0 only when f reports
            // that selectedState changed or the stored value equals q0.k_2.a; otherwise the
            // instance returned by P() is reused.
            if (changed || rememberedValue == q0.k_2.a) {
                rememberedValue = new ValueSetter(selectedState, 0);
                composer.k0(rememberedValue);
            }
            lg.d_2 onChange = (lg.d_2) rememberedValue;
            composer.r(false);
            LiveTvScreenContentKt.ChannelListPanel(value, this.viewModel, this.label, this.enabled, selectedValue, onChange, this.queryState, composer, 1576000);
        }
        return vf.b0_2.a;
    }
}
