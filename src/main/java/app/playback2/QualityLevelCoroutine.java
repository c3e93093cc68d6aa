/*
 * Coroutine body that reads the quality name from the PlayerState in settingsState and writes a
 * matching level into bitrateSetter. "Baixo" or "Bottom" gives 2, "Medium" or "Médio" gives 15,
 * "High" or "Alto" gives 25, and any other text gives 8. It never suspends and returns Unit.
 */
package app.playback2;

public final class QualityLevelCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $settingsState$delegate;
    public final androidx.compose.runtime.MutableIntState $bitrateSetter$delegate;

    public QualityLevelCoroutine(kotlin.coroutines.Continuation continuation, androidx.compose.runtime.MutableState settingsState, androidx.compose.runtime.MutableIntState bitrateSetter) {
        super(2, continuation);
        this.$settingsState$delegate = settingsState;
        this.$bitrateSetter$delegate = bitrateSetter;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QualityLevelCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create builds a fresh instance over the same two states, and invoke runs it at once with
        // Unit. As a result, each launch reads the quality current at that moment.
        QualityLevelCoroutine qualityLevelCoroutine = new QualityLevelCoroutine(continuation, this.$settingsState$delegate, this.$bitrateSetter$delegate);
        return qualityLevelCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(value);
        String tag = PlaybackUtils.TAG;
        // quality is used without a null check, so a null value throws NullPointerException at
        // hashCode.
        String quality = ((PlayerState) this.$settingsState$delegate.getValue()).quality;
        int preferredBitrate;
        // The hashCode switch only narrows the candidates, and each case then confirms with
        // equals. A different string with a colliding hash therefore still gets 8. Matching is
        // case-sensitive.
        switch (quality.hashCode()) {
            case -1994163307:
                preferredBitrate = quality.equals("Medium") ? 15 : 8;
                break;
            case 76596:
                // "Low" keeps the default level
                quality.equals("Low");
                preferredBitrate = 8;
                break;
            case 2043910:
                preferredBitrate = quality.equals("Alto") ? 25 : 8;
                break;
            case 2249154:
                preferredBitrate = quality.equals("High") ? 25 : 8;
                break;
            case 63946849:
                preferredBitrate = quality.equals("Baixo") ? 2 : 8;
                break;
            case 78151886:
                preferredBitrate = quality.equals("M\u00e9dio") ? 15 : 8;
                break;
            case 1954394336:
                // "Abaixo" keeps the default level
                quality.equals("Abaixo");
                preferredBitrate = 8;
                break;
            case 1995605579:
                preferredBitrate = quality.equals("Bottom") ? 2 : 8;
                break;
            default:
                preferredBitrate = 8;
                break;
        }
        // The level is written on every run, even when it equals the value already stored.
        this.$bitrateSetter$delegate.setIntValue(preferredBitrate);
        return kotlin.Unit.INSTANCE;
    }
}
