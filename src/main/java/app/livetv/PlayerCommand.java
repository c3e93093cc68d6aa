/*
 * Callback that acts on a ChannelListUiState according to flags. 0 clears the dialog state; 1
 * first hands focusRestoreValue to focusRestoreState.b and then clears the dialog; any other value
 * clears the category state.
 */
package app.livetv;

public final class PlayerCommand implements lg.a_2 {
    public final int $flags;
    public final ChannelListUiState $player;

    public PlayerCommand(ChannelListUiState player, int i) {
        this.$flags = i;
        this.$player = player;
    }

    @Override
    public final Object d() {
        int i = this.$flags;
        ChannelListUiState player = this.$player;
        switch (i) {
            case 0:
                player.setDialogState(null);
                return vf.b0_2.a;
            case 1:
                // The saved focus value is handed on before the dialog is cleared.
                player.focusRestoreState.b(player.focusRestoreValue);
                player.setDialogState(null);
                return vf.b0_2.a;
            default:
                player.setCategoryState(null);
                return vf.b0_2.a;
        }
    }
}
