/*
 * Saves the resume value and label for MainActivity.checkForUpdate, and calls it again with owner
 * and this continuation when z runs.
 */
package app.startup;

import com.zenvaria.tv.MainActivity;

public final class MainActivityContinuation extends cg.c_2 {
    public MainActivity activity;
    public Object activity$result;
    public int activity$label;

    public MainActivityContinuation(MainActivity owner, cg.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object z(Object p) {
        this.activity$result = p;
        // Sets the sign bit of the label, so a label of 2 becomes 0x80000002.
        this.activity$label |= Integer.MIN_VALUE;
        return MainActivity.checkForUpdate(this.owner, this);
    }

    public final MainActivity owner;

}
