/*
 * Resume state for SourceListFetcher.fetch, keeping stage, key and offset across a suspension. z
 * stores the resumed value, sets label's sign bit and re-enters fetch on owner with null, null, 0
 * and itself.
 */
package app.sync3;

public final class ReadContinuation extends cg.c_2 {
    public SourceListFetcher stage;
    public String key;
    public long offset;
    public Object result;
    public int label;
    public final SourceListFetcher owner;

    public ReadContinuation(SourceListFetcher sourceListFetcher, cg.c_2 continuation) {
        super(continuation);
        this.owner = sourceListFetcher;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, null, 0L, this);
    }
}
