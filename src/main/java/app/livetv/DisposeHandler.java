/*
 * Cancels the coroutine job in slot 0 of a shared Job array when a disposable effect is disposed.
 * The array is read at dispose time, not at construction, so a job stored into slot 0 after this
 * handler was made is the one cancelled. An empty slot means nothing happens.
 */
package app.livetv;

import kotlinx.coroutines.Job;
import androidx.compose.runtime.DisposableEffectResult;

public final class DisposeHandler implements DisposableEffectResult {
    /**
     * Only index 0 is ever read, so a zero-length array makes dispose throw
     * ArrayIndexOutOfBoundsException.
     */
    public final Job[] holders;
    public final int kind;

    public DisposeHandler(Job[] holders, int kind) {
        this.kind = kind;
        this.holders = holders;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // kind selects a branch, but every branch does the same null-checked cancel of holders[0],
        // so kind never changes the outcome.
        switch (this.kind) {
            case 0:
                Job job = this.holders[0];
                if (job != null) {
                    job.cancel(null);
                }
                break;
            case 1:
                Job job2 = this.holders[0];
                if (job2 != null) {
                    job2.cancel(null);
                }
                break;
            case 2:
                Job job3 = this.holders[0];
                if (job3 != null) {
                    job3.cancel(null);
                }
                break;
            default:
                Job job4 = this.holders[0];
                if (job4 != null) {
                    job4.cancel(null);
                }
                break;
        }
    }
}
