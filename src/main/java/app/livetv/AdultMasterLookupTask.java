package app.livetv;

import app.core.AdultPinUtils;
import app.core.CacheUtils;

/**
 * Coroutine body whose result is a decrypted value or null instead of unit.
 */
public final class AdultMasterLookupTask extends cg.i_2 implements lg.f_2 {
    public final String $key;

    public AdultMasterLookupTask(String str, ag.d_2 continuation) {
        super(2, continuation);
        this.$key = str;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        return ((AdultMasterLookupTask) v((ag.d_2) continuation, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new AdultMasterLookupTask(this.$key, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // A key that sanitizePin turns into null yields null without attempting decryption.
        String str = AdultPinUtils.sanitizePin(this.$key);
        if (str != null) {
            return CacheUtils.decrypt(str, "primehub_adult_master_v1");
        }
        return null;
    }
}
