/*
 * Holds two LastChannelEntry references, head and tail, both null until set.
 */
package app.livetv;

public final class PlaybackSlots {
    public LastChannelEntry head;
    public LastChannelEntry tail;
}
