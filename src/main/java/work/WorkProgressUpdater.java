/*
 * Has no members; loading the class only builds its prefixed logging tag.
 */
package work;

import androidx.work.Logger;

public final class WorkProgressUpdater {
    static {
        Logger.tagWithPrefix("WorkProgressUpdater");
    }
}
