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

/**
 * Runs one of fourteen deferred actions chosen by type. Target and argument usually hold the
 * callback and its input, but their roles swap in cases 5, 9 and 13.
 */
public final class DeferredActionSupplier implements kotlin.jvm.functions.Function0 {

    public final int type;

    public final Object target;

    public final Object argument;

    public DeferredActionSupplier(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ((kotlin.jvm.functions.Function1) ((androidx.compose.runtime.MutableState) this.target).getValue()).invoke((MediaItem) this.argument);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((kotlin.jvm.functions.Function1) this.target).invoke(((Category) this.argument).getId());
                return kotlin.Unit.INSTANCE;
            case 2:
                ((kotlin.jvm.functions.Function1) this.target).invoke((Profile) this.argument);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((kotlin.jvm.functions.Function1) this.target).invoke(((RecentSearch) this.argument).getQuery());
                return kotlin.Unit.INSTANCE;
            case 4:
                ((kotlin.jvm.functions.Function1) this.target).invoke((String) this.argument);
                return kotlin.Unit.INSTANCE;
            case 5:
                LiveCategory liveCategory = (LiveCategory) this.target;
                String id = liveCategory.getId();
                // A category without an id is skipped without calling the callback.
                if (id != null) {
                    ((kotlin.jvm.functions.Function2) this.argument).invoke(liveCategory.type, id);
                }
                return kotlin.Unit.INSTANCE;
            case 6:
                ((kotlin.jvm.functions.Function2) this.target).invoke((EnrichedChannel) this.argument, null);
                return kotlin.Unit.INSTANCE;
            case 7:
                // Returns null when the map holds no program for this channel's id.
                return (ChannelProgram) ((Map) ((kotlin.jvm.functions.Function0) this.target).invoke()).get(((EnrichedChannel) this.argument).channel.getId());
            case 8:
                ((kotlin.jvm.functions.Function1) this.target).invoke((FootballGuideGame) this.argument);
                return kotlin.Unit.INSTANCE;
            case 9:
                FullscreenGuideItem fullscreenGuideItem = (FullscreenGuideItem) this.target;
                int ordinal = fullscreenGuideItem.state.ordinal();
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.argument;
                // Ordinal 0 passes the program, 2 passes null, and 1 and 3 do nothing. Any other
                // ordinal throws.
                if (ordinal == 0) {
                    function1.invoke(fullscreenGuideItem.program);
                } else if (ordinal != 1) {
                    if (ordinal == 2) {
                        function1.invoke(null);
                    } else if (ordinal != 3) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 10:
                ((kotlin.jvm.functions.Function1) this.target).invoke((TouchCategoryRailItem) this.argument);
                return kotlin.Unit.INSTANCE;
            case 11:
                ((kotlin.jvm.functions.Function1) this.target).invoke((QuickChip) this.argument);
                return kotlin.Unit.INSTANCE;
            case 12:
                ((kotlin.jvm.functions.Function1) this.target).invoke(((VodSourceFacet) this.argument).key);
                return kotlin.Unit.INSTANCE;
            default:
                // Reads HTTP/2 frames until the connection ends, then reports how it closed.
                okhttp3.internal.http2.Http2Connection handler = (okhttp3.internal.http2.Http2Connection) this.argument;
                okhttp3.internal.http2.Http2Reader reader = (okhttp3.internal.http2.Http2Reader) this.target;
                try {
                    // A missing preface is turned into an IOException, so it is reported through
                    // the same path as other I/O failures.
                    if (!reader.nextFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // The body is empty on purpose: each call handles one frame, and the loop ends
                    // once a call returns false.
                    while (reader.nextFrame(false, this)) {
                    }
                } catch (IOException e) {
                    // I/O failures are reported with codes 2 and 2 plus the exception, and are not
                    // rethrown. Every exit path passes the reader to okhttp3.internal.Util.closeQuietly.
                    handler.c(2, 2, e);
                    okhttp3.internal.Util.closeQuietly(reader);
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable error) {
                    // Any other throwable is reported with codes 3 and 3 and no exception, then
                    // rethrown.
                    handler.c(3, 3, null);
                    okhttp3.internal.Util.closeQuietly(reader);
                    throw error;
                }
                // A normal end of input is reported with codes 1 and 9.
                handler.c(1, 9, null);
                okhttp3.internal.Util.closeQuietly(reader);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Fixes type to 13, which falls to the default branch. The handler goes in argument and the
     * reader in target.
     */
    public DeferredActionSupplier(okhttp3.internal.http2.Http2Connection handler, okhttp3.internal.http2.Http2Reader reader) {
        this.type = 13;
        this.argument = handler;
        this.target = reader;
    }
}
