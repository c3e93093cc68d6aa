package app.livetv;

import app.core.WeakDeviceProfile;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Captures everything openChannel needs so the call can run later from invoke(). Several fields are
 * named differently from their types: quality holds a CatchupCache, language a PlaybackController,
 * history a StreamHealthStore, watchlist a LiveTvHealthRecord, mapping a ChannelHealthStore and
 * adapter a WeakDeviceProfile.
 */
public final class ScreenState implements kotlin.jvm.functions.Function0 {
    public final EnrichedChannel owner;
    public final String title;
    public final Map extras;
    public final LinkedHashMap sections;
    public final androidx.compose.runtime.MutableState header;
    public final long[] trackIds;
    public final androidx.compose.runtime.MutableLongState footer;
    public final kotlinx.coroutines.Job[] tracks;
    public final PlaybackController2 scroller;
    public final androidx.compose.runtime.MutableState banner;
    public final androidx.compose.runtime.MutableState hero;
    public final androidx.compose.runtime.MutableState poster;
    public final androidx.compose.runtime.MutableState backdrop;
    public final boolean autoplay;
    public final EnrichedChannel parent;
    public final LiveTvHealthRecord watchlist;
    public final StreamHealthStore history;
    public final CatchupCache quality;
    public final WeakDeviceProfile adapter;
    public final boolean loop;
    public final PlaybackController language;
    public final androidx.compose.runtime.MutableState subtitles;
    public final ChannelHealthStore mapping;
    public final androidx.compose.runtime.MutableState secondary;
    public final androidx.compose.runtime.MutableState lastSeen;
    public final Map options;
    public final androidx.compose.runtime.MutableState pinned;
    public final kotlin.jvm.functions.Function3[] players;
    public final String heading;
    public final kotlinx.coroutines.Job[] streams;
    public final androidx.compose.runtime.MutableState top;
    public final androidx.compose.runtime.MutableState bottom;
    public final androidx.compose.runtime.MutableState left;
    public final androidx.compose.runtime.MutableLongState right;
    public final androidx.compose.runtime.MutableState middle;
    public final androidx.compose.runtime.MutableState center;
    public final androidx.compose.runtime.MutableState edge;
    public final androidx.compose.runtime.MutableState posterSize;
    public final androidx.compose.runtime.MutableState logo;
    public final androidx.compose.runtime.MutableState rating;
    public final androidx.compose.runtime.MutableState genre;
    public final androidx.compose.runtime.MutableState year;
    public final androidx.compose.runtime.MutableState runtime;
    public final androidx.compose.runtime.MutableState cast;
    public final androidx.compose.runtime.MutableState crew;
    public final androidx.compose.runtime.MutableState director;
    public final androidx.compose.runtime.MutableState writer;
    public final int pageSize;
    public final androidx.compose.runtime.MutableState score;
    public final androidx.compose.runtime.MutableState votes;
    public final androidx.compose.runtime.MutableState studio;
    public final androidx.compose.runtime.MutableLongState network;
    public final androidx.compose.runtime.MutableIntState cursor;
    public final androidx.compose.runtime.MutableState origin;
    public final int rows;
    public final int columns;
    public final kotlin.jvm.functions.Function1 fallbackAction;
    public final List entries;
    public final int total;
    public final androidx.compose.runtime.MutableState badge;
    public final androidx.compose.runtime.MutableIntState status;
    public final androidx.compose.ui.focus.FocusRequester sortOrder;

