package app.settings;

import app.epg.HiddenResolutionPrefs;

/**
 * Writes $value under the hidden-resolutions key. $value must be non-null because z calls length()
 * on it.
 */
public final class SetQueryCoroutine extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final String $value;

    public SetQueryCoroutine(String str, ag.d_2 continuation) {
        super(2, continuation);
        this.$value = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        w3.b_2 mutablePreferences = (w3.b_2) obj;
        SetQueryCoroutine setQueryCoroutine = (SetQueryCoroutine) v((ag.d_2) obj2, mutablePreferences);
        vf.b0_2 unit = vf.b0_2.a;
        setQueryCoroutine.z(unit);
        return unit;
    }

    /**
     * The copy gets the preferences object in L$0, which z casts back; z on an instance not built
     * here finds no preferences.
     */
    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        SetQueryCoroutine setQueryCoroutine = new SetQueryCoroutine(this.$value, continuation);
        setQueryCoroutine.L$0 = obj;
        return setQueryCoroutine;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        w3.b_2 mutablePreferences = (w3.b_2) this.L$0;
        String str = this.$value;
        // An empty value removes the stored filter instead of saving it
        if (str.length() == 0) {
            mutablePreferences.e(HiddenResolutionPrefs.hiddenResolutionsClientKey);
        } else {
            mutablePreferences.f(HiddenResolutionPrefs.hiddenResolutionsClientKey, str);
        }
        return vf.b0_2.a;
    }
}
