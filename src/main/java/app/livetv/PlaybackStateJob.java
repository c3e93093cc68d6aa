/*
 * Coroutine body that reconciles the quick-zap overlay's state and does nothing unless the overlay
 * input is visible. It may be enabled, or a channel or menu item may already be selected; then it
 * scrolls the index back to the top and resets a non-NONE load state. Otherwise, when the job is
 * not restored and the channel list is non-empty, one of two things happens. A pending index
 * resumes a session, or, after a RELEASED load state, the channel at the page index is selected.
 * The body has no suspension point, so invoke runs it to completion.
 */
package app.livetv;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PlaybackStateJob extends SuspendLambda implements Function2 {
    public final QuickZapOverlayInput params;
    public final boolean isRestored;
    public final q0.u0_2 enabledState;
    public final q0.u0_2 selectedState;
    public final q0.u0_2 errorState;
    public final q0.y0_2 indexState;
    public final q0.u0_2 releaseState;
    public final QuickZapOverlayActions pager;
    public final q0.y0_2 pageIndexState;
    public final q0.u0_2 countState;
    public final q0.u0_2 lastCountState;

    public PlaybackStateJob(QuickZapOverlayInput input, boolean isRestored, q0.u0_2 enabledState, q0.u0_2 selectedState, q0.u0_2 errorState, q0.y0_2 indexState, q0.u0_2 releaseState, QuickZapOverlayActions quickZapOverlayActions, q0.y0_2 pageIndexState, q0.u0_2 state2, q0.u0_2 state3, Continuation continuation) {
        super(2, continuation);
        this.params = input;
        this.isRestored = isRestored;
        this.enabledState = enabledState;
        this.selectedState = selectedState;
        this.errorState = errorState;
        this.indexState = indexState;
        this.releaseState = releaseState;
        this.pager = quickZapOverlayActions;
        this.pageIndexState = pageIndexState;
        this.countState = state2;
        this.lastCountState = state3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh job bound to the same holders and ignores the body's return
        // value, returning Unit.
        PlaybackStateJob playbackStateJob = (PlaybackStateJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackStateJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PlaybackStateJob(params, isRestored, enabledState, selectedState, errorState, indexState, releaseState, pager, pageIndexState, countState, lastCountState, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        QuickZapOverlayInput params = this.params;
        Unit unit = Unit.INSTANCE;
        if (params.visible) {
            q0.r2_2 enabled = this.enabledState;
            float f = MenuKt.barSpacing;
            boolean isEnabled = ((Boolean) enabled.getValue()).booleanValue();
            q0.u0_2 releaseState = this.releaseState;
            q0.y0_2 indexState = this.indexState;
            // Automatic handling happens only when the overlay is not enabled, no channel is
            // selected and no menu item is held.
            if (!isEnabled && ((EnrichedChannel) selectedState.getValue()) == null && ((QuickZapMenuItem) errorState.getValue()) == null) {
                // A restored instance skips both the session resume and the channel selection.
                if (!isRestored) {
                    List channels = params.channels;
                    if (!channels.isEmpty()) {
                        // A non-zero index counts as pending; it is read again and kept before
                        // scrollToTop, so Session gets the index as it was before that call.
                        int pendingIndex = indexState.h();
                        QuickZapOverlayActions pager = this.pager;
                        q0.u0_2 countState = this.countState;
                        if (pendingIndex != 0) {
                            int intValue = indexState.h();
                            MenuKt.scrollToTop(indexState);
                            MenuKt.Session(params, pager, pageIndexState, countState, lastCountState, intValue);
                            return unit;
                        }
                        // Selection happens only after the load state has become RELEASED.
                        if (((LoadState) releaseState.getValue()) == LoadState.RELEASED) {
                            Integer num = (Integer) countState.getValue();
                            int size = channels.size();
                            // Example: with count 12, channelWindowOffset 10 and 5 channels, index
                            // 2 is in range and selection goes ahead. Count 9 gives -1 and count
                            // 15 gives 5; both return without resetting the load state. A null
                            // count skips the check.
                            if (num != null) {
                                int index = num.intValue() - params.channelWindowOffset;
                                if (index < 0 || index >= size) {
                                    return unit;
                                }
                            }
                            // The state is reset before the lookup, so RELEASED is consumed even
                            // when getOrNull finds no channel at the page index.
                            releaseState.setValue(LoadState.NONE);
                            EnrichedChannel enrichedChannel = (EnrichedChannel) CollectionsKt.getOrNull(channels, pageIndexState.h());
                            if (enrichedChannel != null) {
                                // onInteraction always runs before onChannelSelect receives the
                                // channel.
                                pager.onInteraction.invoke();
                                pager.onChannelSelect.invoke(enrichedChannel);
                                return unit;
                            }
                        }
                    }
                }
            } else {
                // The index is scrolled only when non-zero, and the load state is written only
                // when it is not already NONE, so unchanged holders are not written.
                if (indexState.h() != 0) {
                    MenuKt.scrollToTop(indexState);
                }
                LoadState loadState = (LoadState) releaseState.getValue();
                if (loadState != LoadState.NONE) {
                    releaseState.setValue(LoadState.NONE);
                }
            }
        }
        return unit;
    }
}
