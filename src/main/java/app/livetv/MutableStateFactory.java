/*
 * Five shared instances act as zero-argument factories for Compose mutable state. Invoking one
 * builds a state through mutableStateOf with structural equality, starting at null for variant 1
 * and at Boolean.FALSE otherwise.
 */
package app.livetv;

public final class MutableStateFactory implements kotlin.jvm.functions.Function0 {
    public static final MutableStateFactory FIRST_FALSE = new MutableStateFactory(0);
    public static final MutableStateFactory NULL_VALUE = new MutableStateFactory(1);
    public static final MutableStateFactory SECOND_FALSE = new MutableStateFactory(2);
    public static final MutableStateFactory THIRD_FALSE = new MutableStateFactory(3);
    public static final MutableStateFactory FOURTH_FALSE = new MutableStateFactory(4);
    public final int variant;

    /**
     * Any variant outside 0 to 3 falls into the default branch and also yields a Boolean.FALSE
     * state, so new MutableStateFactory(7) behaves like FOURTH_FALSE.
     */
    public MutableStateFactory(int variant) {
        this.variant = variant;
    }

    // Each variant creates a new state holder with its own initial value.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Callers sharing a constant such as FIRST_FALSE still receive independent
                // holders. Under structural equality, writing a value equal to the current one
                // does not count as a change.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
