/*
 * Action with two phases that adjust a shared state and then load the category's URLs. Phase 0
 * either clears the state and stops, or stores the category id and loads. Any other phase
 * optionally flips a Boolean state and always loads.
 */
package app.livetv;

import base.Unit;
import coroutines.Job;
import lambdas.Action;
import lambdas.Function1;
import runtime.MutableState2;

public final class StateUpdateTask implements Action {
    public final int phase;
    public final boolean clearFirst;
    public final LiveCategory result;
    public final MutableState2 state;
    public final String[] urls;
    public final Function1 onDone;
    public final Job[] mapping;

    /**
     * phase is passed last but stored first; the meaning of clearFirst depends on it, clearing in
     * phase 0 and toggling in every other phase.
     */
    public StateUpdateTask(boolean clearFirst, LiveCategory result, MutableState2 state, String[] urls, Function1 onDone, Job[] mapping, int phase) {
        this.phase = phase;
        this.clearFirst = clearFirst;
        this.result = result;
        this.state = state;
        this.urls = urls;
        this.onDone = onDone;
        this.mapping = mapping;
    }

    @Override
    public final Object run() {
        switch (this.phase) {
            case 0: {
                boolean clearFirst = this.clearFirst;
                MutableState2 state = this.state;
                // With clearFirst set, phase 0 returns right after clearing, so no URLs are
                // loaded.
                if (clearFirst) {
                    state.setValue(null);
                    return Unit.INSTANCE;
                }
                state.setValue(this.result.id);
                LiveCategory liveCategory = this.result;
                String[] params = this.urls;
                Function1 onDone = this.onDone;
                Job[] jobs = this.mapping;
                // loadUrls gets the urls, the callback, the job array and the category id, in that
                // order, in both phases.
                CollectionUtils.loadUrls(params, onDone, jobs, liveCategory.id);
                return Unit.INSTANCE;
            }
            // Any phase other than 0 lands here, including negative values.
            default: {
                boolean toggle = this.clearFirst;
                if (toggle) {
                    MutableState2 state = this.state;
                    // Flips the stored Boolean, so true becomes false and false becomes true; a
                    // null value would throw when unboxed.
                    state.setValue((Boolean) state.getValue() == false);
                }
                LiveCategory liveCategory = this.result;
                String[] params = this.urls;
                Job[] jobs = this.mapping;
                Function1 onDone = this.onDone;
                CollectionUtils.loadUrls(params, onDone, jobs, liveCategory.id);
                return Unit.INSTANCE;
            }
        }
    }
}
