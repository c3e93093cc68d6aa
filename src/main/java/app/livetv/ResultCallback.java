/*
 * Function0 that updates a provider from a ProgramPlacement: with the route picker active and
 * interactions enabled it passes the placement's program to setProvider, and with the picker
 * inactive it passes null.
 */
package app.livetv;

public final class ResultCallback implements kotlin.jvm.functions.Function0 {
    public final boolean $routePickerActive;
    public final boolean $interactionsEnabled;
    public final kotlin.jvm.functions.Function1 $setProvider;
    public final ProgramPlacement $value;

    public ResultCallback(boolean routePickerActive, boolean interactionsEnabled, kotlin.jvm.functions.Function1 setProvider, ProgramPlacement value) {
        this.$routePickerActive = routePickerActive;
        this.$interactionsEnabled = interactionsEnabled;
        this.$setProvider = setProvider;
        this.$value = value;
    }

    @Override
    public final Object invoke() {
        if (this.$routePickerActive && this.$interactionsEnabled) {
            this.$setProvider.invoke(this.$value.program);
        } else if (!this.$routePickerActive) {
            this.$setProvider.invoke(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
