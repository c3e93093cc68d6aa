/*
 * Holds the full set of values for one screen and, when d() is called, forwards them all to
 * CollectionUtils.openChannel in a single call. The constructor only stores its arguments and
 * computes or checks nothing, so null arguments reach openChannel unchanged. Some field names do
 * not match the type they hold, and d() reorders the values, so the constructor's parameter order
 * and openChannel's order must be kept in step by hand.
 */
package app.livetv;

import app.core.WeakDeviceProfile;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ScreenState implements lg.a_2 {
    public final EnrichedChannel owner;
    public final String title;
    /**
     * Filled from the parameter named map; options, taken from the parameter optimistic, is a
     * second Map that is passed right after it.
     */
    public final Map extras;
    public final LinkedHashMap sections;
    /**
     * The many q0.b1_2 fields share one type, so the compiler cannot catch two of them being
     * swapped in the constructor or in openChannel's list; each one has to be matched by name.
     */
    public final q0.b1_2 header;
    public final long[] trackIds;
    public final q0.z0_2 footer;
    public final wg.d1_2[] tracks;
    public final PlaybackController2 scroller;
    public final q0.b1_2 banner;
    public final q0.b1_2 hero;
    public final q0.b1_2 poster;
    public final q0.b1_2 backdrop;
    public final boolean autoplay;
    /**
     * parent and owner are both EnrichedChannel, and openChannel receives parent before owner, so
     * swapping them would still compile.
     */
    public final EnrichedChannel parent;
    /**
     * watchlist holds a LiveTvHealthRecord, history a StreamHealthStore, quality a CatchupCache,
     * adapter a WeakDeviceProfile, language a PlaybackController and mapping a ChannelHealthStore;
     * these names do not describe the types they hold.
     */
    public final LiveTvHealthRecord watchlist;
    public final StreamHealthStore history;
    public final CatchupCache quality;
    public final WeakDeviceProfile adapter;
    public final boolean loop;
    public final PlaybackController language;
    public final q0.u0_2 subtitles;
    public final ChannelHealthStore mapping;
    public final q0.b1_2 secondary;
    public final q0.u0_2 lastSeen;
    public final Map options;
    public final q0.b1_2 pinned;
    /**
     * players is the only lg.g_2 array, and in the call it sits between trackIds and tracks.
     */
    public final lg.g_2[] players;
    /**
     * heading and title are both String and reach openChannel as heading then title, so swapping
     * them would compile without warning.
     */
    public final String heading;
    public final wg.d1_2[] streams;
    public final q0.u0_2 top;
    public final q0.u0_2 bottom;
    public final q0.u0_2 left;
    public final q0.z0_2 right;
    public final q0.u0_2 middle;
    public final q0.u0_2 center;
    public final q0.u0_2 edge;
    public final q0.b1_2 posterSize;
    public final q0.b1_2 logo;
    public final q0.b1_2 rating;
    public final q0.b1_2 genre;
    public final q0.b1_2 year;
    public final q0.b1_2 runtime;
    public final q0.b1_2 cast;
    public final q0.b1_2 crew;
    public final q0.b1_2 director;
    public final q0.b1_2 writer;
    /**
     * pageSize, rows, columns and total are the only ints, and they open openChannel's argument
     * list in that order.
     */
    public final int pageSize;
    public final q0.b1_2 score;
    public final q0.b1_2 votes;
    public final q0.b1_2 studio;
    public final q0.z0_2 network;
    public final q0.y0_2 cursor;
    public final q0.b1_2 origin;
    public final int rows;
    public final int columns;
    public final lg.d_2 fallbackAction;
    public final List entries;
    public final int total;
    public final q0.b1_2 badge;
    public final q0.y0_2 status;
    public final g1.m_2 sortOrder;

    public ScreenState(EnrichedChannel owner, String title, Map map, LinkedHashMap sections, q0.b1_2 header, long[] trackIds, q0.z0_2 footer, wg.d1_2[] tracks, PlaybackController2 scroller, q0.b1_2 banner, q0.b1_2 hero, q0.b1_2 poster, q0.b1_2 backdrop, boolean autoplay, EnrichedChannel enrichedChannel, LiveTvHealthRecord liveTvHealthRecord, StreamHealthStore streamHealthStore, CatchupCache catchupCache, WeakDeviceProfile weakDeviceProfile, boolean loop, PlaybackController playbackController, q0.u0_2 subtitles, ChannelHealthStore channelHealthStore, q0.b1_2 secondary, q0.u0_2 lastSeen, Map optimistic, q0.b1_2 pinned, lg.g_2[] players, String heading, wg.d1_2[] streams, q0.u0_2 top, q0.u0_2 bottom, q0.u0_2 left, q0.z0_2 right, q0.u0_2 middle, q0.u0_2 center, q0.u0_2 edge, q0.b1_2 posterSize, q0.b1_2 logo, q0.b1_2 rating, q0.b1_2 genre, q0.b1_2 year, q0.b1_2 runtime, q0.b1_2 cast, q0.b1_2 crew, q0.b1_2 director, q0.b1_2 writer, int pageSize, q0.b1_2 score, q0.b1_2 votes, q0.b1_2 studio, q0.z0_2 network, q0.y0_2 cursor, q0.b1_2 origin, int rows, int columns, lg.d_2 fallbackAction, List entries, int total, q0.b1_2 badge, q0.y0_2 status, g1.m_2 sortOrder) {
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
    public final Object d() {
        // The fifth argument is always null, since no field supplies it. The ints come first, the
        // booleans autoplay and loop come just before the four arrays at the end, and the order
        // differs from the constructor's throughout.
        CollectionUtils.openChannel(this.pageSize, this.rows, this.columns, this.total, null, this.sortOrder, this.heading, this.title, this.sections, this.entries, this.extras, this.options, this.fallbackAction, this.parent, this.owner, this.quality, this.watchlist, this.history, this.scroller, this.language, this.mapping, this.subtitles, this.lastSeen, this.top, this.bottom, this.left, this.middle, this.center, this.edge, this.cursor, this.status, this.footer, this.right, this.network, this.header, this.banner, this.hero, this.poster, this.backdrop, this.secondary, this.pinned, this.posterSize, this.logo, this.rating, this.genre, this.year, this.runtime, this.cast, this.crew, this.director, this.writer, this.score, this.votes, this.studio, this.origin, this.badge, this.adapter, this.autoplay, this.loop, this.trackIds, this.players, this.tracks, this.streams);
        // Returns the shared vf.b0_2.a value, not a result taken from openChannel.
        return vf.b0_2.a;
    }
}
