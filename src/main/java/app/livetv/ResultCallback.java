package app.livetv;

public final class ResultCallback implements lg.a_2 {
    public final boolean $routePickerActive;
    public final boolean $interactionsEnabled;
    public final lg.d_2 $setProvider;
    public final ProgramPlacement $value;

    public ResultCallback(boolean bl, boolean bl2, lg.d_2 function1, ProgramPlacement programPlacement) {
        this.$routePickerActive = bl;
        this.$interactionsEnabled = bl2;
        this.$setProvider = function1;
        this.$value = programPlacement;
    }

    @Override
    public final Object d() {
        // Picker active and interactions enabled sets the program. Picker inactive clears it to
        // null. Picker active but disabled leaves it unchanged.
        if (this.$routePickerActive && this.$interactionsEnabled) {
            this.$setProvider.b(this.$value.program);
        } else if (!this.$routePickerActive) {
            this.$setProvider.b(null);
        }
        return vf.b0_2.a;
    }
}
