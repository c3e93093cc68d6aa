/*
 * Resume state for owner.trySyncUser: z keeps the value in activity$result, sets the sign bit of
 * activity$label, and calls trySyncUser with itself.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

public final class MainActivityContinuation3 extends cg.c_2 {
    public MainActivity activity;
    public Object activity$result;
    public int activity$label;

    public MainActivityContinuation3(MainActivity owner, cg.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object z(Object p) {
        this.activity$result = p;
        this.activity$label |= Integer.MIN_VALUE;
        int NO_FLAGS1 = MainActivity.NO_FLAGS;
        // Unlike the sibling continuations, this is an instance call on owner rather than a static
        // method that takes owner.
        return this.owner.trySyncUser(this);
    }

    public final MainActivity owner;

}
