/*
 * Callback contract for receiving a new ConstraintState for a given WorkSpec.
 */
package constraints;

import app.holder.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintState state);
}
