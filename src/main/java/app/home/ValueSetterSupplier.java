package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import app.playback3.ShelfMenuKey;
import app.playback3.SourcePresentation;

public final class ValueSetterSupplier implements lg.a_2 {

    public final int type;

    public final Object target;

    public final int index;

    public final Object argument;

    /**
     * Type comes last here. Type 0 needs a state holder as target, so only the second constructor
     * should produce it.
     */
    public ValueSetterSupplier(lg.f_2 function2, int i, Object obj, int i2) {
        this.type = i2;
        this.target = function2;
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final Object d() {
        switch (this.type) {
            case 0:
                ((lg.f_2) ((q0.u0_2) this.target).getValue()).n((MediaItem) this.argument, Integer.valueOf(this.index));
                return vf.b0_2.a;
            case 1:
                ((lg.f_2) this.target).n(Integer.valueOf(this.index), ((ShelfMenuKey) this.argument).shelf);
                return vf.b0_2.a;
            default:
                ((lg.f_2) this.target).n(Integer.valueOf(this.index), (SourcePresentation) this.argument);
                return vf.b0_2.a;
        }
    }

    /**
     * Here the index is the last parameter, unlike the first constructor.
     */
    public ValueSetterSupplier(q0.u0_2 state, MediaItem mediaItem, int i) {
        this.type = 0;
        this.target = state;
        this.argument = mediaItem;
        this.index = i;
    }
}
