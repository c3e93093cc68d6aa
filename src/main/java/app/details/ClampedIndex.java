/*
 * Captures four values once and derives a single Integer from them each time invoke runs; it keeps
 * no other state.
 */
package app.details;

/** Returns the target index clamped to the episode count, or -1 when not applicable. */
public final class ClampedIndex implements kotlin.jvm.functions.Function0 {
    public final boolean $sameSeason;
    public final int $targetIndex;
    public final int $size;
    public final int $totalEpisodes;

    public ClampedIndex(int targetIndex, int size, int totalEpisodes, boolean sameSeason) {
        this.$sameSeason = sameSeason;
        this.$targetIndex = targetIndex;
        this.$size = size;
        this.$totalEpisodes = totalEpisodes;
    }

    @Override
    public final Object invoke() {
        Integer numValueOf;
        // All three conditions must hold. For example, targetIndex 12, size 5, totalEpisodes 10
        // and sameSeason true give 10. A targetIndex of -1, a size of 0 or sameSeason false each
        // give -1.
        if (this.$sameSeason && this.$targetIndex >= 0 && this.$size != 0) {
            int index = this.$targetIndex;
            int max = this.$totalEpisodes;
            // The cap is $totalEpisodes itself, so with 10 episodes the result can be 10.
            if (index > max) {
                index = max;
            }
            numValueOf = Integer.valueOf(index);
        } else {
            numValueOf = -1;
        }
        return numValueOf;
    }
}
