package app.playback2;

import java.util.Iterator;
import java.util.List;

public final class ResumeContinuation2 extends cg.c_2 {
    public final TranslationCache translationCache;
    public TranslationCache owner;
    public List items;
    public Iterator iterator;
    public Object result;
    public int label;
    public ResumeContinuation2(TranslationCache translationCache, cg.c_2 continuation) {
        super(continuation);
        this.translationCache = translationCache;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the resumed result and sets the top bit of label, keeping the lower bits, then
        // re-enters translateItems with this object.
        return this.translationCache.translateItems(null, this);
    }
}
