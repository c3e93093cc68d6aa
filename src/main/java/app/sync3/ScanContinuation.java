/*
 * Resume state for TicketStore.scan, keeping stage, value and collector across a suspension. z
 * stores the resumed value, sets label's sign bit and re-enters scan on owner.
 */
package app.sync3;

public final class ScanContinuation extends cg.c_2 {
    public TicketStore stage;
    public Object value;
    public fh.d_2 collector;
    public Object result;
    public int label;
    public final TicketStore owner;

    public ScanContinuation(TicketStore ticketStore, cg.c_2 continuation) {
        super(continuation);
        this.owner = ticketStore;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scan(null, this);
    }
}
