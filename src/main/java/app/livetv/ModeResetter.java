/*
 * Puts the screen's overlay states into their title-mode layout. When $titleMode is false it does
 * nothing. Otherwise it rewrites the visibility states on the first run, or whenever the title has
 * become hidden, and then marks the initialized state true. invoke creates a fresh copy carrying
 * the same flags and state holders, runs it to completion and returns Unit.
 */
package app.livetv;

import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ModeResetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $titleMode;
    /**
     * Written inverted: the details-hidden state becomes true exactly when this flag is false.
     */
    public final boolean $showDetails;
    public final MutableState $initialized$delegate;
    public final MutableState $titleVisible$delegate;
    public final MutableState $menuVisible$delegate;
    public final MutableState $searchVisible$delegate;
    public final MutableState $detailsHidden$delegate;
    public final MutableState $railVisible$delegate;

    public ModeResetter(boolean titleMode, boolean showDetails, MutableState initialized, MutableState titleVisible, MutableState menuVisible, MutableState searchVisible, MutableState detailsHidden, MutableState railVisible, Continuation continuation) {
        super(2, continuation);
        this.$titleMode = titleMode;
        this.$showDetails = showDetails;
        this.$initialized$delegate = initialized;
        this.$titleVisible$delegate = titleVisible;
        this.$menuVisible$delegate = menuVisible;
        this.$searchVisible$delegate = searchVisible;
        this.$detailsHidden$delegate = detailsHidden;
        this.$railVisible$delegate = railVisible;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ModeResetter modeResetter = (ModeResetter) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        modeResetter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ModeResetter(this.$titleMode, this.$showDetails, this.$initialized$delegate, this.$titleVisible$delegate, this.$menuVisible$delegate, this.$searchVisible$delegate, this.$detailsHidden$delegate, this.$railVisible$delegate, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (this.$titleMode) {
            MutableState initialized = this.$initialized$delegate;
            boolean wasInitialized = ((Boolean) initialized.getValue()).booleanValue();
            MutableState titleVisible = this.$titleVisible$delegate;
            // The reset runs if the screen is not yet initialized, or if it is initialized but the
            // title is hidden. Examples: initialized=false resets; initialized=true with the title
            // hidden resets; initialized=true with the title visible skips. In the skip case, the
            // menu, search, details and rail states keep whatever values they have.
            if (!wasInitialized || !((Boolean) titleVisible.getValue())) {
                titleVisible.setValue(true);
                this.$menuVisible$delegate.setValue(false);
                this.$searchVisible$delegate.setValue(false);
                this.$detailsHidden$delegate.setValue(!this.$showDetails);
                this.$railVisible$delegate.setValue(true);
                // Written after the other states, so the initialized flag turns true only once the
                // whole layout has been set.
                initialized.setValue(true);
            }
        }
        return Unit.INSTANCE;
    }
}
