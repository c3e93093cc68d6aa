/*
 * Builds a channel window from captured search inputs. n copies the task onto its second argument
 * through v and runs z immediately; z hands the values to ChannelWindowLoader.buildWindow and
 * returns its result unchanged.
 */
package app.livetv;

import app.sync.ChannelSnapshot;
import java.util.List;

public final class SearchResultsTask extends cg.i_2 implements lg.f_2 {
    public final List items;
    public final int pageSize;
    public final q0.u0_2 queryState;
    public final String query;
    public final String label;
    public final boolean enabled;
    public final String token;
    public final ChannelSnapshot source;

    public SearchResultsTask(List list, int n, q0.u0_2 mutableState, String string, String string2, boolean bl, String string3, ChannelSnapshot channelSnapshot, ag.d_2 continuation) {
        super(2, continuation);
        this.items = list;
        this.pageSize = n;
        this.queryState = mutableState;
        this.query = string;
        this.label = string2;
        this.enabled = bl;
        this.token = string3;
        this.source = channelSnapshot;
    }

    @Override
    public final Object n(Object object, Object object2) {
        return ((SearchResultsTask) this.v((ag.d_2) object2, (wg.a0_2) object)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        // v copies all eight captured values into the new instance; only the continuation differs.
        SearchResultsTask searchResultsTask = new SearchResultsTask(this.items, this.pageSize, this.queryState, this.query, this.label, this.enabled, this.token, this.source, continuation);
        return searchResultsTask;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        // Argument order differs from the constructor: state, query, enabled flag, token and
        // source come first, with items and pageSize last.
        return ChannelWindowLoader.buildWindow(this.queryState, this.query, this.enabled, this.token, this.source, this.items, this.pageSize);
    }
}
