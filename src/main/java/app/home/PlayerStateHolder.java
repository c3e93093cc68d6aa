package app.home;

import java.util.LinkedHashMap;

/**
 * Holder of observable count, offset, width and time values, two flags and three maps keyed by item.
 */
public final class PlayerStateHolder {

    /**
     * Built once in the static block and shared by every holder.
     */
    public static final q8.l_2 saver;
    public final q0.y0_2 offsetState;
    public final q0.y0_2 countState;
    public final q0.y0_2 widthState;
    public final app.delegate.KeyNavigator lock;
    public final q0.z0_2 timeState;
    public final q0.b1_2 isReadyState;
    public final q0.b1_2 isBufferingState;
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
        this.isReadyState = q0.o_2.Q(Boolean.FALSE, q0.p0_2.t);
        // Both flags start false. Only buffering has a setter here.
        this.isBufferingState = q0.o_2.Q(Boolean.FALSE, q0.p0_2.t);

        // Int states start from the seeds
        this.widthState = q0.o_2.O(widthSeed);
        // The seeds are stored as given, with no range check.
        this.countState = q0.o_2.O(countSeed);
        this.offsetState = q0.o_2.O(offsetSeed);

        // Time starts at zero
        this.timeState = q0.o_2.P(0L);

        this.lock = new app.delegate.KeyNavigator();
        this.pendingByKey = new LinkedHashMap();
        this.cacheByKey = new LinkedHashMap();
        this.loadedByKey = new LinkedHashMap();
    }

    public final int getCount() {
        return countState.h();
    }

    public final boolean isBuffering() {
        return (Boolean) isBufferingState.getValue();
    }

    public final boolean isReady() {
        return (Boolean) isReadyState.getValue();
    }

    public final void setOffset(int offset) {
        offsetState.i(offset);
    }

    public final void setCount(int count) {
        countState.i(count);
    }

    public final void setTime(long time) {
        timeState.i(time);
    }

    public final void setBuffering(boolean buffering) {
        // Boxed because the state holds an Object value.
        Boolean newEntry = buffering;
        isBufferingState.setValue(newEntry);
    }

    static {
        ag.b_2 save = new ag.b_2(25);
        app.details.ItemLambda itemLambda = new app.details.ItemLambda(19);
        q8.l_2 autoSaver = z0.m_2.a;
        // The saver is built from save and itemLambda. The order of these arguments matters to
        // q8.l_2.
        saver = new q8.l_2(save, 27, itemLambda);
    }
}
