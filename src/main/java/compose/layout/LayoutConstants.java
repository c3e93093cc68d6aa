/*
 * Shared layout constants: index 0, and a pair of zeros packed by RegexOptionsHelper that serves
 * as the initial constraints.
 */
package compose.layout;

import app.media2.RegexOptionsHelper;

public abstract class LayoutConstants {
    public static final int zeroIndex = 0;
    public static final long zeroConstraints = RegexOptionsHelper.pack(0, 0);
}
