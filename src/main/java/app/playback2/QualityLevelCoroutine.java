package app.playback2;

public final class QualityLevelCoroutine extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $settingsState$delegate;
    public final q0.y0_2 $bitrateSetter$delegate;

    public QualityLevelCoroutine(ag.d_2 continuation, q0.u0_2 settingsState, q0.y0_2 bitrateSetter) {
        super(2, continuation);
        this.$settingsState$delegate = settingsState;
        this.$bitrateSetter$delegate = bitrateSetter;
    }

    @Override
    public final Object n(Object scope, Object continuation) {
        return ((QualityLevelCoroutine) v((ag.d_2) continuation, (wg.a0_2) scope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object value) {
        QualityLevelCoroutine qualityLevelCoroutine = new QualityLevelCoroutine(continuation, this.$settingsState$delegate, this.$bitrateSetter$delegate);
        return qualityLevelCoroutine;
    }

    @Override
    public final Object z(Object value) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(value);
        String tag = PlaybackUtils.TAG;
        // quality must be non-null, since hashCode() is called on it directly.
        String quality = ((PlayerState) this.$settingsState$delegate.getValue()).quality;
        int preferredBitrate;
        // Each case re-checks equals, so any string that only shares a hash falls back to 8. High
        // or Alto gives 25, Medium or Médio gives 15, Bottom or Baixo gives 2. Low, Abaixo and
        // every other label give 8.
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
        // The level is written on every run, even when it equals the current value.
        this.$bitrateSetter$delegate.i(preferredBitrate);
        return vf.b0_2.a;
    }
}
