package app.livetv;

import java.util.HashMap;

public final class CacheHolder {

    /**
     * Plain HashMap with no locking.
     */
    public final HashMap entries = new HashMap<>();

    /**
     * Observable state that starts out null.
     */
    public final q0.b1_2 activeState = q0.o_2.Q(null, q0.p0_2.t);

}
