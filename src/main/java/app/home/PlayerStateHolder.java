package app.home;

import java.util.LinkedHashMap;

/**
 * Holder of observable count, offset, width and time values, two flags and three maps keyed by item.
 */
public final class PlayerStateHolder {

    /**
     * Built once in the static block and shared by every holder.
     */
    public static final androidx.compose.runtime.saveable.Saver saver;
    public final androidx.compose.runtime.MutableIntState offsetState;
    public final androidx.compose.runtime.MutableIntState countState;
    public final androidx.compose.runtime.MutableIntState widthState;
    public final app.delegate.KeyNavigator lock;
    public final androidx.compose.runtime.MutableLongState timeState;
    public final androidx.compose.runtime.MutableState isReadyState;
    public final androidx.compose.runtime.MutableState isBufferingState;
    /**
     * These are plain maps, not observable state, and have no locking. Iteration follows insertion
     * order.
     */
    public final LinkedHashMap pendingByKey;
    public final LinkedHashMap cacheByKey;
    public final LinkedHashMap loadedByKey;

    /**
     * Initialize the holder with the given values.
     *
     * @param countSeed  Initial count
     * @param offsetSeed Initial offset
     * @param widthSeed  Initial width
     */
    public PlayerStateHolder(int countSeed, int offsetSeed, int widthSeed) {
        // Flags start as false
        this.isReadyState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        // Both flags start false. Only buffering has a setter here.
        this.isBufferingState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

        // Int states start from the seeds
        this.widthState = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(widthSeed);
        // The seeds are stored as given, with no range check.
        this.countState = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(countSeed);
        this.offsetState = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(offsetSeed);

        // Time starts at zero
        this.timeState = androidx.compose.runtime.SnapshotLongStateKt.mutableLongStateOf(0L);

        this.lock = new app.delegate.KeyNavigator();
        this.pendingByKey = new LinkedHashMap();
        this.cacheByKey = new LinkedHashMap();
        this.loadedByKey = new LinkedHashMap();
    }

    public final int getCount() {
        return countState.getIntValue();
    }

    public final boolean isBuffering() {
        return (Boolean) isBufferingState.getValue();
    }

    public final boolean isReady() {
        return (Boolean) isReadyState.getValue();
    }

    public final void setOffset(int offset) {
        offsetState.setIntValue(offset);
    }

    public final void setCount(int count) {
        countState.setIntValue(count);
    }

    public final void setTime(long time) {
        timeState.setLongValue(time);
    }

    public final void setBuffering(boolean buffering) {
        // Boxed because the state holds an Object value.
        Boolean newEntry = buffering;
        isBufferingState.setValue(newEntry);
    }

    static {
        ag.b_2 save = new ag.b_2(25);
        app.details.ItemLambda itemLambda = new app.details.ItemLambda(19);
        androidx.compose.runtime.saveable.Saver autoSaver = androidx.compose.runtime.saveable.SaverKt.autoSaver();
        // The saver is built from save and itemLambda. The order of these arguments matters to
        // SaverKt.Saver.
        saver = androidx.compose.runtime.saveable.SaverKt.Saver(save, itemLambda);
    }
}
