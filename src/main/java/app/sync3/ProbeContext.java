/*
 * Holds a DateParseFunction under the shared static key, so every ProbeContext passes the same
 * SessionGuard instance to its superclass.
 */
package app.sync3;

import app.livetv.DateParseFunction;

public final class ProbeContext extends ag.a_2 {
    public static final SessionGuard key = new SessionGuard();
    public final DateParseFunction source;

    public ProbeContext(DateParseFunction dateParseFunction) {
        super(key);
        this.source = dateParseFunction;
    }
}
