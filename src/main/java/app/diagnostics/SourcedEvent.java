/*
 * Pairs an ExitRecord source with a SwitchTask event; both are fixed at construction.
 */
package app.diagnostics;

import app.livetv.SwitchTask;

public final class SourcedEvent {

    public final ExitRecord source;

    public final SwitchTask event;

    public SourcedEvent(ExitRecord source, SwitchTask event) {
        this.source = source;
        this.event = event;
    }
}
