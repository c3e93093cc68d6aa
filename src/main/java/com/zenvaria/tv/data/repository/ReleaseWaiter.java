/*
 * No-argument function that cancels the Job given at construction each time it is invoked,
 * whatever id it carries, and returns Unit.
 */
package com.zenvaria.tv.data.repository;

public final class ReleaseWaiter implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final kotlinx.coroutines.Job target;

    public ReleaseWaiter(kotlinx.coroutines.Job job, int classId) {
        $r8$classId = classId;
        this.target = job;
    }

    @Override
    public final Object invoke() {
        // Both variants complete the target with null.
        switch ($r8$classId) {
            case 0:
                // Passing null gives no explicit cause, so the job is cancelled with a default
                // cancellation exception.
                this.target.cancel(null);
                return kotlin.Unit.INSTANCE;
            default:
                this.target.cancel(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
