/*
 * Compose action that nudges one integer state by a step chosen by kind, and clamps the result
 * into a range for kinds 0 to 3.
 */
package app.playback2;


public final class SeekAdjustAction implements kotlin.jvm.functions.Function0 {
    public final int $tmp0_rcvr;
    public final androidx.compose.runtime.MutableIntState $usePlayerSize;

    public SeekAdjustAction(androidx.compose.runtime.MutableIntState usePlayerSize, int kind) {
        this.$tmp0_rcvr = kind;
        this.$usePlayerSize = usePlayerSize;
    }

    @Override
    public final Object invoke() {
        int fallback = 50;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.compose.runtime.MutableIntState mutableIntState = this.$usePlayerSize;
        switch (this.$tmp0_rcvr) {
            // Steps down by 10 and lifts any result below 50 to 50: 75 becomes 65, 55 becomes 50,
            // and a start of 20 also becomes 50.
            case 0: {
                String str = PlaybackUtils.TrackTag;
                int intValue = mutableIntState.getIntValue() - 10;
                mutableIntState.setIntValue(intValue >= 50 ? intValue : fallback);
                return unit;
            }
            // Steps up by 10 with a ceiling of 300, so 295 gives 300.
            case 1: {
                String str = PlaybackUtils.TrackTag;
                int intValue = mutableIntState.getIntValue() + 10;
                mutableIntState.setIntValue(intValue > 300 ? 300 : intValue);
                return unit;
            }
            // Steps down by 1 but never below 0.
            case 2: {
                String str = PlaybackUtils.TrackTag;
                int intValue = mutableIntState.getIntValue() - 1;
                mutableIntState.setIntValue(intValue < 0 ? 0 : intValue);
                return unit;
            }
            // Steps up by 1 and caps at 50, so 50 stays 50.
            case 3: {
                String str = PlaybackUtils.TrackTag;
                int intValue = mutableIntState.getIntValue() + 1;
                mutableIntState.setIntValue(intValue <= 50 ? intValue : fallback);
                return unit;
            }
            // Any other kind steps up by 1 with no bound.
            default:
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return unit;
        }
    }
}
