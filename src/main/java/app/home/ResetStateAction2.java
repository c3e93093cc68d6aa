/*
 * Runs one of five updates on three captured state holders, chosen by kind. Kinds 0 and 1 reset a
 * flag, the selected item and the trailer flag. Kind 2 clears a text value and picks a PIN mode
 * from the settings state. Kind 3 starts PIN removal only when a PIN exists. Any other kind
 * returns a value built from the identity hashes of the first two holders' values and whether the
 * third holds anything. The field names fit only kinds 0 and 1; in the other kinds the same
 * holders carry text, settings and PIN mode.
 */
package app.home;

import app.settings.PinMode;
import app.settings.SettingsUiState;

public final class ResetStateAction2 implements lg.a_2 {
    public final int kind;
    public final q0.u0_2 $value;
    public final q0.u0_2 $selectedItem$delegate;
    public final q0.u0_2 $continueWatchingTrailerItem$delegate;

    public ResetStateAction2(final q0.u0_2 $value, final q0.u0_2 selectedItem$delegate, final q0.u0_2 continueWatchingTrailerItem$delegate, final int n) {
        this.kind = n;
        this.$value = $value;
        this.$selectedItem$delegate = selectedItem$delegate;
        this.$continueWatchingTrailerItem$delegate = continueWatchingTrailerItem$delegate;
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0: {
                        this.$value.setValue(Boolean.FALSE);
                        this.$selectedItem$delegate.setValue(null);
                        this.$continueWatchingTrailerItem$delegate.setValue(Boolean.FALSE);
                        return vf.b0_2.a;
                    }
            case 1: {
                        this.$value.setValue(Boolean.FALSE);
                        this.$selectedItem$delegate.setValue(null);
                        this.$continueWatchingTrailerItem$delegate.setValue(Boolean.FALSE);
                        return vf.b0_2.a;
                    }
            case 2: {
                        this.$value.setValue("");
                        // With a PIN the mode becomes VERIFY_FOR_CHANGE, and without one SET_NEW;
                        // the second holder must contain a SettingsUiState or the cast throws.
                        PinMode pin = ((SettingsUiState) this.$selectedItem$delegate.getValue()).hasPin ? PinMode.VERIFY_FOR_CHANGE : PinMode.SET_NEW;
                        this.$continueWatchingTrailerItem$delegate.setValue(pin);
                        return vf.b0_2.a;
                    }
            case 3: {
                        // Here the first holder carries the settings state and the second the
                        // text, the reverse of kind 2; without a PIN nothing changes.
                        if (((SettingsUiState) this.$value.getValue()).hasPin) {
                            this.$selectedItem$delegate.setValue("");
                            PinMode pin = PinMode.VERIFY_FOR_REMOVE;
                            this.$continueWatchingTrailerItem$delegate.setValue(pin);
                        }
                        return vf.b0_2.a;
                    }
            default: {
                        // The third holder's value is cast before the null test, so a value of
                        // another type throws ClassCastException.
                        return new vf.r_2(System.identityHashCode(this.$value.getValue()), System.identityHashCode(this.$selectedItem$delegate.getValue()), ((lg.f_2) this.$continueWatchingTrailerItem$delegate.getValue()) != null);
                    }
        }
    }
}
