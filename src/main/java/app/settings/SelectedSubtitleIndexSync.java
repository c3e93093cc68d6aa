package app.settings;

import java.util.Iterator;
import java.util.List;

/**
 * While subtitlesVisible holds true, this job moves the selected index to defaultSubtitle within
 * languageOptions.
 */
public final class SelectedSubtitleIndexSync extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $subtitlesVisible$delegate;
    public final androidx.compose.runtime.MutableState $state$delegate;
    public final androidx.compose.runtime.MutableIntState $selectedSubtitleIndexState;

    public SelectedSubtitleIndexSync(androidx.compose.runtime.MutableState subtitlesVisible, androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableIntState selectedSubtitleIndexState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$subtitlesVisible$delegate = subtitlesVisible;
        this.$state$delegate = state;
        this.$selectedSubtitleIndexState = selectedSubtitleIndexState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) o;
        SelectedSubtitleIndexSync selectedSubtitleIndexSync = (SelectedSubtitleIndexSync) create(coroutineScope, (kotlin.coroutines.Continuation) o1);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        selectedSubtitleIndexSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        androidx.compose.runtime.MutableState state = this.$state$delegate;
        return new SelectedSubtitleIndexSync(this.$subtitlesVisible$delegate, state, this.$selectedSubtitleIndexState, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.State stateHolder = this.$subtitlesVisible$delegate;
        androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
        if ((Boolean) stateHolder.getValue()) {
            androidx.compose.runtime.State stateHolder2 = this.$state$delegate;
            List list = ((SettingsState) stateHolder2.getValue()).languageOptions;
            // The last index is the upper bound, held at 0 for an empty list so the bound is never
            // negative.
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
                // The first equal entry by StringsKt.equals (ignoreCase true) wins. For example, [en, fr, en] with default
                // en gives 0.
                if (kotlin.text.StringsKt.equals((String) it.next(), ((SettingsState) stateHolder2.getValue()).defaultSubtitle, true)) {
                    break;
                }
                i++;
            }
            androidx.compose.runtime.MutableIntState mutableIntState = this.$selectedSubtitleIndexState;
            // With no match, the current index is kept but passed to RangesKt.coerceIn with bounds 0 and
            // the last index.
            if (i < 0) {
                i = kotlin.ranges.RangesKt.coerceIn(mutableIntState.getIntValue(), 0, iCoerceAtLeast);
            }
            mutableIntState.setIntValue(i);
        }
        return kotlin.Unit.INSTANCE;
    }
}
