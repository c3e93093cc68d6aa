package app.livetv;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Variant 0 resets the indeterminate flag, then either issues recovery or queues a refetch. Every
 * other variant only issues recovery.
 */
public final class RetryAction implements Function0 {
    public final int variant;
    public final MutableState $indeterminate$delegate;
    public final MutableState $epgPreview$delegate;
    public final MutableState $initialFetchQueued$delegate;
    public final MutableState $onVideoRatioChange;
    public final MutableState $playerErrorRecoveryInProgress;
    public final MutableLongState $playerRecoveryTick;
    public final MutableState $retryKey;

    public RetryAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState2_2, MutableState mutableState4, MutableLongState mutableLongState, MutableState mutableState5, int i) {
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
                // The reset happens before the preview check, so it applies in both outcomes.
                this.$indeterminate$delegate.setValue(Boolean.FALSE);
                if (((Boolean) this.$epgPreview$delegate.getValue()).booleanValue()) {
                    CollectionUtils.issueRecovery(this.$indeterminate$delegate, this.$epgPreview$delegate, this.$initialFetchQueued$delegate, this.$onVideoRatioChange, this.$playerErrorRecoveryInProgress, this.$playerRecoveryTick, this.$retryKey);
                } else {
                    // Clears the queued fetch, then bumps retryKey by one, e.g. 2 to 3, so
                    // anything keyed on it sees a new value.
                    this.$initialFetchQueued$delegate.setValue(null);
                    this.$retryKey.setValue(Integer.valueOf(((Integer) this.$retryKey.getValue()) + 1));
                }
                return Unit.INSTANCE;
            default:
                CollectionUtils.issueRecovery(this.$indeterminate$delegate, this.$epgPreview$delegate, this.$initialFetchQueued$delegate, this.$onVideoRatioChange, this.$playerErrorRecoveryInProgress, this.$playerRecoveryTick, this.$retryKey);
                return Unit.INSTANCE;
        }
    }
}
