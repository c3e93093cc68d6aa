package app.profile;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import com.zenvaria.tv.data.model.Profile;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

public final class RefreshSuspend extends i_2 implements f_2 {
    public final boolean skip;
    public final ProfileSelectionViewModel controller;
    public final Profile entry;

    public RefreshSuspend(d_2 completion, Profile entry, ProfileSelectionViewModel controller, boolean skip) {
        super(2, completion);
        this.skip = skip;
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public final Object n(Object receiver, Object completion) {
        a0_2 coroutineScope = (a0_2) receiver;
        RefreshSuspend job = (RefreshSuspend) v((d_2) completion, coroutineScope);
        b0_2 unit = b0_2.a;
        job.z(unit);
        return unit;
    }




    @Override
    public final d_2 v(d_2 completion, Object value) {
        ProfileSelectionViewModel controller = this.controller;
        // The new job copies entry, controller and skip; the receiver value is not kept.
        return new RefreshSuspend(completion, entry, controller, skip);
    }

    @Override
    public final Object z(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        c_2.J(result);
        // When skip is true, nothing is touched.
        if (!this.skip) {
            ProfileSelectionViewModel controller = this.controller;
            // The active profile id is set first. Watch history and kids content are then cleared,
            // and the watchlist and IPTV data reloaded, in this order.
            controller.traktRepository.setActiveProfile(this.entry.getId());
            controller.watchHistoryRepository.clear();
            controller.watchlistRepository.refresh();
            controller.iptvRepository.reload();
            controller.kidsContentRepository.clear();
        }
        return b0_2.a;
    }
}
