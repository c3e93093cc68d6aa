/*
 * Resume state for MainActivity.checkProfilesManifest: z stores the value, sets the sign bit of
 * label, and calls checkProfilesManifest with owner and itself.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

public final class MainActivityContinuation2 extends cg.c_2 {
    public Object result;
    public int label;
    public zg.h1_2 job;
    public Object value;

    public MainActivityContinuation2(MainActivity owner, cg.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object z(Object p) {
        // The resume value goes into value, and result is not written here.
        this.value = p;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkProfilesManifest(this.owner, this);
    }

    public final MainActivity owner;

}