    /**
     * Some parameters are stored under other names: map becomes extras, optimistic becomes
     * options, enrichedChannel becomes parent. Arrays and maps are kept by reference, so later
     * changes to trackIds, players, tracks, streams or the maps are seen when invoke() runs.
     */
    public ScreenState(EnrichedChannel owner, String title, Map map, LinkedHashMap sections, androidx.compose.runtime.MutableState header, long[] trackIds, androidx.compose.runtime.MutableLongState footer, kotlinx.coroutines.Job[] tracks, PlaybackController2 scroller, androidx.compose.runtime.MutableState banner, androidx.compose.runtime.MutableState hero, androidx.compose.runtime.MutableState poster, androidx.compose.runtime.MutableState backdrop, boolean autoplay, EnrichedChannel enrichedChannel, LiveTvHealthRecord liveTvHealthRecord, StreamHealthStore streamHealthStore, CatchupCache catchupCache, WeakDeviceProfile weakDeviceProfile, boolean loop, PlaybackController playbackController, androidx.compose.runtime.MutableState subtitles, ChannelHealthStore channelHealthStore, androidx.compose.runtime.MutableState secondary, androidx.compose.runtime.MutableState lastSeen, Map optimistic, androidx.compose.runtime.MutableState pinned, kotlin.jvm.functions.Function3[] players, String heading, kotlinx.coroutines.Job[] streams, androidx.compose.runtime.MutableState top, androidx.compose.runtime.MutableState bottom, androidx.compose.runtime.MutableState left, androidx.compose.runtime.MutableLongState right, androidx.compose.runtime.MutableState middle, androidx.compose.runtime.MutableState center, androidx.compose.runtime.MutableState edge, androidx.compose.runtime.MutableState posterSize, androidx.compose.runtime.MutableState logo, androidx.compose.runtime.MutableState rating, androidx.compose.runtime.MutableState genre, androidx.compose.runtime.MutableState year, androidx.compose.runtime.MutableState runtime, androidx.compose.runtime.MutableState cast, androidx.compose.runtime.MutableState crew, androidx.compose.runtime.MutableState director, androidx.compose.runtime.MutableState writer, int pageSize, androidx.compose.runtime.MutableState score, androidx.compose.runtime.MutableState votes, androidx.compose.runtime.MutableState studio, androidx.compose.runtime.MutableLongState network, androidx.compose.runtime.MutableIntState cursor, androidx.compose.runtime.MutableState origin, int rows, int columns, kotlin.jvm.functions.Function1 fallbackAction, List entries, int total, androidx.compose.runtime.MutableState badge, androidx.compose.runtime.MutableIntState status, androidx.compose.ui.focus.FocusRequester sortOrder) {
        this.owner = owner;
        this.title = title;
        this.extras = map;
        this.sections = sections;
        this.header = header;
        this.trackIds = trackIds;
        this.footer = footer;
        this.tracks = tracks;
        this.scroller = scroller;
        this.banner = banner;
        this.hero = hero;
        this.poster = poster;
        this.backdrop = backdrop;
        this.autoplay = autoplay;
        this.parent = enrichedChannel;
        this.watchlist = liveTvHealthRecord;
        this.history = streamHealthStore;
        this.quality = catchupCache;
        this.adapter = weakDeviceProfile;
        this.loop = loop;
        this.language = playbackController;
        this.subtitles = subtitles;
        this.mapping = channelHealthStore;
        this.secondary = secondary;
        this.lastSeen = lastSeen;
        this.options = optimistic;
        this.pinned = pinned;
        this.players = players;
        this.heading = heading;
        this.streams = streams;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.center = center;
        this.edge = edge;
        this.posterSize = posterSize;
        this.logo = logo;
        this.rating = rating;
        this.genre = genre;
        this.year = year;
        this.runtime = runtime;
        this.cast = cast;
        this.crew = crew;
        this.director = director;
        this.writer = writer;
        this.pageSize = pageSize;
        this.score = score;
        this.votes = votes;
        this.studio = studio;
        this.network = network;
        this.cursor = cursor;
        this.origin = origin;
        this.rows = rows;
        this.columns = columns;
        this.fallbackAction = fallbackAction;
        this.entries = entries;
        this.total = total;
        this.badge = badge;
        this.status = status;
        this.sortOrder = sortOrder;
    }

    @Override
    public final Object invoke() {
        // Argument order follows openChannel, not the field order. parent goes before owner,
        // heading before title, and extras before options. The four ints lead in the order
        // pageSize, rows, columns, total. These pairs share a type, as do the many q0 holders, so
        // a swap still compiles and only changes behaviour. The fifth argument is always null.
        CollectionUtils.openChannel(this.pageSize, this.rows, this.columns, this.total, null, this.sortOrder, this.heading, this.title, this.sections, this.entries, this.extras, this.options, this.fallbackAction, this.parent, this.owner, this.quality, this.watchlist, this.history, this.scroller, this.language, this.mapping, this.subtitles, this.lastSeen, this.top, this.bottom, this.left, this.middle, this.center, this.edge, this.cursor, this.status, this.footer, this.right, this.network, this.header, this.banner, this.hero, this.poster, this.backdrop, this.secondary, this.pinned, this.posterSize, this.logo, this.rating, this.genre, this.year, this.runtime, this.cast, this.crew, this.director, this.writer, this.score, this.votes, this.studio, this.origin, this.badge, this.adapter, this.autoplay, this.loop, this.trackIds, this.players, this.tracks, this.streams);
        return kotlin.Unit.INSTANCE;
    }
}
