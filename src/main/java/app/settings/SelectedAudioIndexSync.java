package app.settings;

import java.util.Iterator;
import java.util.List;

/**
 * While audioVisible holds true, this job moves the selected index to defaultAudioLanguage within
 * languageOptions.
 */
public final class SelectedAudioIndexSync extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $audioVisible$delegate;
    public final androidx.compose.runtime.MutableState $state$delegate;
    public final androidx.compose.runtime.MutableIntState $selectedAudioIndexState;

    public SelectedAudioIndexSync(androidx.compose.runtime.MutableState audioVisible, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableIntState selectedAudioIndexState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$audioVisible$delegate = audioVisible;
        this.$state$delegate = state;
        this.$selectedAudioIndexState = selectedAudioIndexState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o;
        SelectedAudioIndexSync selectedAudioIndexSync = (SelectedAudioIndexSync) create(coroutineScope, (kotlin.coroutines.Continuation) o1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        selectedAudioIndexSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.MutableState state = this.$state$delegate;
        return new SelectedAudioIndexSync(this.$audioVisible$delegate, state, this.$selectedAudioIndexState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.State stateHolder = this.$audioVisible$delegate;
        androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
        if ((Boolean) stateHolder.getValue()) {
            androidx.compose.runtime.State stateHolder2 = this.$state$delegate;
            List list = ((SettingsState) stateHolder2.getValue()).languageOptions;
            // The upper bound is the last index but never below 0, so an empty list gives 0, not
            // -1.
            int iCoerceAtLeast = list.size() - 1;
            if (iCoerceAtLeast < 0) {
                iCoerceAtLeast = 0;
            }
            Iterator it = list.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                // On a match, i is that position. For example, options [en, fr, de] with default
                // fr give 1. The comparison is StringsKt.equals with ignoreCase true.
                if (kotlin.text.StringsKt.equals((String) it.next(), ((SettingsState) stateHolder2.getValue()).defaultAudioLanguage, true)) {
                    break;
                }
                i++;
            }
            androidx.compose.runtime.MutableIntState mutableIntState = this.$selectedAudioIndexState;
            // With no match, the current index is passed to RangesKt.coerceIn with bounds 0 and the last
            // index instead of being reset.
            if (i < 0) {
                i = kotlin.ranges.RangesKt.coerceIn(mutableIntState.getIntValue(), 0, iCoerceAtLeast);
            }
            mutableIntState.setIntValue(i);
        }
        return kotlin.Unit.INSTANCE;
    }
}
