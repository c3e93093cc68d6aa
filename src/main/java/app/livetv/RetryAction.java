/*
 * Zero-argument action with two behaviours chosen by variant, both working on the same captured
 * Compose state holders. Variant 0 clears the first flag, then either runs issueRecovery when the
 * second flag is true, or sets the third holder to null and increments the retry key. Every other
 * variant runs issueRecovery directly with the same seven holders in the same order.
 */
package app.livetv;

import app.compose.runtime.MutableLongState;
import app.compose.runtime.MutableState;
import app.compose.runtime.MutableState2;
import app.core.Unit;
import app.function.Action;

public final class RetryAction implements Action {
    public final int variant;
    public final MutableState $indeterminate$delegate;
    public final MutableState $epgPreview$delegate;
    public final MutableState $initialFetchQueued$delegate;
    public final MutableState2 $onVideoRatioChange;
    public final MutableState $playerErrorRecoveryInProgress;
    public final MutableLongState $playerRecoveryTick;
    public final MutableState $retryKey;

    public RetryAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState2 mutableState2_2, MutableState mutableState4, MutableLongState mutableLongState, MutableState mutableState5, int i) {
        this.variant = i;
        this.$indeterminate$delegate = mutableState;
        this.$epgPreview$delegate = mutableState2;
        this.$initialFetchQueued$delegate = mutableState3;
        this.$onVideoRatioChange = mutableState2_2;
        this.$playerErrorRecoveryInProgress = mutableState4;
        this.$playerRecoveryTick = mutableLongState;
        this.$retryKey = mutableState5;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flag is cleared before the branch, so issueRecovery on that path already
                // sees it as false.
                this.$indeterminate$delegate.setValue(Boolean.FALSE);
                if (((Boolean) this.$epgPreview$delegate.getValue()).booleanValue()) {
                    CollectionUtils.issueRecovery(this.$indeterminate$delegate, this.$epgPreview$delegate, this.$initialFetchQueued$delegate, this.$onVideoRatioChange, this.$playerErrorRecoveryInProgress, this.$playerRecoveryTick, this.$retryKey);
                } else {
                    // Clearing this holder and incrementing the key gives observers of the key a
                    // new value; for example, a key of 2 becomes 3.
                    this.$initialFetchQueued$delegate.setValue(null);
                    this.$retryKey.setValue(Integer.valueOf(CollectionUtils.intValueOf(this.$retryKey) + 1));
                }
                return Unit.INSTANCE;
            default:
                // Any variant other than 0 skips the flag reset and goes straight to recovery.
                CollectionUtils.issueRecovery(this.$indeterminate$delegate, this.$epgPreview$delegate, this.$initialFetchQueued$delegate, this.$onVideoRatioChange, this.$playerErrorRecoveryInProgress, this.$playerRecoveryTick, this.$retryKey);
                return Unit.INSTANCE;
        }
    }
}
