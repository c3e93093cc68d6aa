/*
 * d() branches on mode. Mode 0 only hands ua.g0_2.a a "warning" message that carries the addons
 * list size. Any other mode walks the list as ia.dg_2 sources and starts a batch for each eligible
 * source that has uncached keys. Both paths return vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.List;

public final class AddonFetchTask
implements lg.a_2 {
    public final int mode;
    public final ArrayList addons;

    public AddonFetchTask(int n, ArrayList arrayList) {
        this.mode = n;
        this.addons = arrayList;
    }

    @Override
    public final Object d() {
        switch (this.mode) {
            default: {
                for (ia.dg_2 addonSource : (ArrayList<ia.dg_2>) this.addons) {
                    // A source is skipped when t is set (not Long.MIN_VALUE) and exceeds u by more
                    // than 30,000,000. For example, u = 0 with t = 40,000,000 is skipped, while t
                    // = 20,000,000 is processed.
                    if (addonSource.t != Long.MIN_VALUE && addonSource.t > addonSource.u + 30000000L) continue;
                    List candidates = addonSource.c();
                    if (candidates.isEmpty()) continue;
                    // Only entries not cached yet are fetched, at most 80 per batch.
                    ArrayList missing = new ArrayList();
                    for (Object element : candidates) {
                        String key = (String) element;
                        // Each candidate is cast to String, so a non-String element throws
                        // ClassCastException.
                        if (addonSource.q.b(key) != null) continue;
                        missing.add(element);
                    }
                    List batch = wf.o_2.s0(missing, 80);
                    if (batch.isEmpty()) continue;
                    // Setting t to u + 120,000,000 puts it past the 30,000,000 limit checked
                    // above. While t and u stay as set, a later d() call skips this source.
                    addonSource.t = addonSource.u + 120000000L;
                    addonSource.v = System.currentTimeMillis();
                    addonSource.z = wg.b0_2.w(addonSource.r, null, 0, new ia.cg_2(addonSource, batch, null), 3);
                }
                return vf.b0_2.a;
            }
            case 0: {
                ua.g0_2.a("Sources", "movie_sources_final_empty total_addons=" + this.addons.size(), "warning");
                return vf.b0_2.a;
            }
        }
    }
}
