/*
 * Immutable line of text with its start time in milliseconds and a speaker. The constructor stores
 * the fields as given.
 */
package model;

public final class TimedText {
    public final long startMs;
    public final String text;
    public final String speaker;

    public TimedText(long startMs, String text, String speaker) {
        this.startMs = startMs;
        this.text = text;
        this.speaker = speaker;
    }
}
