/*
 * Mutable holder for a list, a name and an int sequence that stays at Integer.MIN_VALUE until
 * assigned.
 */
package app.playback2;

import java.util.List;

public final class ResultHolder {
    public List items;
    public int sequence = Integer.MIN_VALUE;
    public String name;
}
