/*
 * A function that returns a copy of a ChannelEntry with its season, episode, title and start time
 * taken from a captured PlayTarget. It uses copy$default with fixed mask arguments, so the other
 * fields come from the defaults that copy$default applies.
 */
package app.details;

public final class UiStateCopier implements lg.Function1<ChannelEntry, ChannelEntry> {
        public final int $variant;
        public final PlayTarget $filterSelection;

        public UiStateCopier(PlayTarget playTarget, int i) {
            this.$variant = i;
            this.$filterSelection = playTarget;
        }

        @Override
        public final ChannelEntry invoke(ChannelEntry it) {
            switch (this.$variant) {
                case 0: {
                    // A null target passes null for all four values instead of reading them.
                    PlayTarget target = this.$filterSelection;
                    return ChannelEntry.copy$default(it, null, null, null, null, false, null, null, null, null, 0, null, 0, null, null, null, null, null, false, false, false, false, false, null, false, null, null, null, null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null, null, null, null, null, null, null, 0, 0, null, target != null ? target.season : null, target != null ? target.episode : null, target != null ? target.title : null, target != null ? target.startMs : null, null, 0L, null, null, null, null, null, -1, -31457281, 31);
                }
                // This branch builds exactly the same arguments as case 0, so the variant number
                // does not change the result.
                default: {
                    PlayTarget target = this.$filterSelection;
                    return ChannelEntry.copy$default(it, null, null, null, null, false, null, null, null, null, 0, null, 0, null, null, null, null, null, false, false, false, false, false, null, false, null, null, null, null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null, null, null, null, null, null, null, 0, 0, null, target != null ? target.season : null, target != null ? target.episode : null, target != null ? target.title : null, target != null ? target.startMs : null, null, 0L, null, null, null, null, null, -1, -31457281, 31);
                }
            }
        }
    }
