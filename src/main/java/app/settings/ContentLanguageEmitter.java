package app.settings;

import app.core.AdultPinUtils;

/**
 * Preference job tied to one language. z passes the key from AdultPinUtils.adultPinHashPref for
 * that language to e on the received preferences.
 */
public final class ContentLanguageEmitter extends cg.i_2 implements lg.f_2 {
    public Object result;
    public final String $language;

    public ContentLanguageEmitter(String language, ag.d_2 continuation) {
        super(2, continuation);
        this.$language = language;
    }

    @Override
    public final Object n(Object o, Object o1) {
        w3.b_2 preferences = (w3.b_2) o;
        ContentLanguageEmitter contentLanguageEmitter = (ContentLanguageEmitter) v((ag.d_2) o1, preferences);
        vf.b0_2 unit = vf.b0_2.a;
        contentLanguageEmitter.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        // A fresh instance per call leaves this one's result untouched, so the job can run again.
        ContentLanguageEmitter contentLanguageEmitter = new ContentLanguageEmitter(this.$language, continuation);
        contentLanguageEmitter.result = result;
        return contentLanguageEmitter;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        ((w3.b_2) this.result).e(AdultPinUtils.adultPinHashPref(this.$language));
        return vf.b0_2.a;
    }
}
