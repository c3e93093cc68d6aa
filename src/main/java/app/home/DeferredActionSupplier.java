/*
 * Packs a deferred call into one object. The type field picks which of fourteen branches d runs,
 * and target and argument supply the receiver and the value for that branch. Most of types 0 to 12
 * hand a value, a field of it or a looked-up result to a callback and return vf.b0_2.a. Type 7
 * instead returns a map lookup. Any other type runs the frame-reading loop, which the second
 * constructor selects by setting type to 13.
 */
package app.home;

import java.io.IOException;
import java.util.Map;

import com.zenvaria.tv.data.model.Category;
import com.zenvaria.tv.data.model.ChannelProgram;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.FootballGuideGame;
import com.zenvaria.tv.data.repository.RecentSearch;
import app.livetv.EnrichedChannel;
import app.livetv.FullscreenGuideItem;
import app.livetv.LiveCategory;
import app.livetv.TouchCategoryRailItem;
import app.playback3.QuickChip;
import app.playback3.VodSourceFacet;

public final class DeferredActionSupplier implements lg.a_2 {

    /**
     * Selects the branch in d: values 0 to 12 each have a case, and every other value falls to the
     * frame-reading default.
     */
    public final int type;

    /**
     * The receiver for most branches. In types 5 and 9 it holds the category or guide item
     * instead, and argument holds the callback.
     */
    public final Object target;

    public final Object argument;

    public DeferredActionSupplier(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object d() {
        switch (this.type) {
            case 0:
                ((lg.d_2) ((q0.u0_2) this.target).getValue()).b((MediaItem) this.argument);
                return vf.b0_2.a;
            case 1:
                ((lg.d_2) this.target).b(((Category) this.argument).getId());
                return vf.b0_2.a;
            case 2:
                ((lg.d_2) this.target).b((Profile) this.argument);
                return vf.b0_2.a;
            case 3:
                ((lg.d_2) this.target).b(((RecentSearch) this.argument).getQuery());
                return vf.b0_2.a;
            case 4:
                ((lg.d_2) this.target).b((String) this.argument);
                return vf.b0_2.a;
            case 5:
                LiveCategory liveCategory = (LiveCategory) this.target;
                String id = liveCategory.getId();
                // A category without an id is skipped: the callback is not run, and the branch
                // still returns vf.b0_2.a.
                if (id != null) {
                    ((lg.f_2) this.argument).n(liveCategory.type, id);
                }
                return vf.b0_2.a;
            case 6:
                ((lg.f_2) this.target).n((EnrichedChannel) this.argument, null);
                return vf.b0_2.a;
            case 7:
                // Supplies a value rather than acting. It reads the current map from the target
                // supplier on each call and returns the program stored under the channel's id, or
                // null when the map has none.
                return (ChannelProgram) ((Map) ((lg.a_2) this.target).d()).get(((EnrichedChannel) this.argument).channel.getId());
            case 8:
                ((lg.d_2) this.target).b((FootballGuideGame) this.argument);
                return vf.b0_2.a;
            case 9:
                FullscreenGuideItem fullscreenGuideItem = (FullscreenGuideItem) this.target;
                int ordinal = fullscreenGuideItem.state.ordinal();
                lg.d_2 function1 = (lg.d_2) this.argument;
                // Branches on the state's ordinal: 0 passes the program, 2 passes null, 1 and 3 do
                // nothing, and any other ordinal throws.
                if (ordinal == 0) {
                    function1.b(fullscreenGuideItem.program);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        function1.b(null);
                    } else if (ordinal != 3) {
                        throw new androidx.datastore.preferences.protobuf.j1_2();
                    }
                }
                return vf.b0_2.a;
            case 10:
                ((lg.d_2) this.target).b((TouchCategoryRailItem) this.argument);
                return vf.b0_2.a;
            case 11:
                ((lg.d_2) this.target).b((QuickChip) this.argument);
                return vf.b0_2.a;
            case 12:
                ((lg.d_2) this.target).b(((VodSourceFacet) this.argument).key);
                return vf.b0_2.a;
            default:
                // Reads HTTP/2 frames until the connection ends, then reports how it closed.
                zh.m_2 handler = (zh.m_2) this.argument;
                zh.q_2 reader = (zh.q_2) this.target;
                try {
                    // The first read is made with true and must succeed. The IOException thrown
                    // here is caught by the handler below, so a missing preface is reported like
                    // any other read failure.
                    if (!reader.c(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Later reads use false and repeat until one returns false.
                    while (reader.c(false, this)) {
                    }
                } catch (IOException e) {
                    // An IOException ends the loop without propagating. The handler receives 2, 2
                    // and the exception, the reader is passed to th.b_2.d, and d returns normally.
                    handler.c(2, 2, e);
                    th.b_2.d(reader);
                    return vf.b0_2.a;
                } catch (Throwable error) {
                    // Any other throwable reaches the handler as 3, 3 with no exception, and is
                    // rethrown after the reader goes to th.b_2.d.
                    handler.c(3, 3, null);
                    th.b_2.d(reader);
                    throw error;
                }
                // Only a normal end of the loop reports 1, 9. Each of the three exits passes the
                // reader to th.b_2.d exactly once.
                handler.c(1, 9, null);
                th.b_2.d(reader);
                return vf.b0_2.a;
        }
    }

    /**
     * Fixes type at 13 so d always takes the default branch. Note that handler goes into argument
     * and reader into target.
     */
    public DeferredActionSupplier(zh.m_2 handler, zh.q_2 reader) {
        this.type = 13;
        this.argument = handler;
        this.target = reader;
    }
}
