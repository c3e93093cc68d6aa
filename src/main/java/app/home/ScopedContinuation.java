/*
 * Resume point for GuideSettingsCollector.emit. z records the incoming result, sets the sign bit
 * of label and calls emit again with a null value and this object.
 */
package app.home;

public final class ScopedContinuation extends cg.c_2 {

    public Object result;

    public int label;

    public final GuideSettingsCollector collector;

    public ScopedContinuation(GuideSettingsCollector guideSettingsCollector, ag.d_2 continuation) {
        super(continuation);
        this.collector = guideSettingsCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
