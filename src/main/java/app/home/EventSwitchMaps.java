/*
 * Builds, once at class load, int tables that map enum ordinals to case numbers starting at 1,
 * with 0 for constants that get no case. Each entry is written in its own try block catching
 * NoSuchFieldError, so a constant missing at run time leaves its slot 0 instead of failing class
 * initialization.
 */
package app.home;

/**
 * Switch-mapping tables for enum switches.
 */
public abstract class EventSwitchMaps {
    /**
     * Indexed by Lifecycle.Event ordinal: ON_RESUME gives 1, ON_PAUSE gives 2, and every other
     * event, such as ON_START, gives 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] lifecycleEvents = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        try {
            lifecycleEvents[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lifecycleEvents[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = lifecycleEvents;
        // Sized by the number of ResultStatus constants and filled at fixed indexes 0, 1 and 2
        // with 1, 2 and 3, so ordinal 1 maps to case 2.
        int[] resultStatuses = new int[ResultStatus.values().length];
        try {
            resultStatuses[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            resultStatuses[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus status = ResultStatus.SUCCESS;
            resultStatuses[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Filled out of order: ordinal 2 maps to 1, 3 to 2, 4 to 3, 1 to 4 and 0 to 5, so case
        // numbers follow this order, not the declaration order.
        int[] validationStatuses = new int[ValidationStatus.values().length];
        try {
            validationStatuses[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationStatus status = ValidationStatus.INVALID;
            validationStatuses[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationStatus status = ValidationStatus.INVALID;
            validationStatuses[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationStatus status = ValidationStatus.INVALID;
            validationStatuses[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ValidationStatus status = ValidationStatus.INVALID;
            validationStatuses[0] = 5;
        } catch (NoSuchFieldError e) {}
        // Ordinal 1 maps to 1, ordinal 2 to 2 and ordinal 0 to 3.
        int[] selectionKinds = new int[SelectionKind.values().length];
        try {
            selectionKinds[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SelectionKind kind = SelectionKind.NONE;
            selectionKinds[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SelectionKind kind = SelectionKind.NONE;
            selectionKinds[0] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
