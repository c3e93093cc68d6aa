/*
 * Builds a lookup table once, in the static initializer. The published array is sized by the
 * ValueAction enum and maps each action's ordinal to a case number: SET to 1, REMOVE to 2, KEEP to
 * 3. Every other ordinal stays 0.
 */
package app.sync2;

import com.zenvaria.tv.data.repository.ValueAction;

public abstract class SyncModeMapping {
    public static final int[] $SwitchMap$sync2$ConflictPolicy;

    static {
        int[] policies = new int[ConflictPolicy.values().length];
        try {
            policies[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ConflictPolicy policy = ConflictPolicy.DISCARD;
            policies[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ConflictPolicy policy = ConflictPolicy.DISCARD;
            policies[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] actions = new int[ValueAction.values().length];
        // Each assignment sits in its own try, so a missing enum constant leaves only that slot at
        // 0 rather than failing the whole initializer.
        try {
            actions[ValueAction.SET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actions[ValueAction.REMOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actions[ValueAction.KEEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sync2$ConflictPolicy = actions;
    }
}
