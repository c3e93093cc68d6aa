/*
 * Callback that reports the current channel to a ChannelListUiState and then clears its category
 * state. kind 0 passes the EnrichedChannel to onChannelPicked; any other kind passes its source id
 * to onChannelIdPicked.
 */
package app.livetv;

public final class PlayerStateAction implements lg.a_2 {
    public final int $kind;
    public final EnrichedChannel $current;
    public final ChannelListUiState $player;

    public PlayerStateAction(ChannelListUiState player, EnrichedChannel current, int kind) {
        this.$kind = kind;
        this.$current = current;
        this.$player = player;
    }

    @Override
    public final Object d() {
        ChannelListUiState player = this.$player;
        switch (this.$kind) {
            case 0:
                player.onChannelPicked.b(this.$current);
                // In both branches the category state is cleared only after the pick is reported.
                player.setCategoryState(null);
                return vf.b0_2.a;
            default:
                player.onChannelIdPicked.b(this.$current.source.getId());
                player.setCategoryState(null);
                return vf.b0_2.a;
        }
    }
}
