package app.home;

import app.settings.PinMode;
import app.settings.SettingsUiState;

/**
 * Kinds 0 and 1 clear the state identically: the flag becomes false, the selection null, and the
 * trailer flag false.
 */
public final class ResetStateAction2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState $value;
    public final androidx.compose.runtime.MutableState $selectedItem$delegate;
    public final androidx.compose.runtime.MutableState $continueWatchingTrailerItem$delegate;

    public ResetStateAction2(final androidx.compose.runtime.MutableState $value, final androidx.compose.runtime.MutableState selectedItem$delegate, final androidx.compose.runtime.MutableState continueWatchingTrailerItem$delegate, final int n) {
        this.kind = n;
        this.$value = $value;
        this.$selectedItem$delegate = selectedItem$delegate;
        this.$continueWatchingTrailerItem$delegate = continueWatchingTrailerItem$delegate;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                        this.$value.setValue(Boolean.FALSE);
                        this.$selectedItem$delegate.setValue(null);
                        this.$continueWatchingTrailerItem$delegate.setValue(Boolean.FALSE);
                        return kotlin.Unit.INSTANCE;
                    }
            case 1: {
                        this.$value.setValue(Boolean.FALSE);
                        this.$selectedItem$delegate.setValue(null);
                        this.$continueWatchingTrailerItem$delegate.setValue(Boolean.FALSE);
                        return kotlin.Unit.INSTANCE;
                    }
            case 2: {
                        // For kinds 2 and 3, these holders hold settings state, entry text and a
                        // PinMode, not the things their names describe.
                        this.$value.setValue("");
                        // The holder must contain a SettingsUiState, or the cast throws. An
                        // existing PIN leads to verify-for-change, and no PIN leads to set-new.
                        PinMode pin = ((SettingsUiState) this.$selectedItem$delegate.getValue()).hasPin ? PinMode.VERIFY_FOR_CHANGE : PinMode.SET_NEW;
                        this.$continueWatchingTrailerItem$delegate.setValue(pin);
                        return kotlin.Unit.INSTANCE;
                    }
            case 3: {
                        // When no PIN exists, nothing changes and the unit value is still
                        // returned.
                        if (((SettingsUiState) this.$value.getValue()).hasPin) {
                            this.$selectedItem$delegate.setValue("");
                            PinMode pin = PinMode.VERIFY_FOR_REMOVE;
                            this.$continueWatchingTrailerItem$delegate.setValue(pin);
                        }
                        return kotlin.Unit.INSTANCE;
                    }
            default: {
                        // Builds a result from the identity hashes of the first two holders'
                        // values and whether the third holds a non-null function. The third holder
                        // must hold an kotlin.jvm.functions.Function2 or null.
                        return new kotlin.Triple(System.identityHashCode(this.$value.getValue()), System.identityHashCode(this.$selectedItem$delegate.getValue()), ((kotlin.jvm.functions.Function2) this.$continueWatchingTrailerItem$delegate.getValue()) != null);
                    }
        }
    }
}
