/*
 * Routes a single-argument callback into StreamRepository work for one addon, with kind choosing
 * the branch inside b. Kinds other than 0 and 1 cast the argument to a List and hand it, with the
 * stored addon, to StreamRepository.access$applyStreams; every branch returns vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Addon;
import java.util.List;

public final class AddonStreamCallback implements lg.d_2 {
    /**
     * Fixed at construction and read on each call to b to pick the branch.
     */
    public final int kind;
    public final StreamRepository owner;
    public final Addon state;

    public AddonStreamCallback(StreamRepository streamRepository, Addon addon, int i) {
        this.kind = i;
        this.owner = streamRepository;
        this.state = addon;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                ((Long) obj).longValue();
                if (this.state.isEnabled()) {
                    int i = ua.l3_2.a;
                }
                return vf.b0_2.a;
            case 1:
                ((Long) obj).longValue();
                if (this.state.isEnabled()) {
                    int i2 = ua.l3_2.a;
                }
                return vf.b0_2.a;
            // Kind 2 and any other value, including negatives, land here; an argument that is not
            // a List makes the cast throw ClassCastException.
            default:
                StreamRepository.access$applyStreams(this.owner, this.state, (List) obj);
                return vf.b0_2.a;
        }
    }
}
