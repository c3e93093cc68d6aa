/*
 * Coroutine that applies a preferred option to screen state once when it runs. If preferred is
 * non-null and listed in options, it sets selection, calls invalidateScope with pageState and 0,
 * and switches contentState to ContentSection.CONTENT. It also copies the value into
 * fallbackSelection when allowFallback is true and candidates lists it. In every other case no
 * state is touched, and Unit is returned either way.
 */
package app.settings;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import java.util.List;

public final class InitialSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List options;
    public final MutableState selection;
    public final MutableIntState pageState;
    public final String preferred;
    public final List candidates;
    public final boolean allowFallback;
    public final MutableState contentState;
    public final MutableState fallbackSelection;

    /**
     * The parameter order differs from the field order: preferred, allowFallback and candidates
     * come first, and the continuation comes last.
     */
    public InitialSelectionJob(String preferred, boolean allowFallback, List candidates, List options, MutableState selection, MutableIntState pageState, MutableState contentState, MutableState fallbackSelection, Continuation continuation) {
        super(2, continuation);
        this.preferred = preferred;
        this.allowFallback = allowFallback;
        this.candidates = candidates;
        this.options = options;
        this.selection = selection;
        this.pageState = pageState;
        this.contentState = contentState;
        this.fallbackSelection = fallbackSelection;
    }

    @Override
    public final Object invoke(Object scopeArg, Object completion) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        return ((InitialSelectionJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState contentState = this.contentState;
        InitialSelectionJob initialSelectionJob = new InitialSelectionJob(preferred, allowFallback, candidates, options, selection, pageState, contentState, fallbackSelection, continuation);
        return initialSelectionJob;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        String selected = preferred;
        if (selected != null) {
            // Only a value present in the options is applied.
            if (!options.contains(selected)) {
                selected = null;
            }
            if (selected != null) {
                ProvidableCompositionLocal stateKey = SettingsScreensKt.LocalScrollContainer;
                selection.setValue(selected);
                SettingsScreensKt.invalidateScope(pageState, 0);
                ContentSection contentSection = ContentSection.CONTENT;
                contentState.setValue(contentSection);
                // Example: preferred "b", options [a, b], candidates [b] and allowFallback true
                // give selection b, content CONTENT and fallbackSelection b. With allowFallback
                // false, fallbackSelection keeps its prior value.
                if (allowFallback && candidates.contains(selected)) {
                    fallbackSelection.setValue(selected);
                }
            }
        }
        return unit;
    }
}
