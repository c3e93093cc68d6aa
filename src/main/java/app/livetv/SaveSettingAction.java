package app.livetv;

import app.core.AdultPinUtils;
import app.holder.AppHelpers;

/**
 * A two-argument coroutine body that saves a hash of value under a key derived from key.
 */
public final class SaveSettingAction extends cg.i_2 implements lg.f_2 {
    public final String key;
    public final String value;
    public Object session;

    public SaveSettingAction(String key, String value, ag.d_2 continuation) {
        super(2, continuation);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object n(Object $session, Object $completion) {
        w3.b_2 session = (w3.b_2) $session;
        // Runs on a fresh copy made by v, so this instance's session is never changed here.
        SaveSettingAction action = (SaveSettingAction) v((ag.d_2) $completion, session);
        vf.b0_2 unit = vf.b0_2.a;
        action.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object session) {
        SaveSettingAction action = new SaveSettingAction(this.key, this.value, continuation);
        action.session = session;
        return action;
    }

    @Override
    public final Object z(Object $result) {
        bg.a_2 _COROUTINE_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J($result);
        w3.b_2 session = (w3.b_2) this.session;
        w3.e_2 prefKey = AdultPinUtils.adultPinHashPref(this.key);
        // Only the output of hashPin reaches the session, and z returns without suspending.
        String hashed = AppHelpers.hashPin(this.value);
        session.g(prefKey, hashed);
        return vf.b0_2.a;
    }
}
