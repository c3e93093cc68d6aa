/*
 * Coroutine exception handler registered under the CoroutineExceptionHandler key that routes each
 * uncaught throwable by variant. The MultiCaseFunction constructor sets variant 0, which forwards
 * the throwable to that function; the AppComponent constructor sets variant 1, whose branch does
 * not use the throwable.
 */
package app.livetv;

import app.di.AppComponent;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int variant;
    /**
     * Holds either a MultiCaseFunction or an AppComponent, and variant records which one, so the
     * cast in t0 matches the constructor that was used.
     */
    public final Object delegate;

    public ErrorHandler(MultiCaseFunction handler) {
        super(CoroutineExceptionHandler.Key);
        this.variant = 0;
        this.delegate = handler;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public final void t0(Throwable th) {
        switch (this.variant) {
            case 0:
                ((MultiCaseFunction) this.delegate).invoke(th);
                return;
            default:
                ((AppComponent) this.delegate).getClass();
                return;
        }
    }

    public ErrorHandler(AppComponent appComponent) {
        super(CoroutineExceptionHandler.Key);
        this.variant = 1;
        this.delegate = appComponent;
    }
}
