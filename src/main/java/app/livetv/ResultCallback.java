package app.livetv;

public final class ResultCallback implements kotlin.jvm.functions.Function0 {
    public final boolean $routePickerActive;
    public final boolean $interactionsEnabled;
    public final kotlin.jvm.functions.Function1 $setProvider;
    public final ProgramPlacement $value;

    public ResultCallback(boolean bl, boolean bl2, kotlin.jvm.functions.Function1 function1, ProgramPlacement programPlacement) {
        this.$routePickerActive = bl;
        this.$interactionsEnabled = bl2;
        this.$setProvider = function1;
        this.$value = programPlacement;
    }

    @Override
    public final Object invoke() {
        // Picker active and interactions enabled sets the program. Picker inactive clears it to
        // null. Picker active but disabled leaves it unchanged.
        if (this.$routePickerActive && this.$interactionsEnabled) {
            this.$setProvider.invoke(this.$value.program);
        } else if (!this.$routePickerActive) {
            this.$setProvider.invoke(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
