package app.livetv;

public final class ForwardValueAction implements lg.a_2 {
    public final EnrichedChannel $current;
    public final int $flags;
    public final lg.d_2 $onError;

    public ForwardValueAction(lg.d_2 onError, EnrichedChannel current, int i) {
        this.$flags = i;
        this.$onError = onError;
        this.$current = current;
    }

    @Override
    public final Object d() {
        int i = this.$flags;
        EnrichedChannel current = this.$current;
        lg.d_2 function1 = this.$onError;
        // Flag 0 passes the channel's source id and any other flag passes the channel itself. One
        // callback type serves both, so its receiver must handle whichever this instance sends.
        switch (i) {
            case 0:
                function1.b(current.source.getId());
                break;
            default:
                function1.b(current);
                break;
        }
        return vf.b0_2.a;
    }
}
