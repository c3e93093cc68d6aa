/*
 * Reports a boolean to onResult when invoked, chosen by mode and flag. In modes 0 and 1 nothing is
 * reported while flag is false.
 */
package app.profile;

public final class ToggleCallback implements kotlin.jvm.functions.Function0 {
    public final boolean flag;
    public final kotlin.jvm.functions.Function1 onResult;
    public final int mode; // 0: report false when set, 1: report true when set, other: report the inverted flag

    public ToggleCallback(boolean flag, kotlin.jvm.functions.Function1 onResult, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.onResult = onResult;
    }

    /**
     * This constructor always selects the inverting branch, so flag true sends FALSE and flag
     * false sends TRUE.
     */
    public ToggleCallback(kotlin.jvm.functions.Function1 onResult, boolean flag) {
        this.mode = 2;
        this.onResult = onResult;
        this.flag = flag;
    }

    @Override
    public Object invoke() {
        // The three-argument constructor can also set mode 2 or any other value, which reaches the
        // same default branch.
        switch (this.mode) {
            case 0:
                if (this.flag) {
                    this.onResult.invoke(Boolean.FALSE);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (this.flag) {
                    this.onResult.invoke(Boolean.TRUE);
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.onResult.invoke(Boolean.valueOf(!this.flag));
                return kotlin.Unit.INSTANCE;
        }
    }
}
