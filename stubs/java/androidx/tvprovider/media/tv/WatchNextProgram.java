// STAND-IN for androidx.tvprovider's WatchNextProgram, which the Maven registry here does not
// serve (see README.md, "Stand-ins"). A program of the Android TV home screen's "Play Next" row (a
// device service). Written from its callers: only the builder setters they call, each writing its
// value into a ContentValues row under the platform's column name
// (android.media.tv.TvContract.WatchNextPrograms, from the served android library), which
// toContentValues() hands out for the caller to insert into TvContract's provider.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

public final class WatchNextProgram {
    private final ContentValues values;

    private WatchNextProgram(ContentValues values) {
        this.values = values;
    }

    /** A copy of the row, column name to value. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(int type) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(TvContract.WatchNextPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContract.WatchNextPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setInternalProviderId(String id) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID, id);
            return this;
        }

        /** A null URI clears the column. */
        public Builder setPosterArtUri(Uri uri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setPosterArtAspectRatio(int ratio) {
            values.put(TvContract.WatchNextPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return this;
        }

        /** A null URI clears the column. */
        public Builder setIntentUri(Uri uri) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setWatchNextType(int type) {
            values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, type);
            return this;
        }

        public Builder setLastEngagementTimeUtcMillis(long millis) {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, millis);
            return this;
        }

        public Builder setInternalProviderFlag1(long flag) {
            values.put(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_FLAG1, flag);
            return this;
        }

        public Builder setDurationMillis(int millis) {
            values.put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, millis);
            return this;
        }

        public Builder setLastPlaybackPositionMillis(int millis) {
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis);
            return this;
        }

        /**
         * The season as shown ([displayNumber]); the platform's Play Next table has no column for the
         * plain number, so [number] is written only when no display text is given.
         */
        public Builder setSeasonNumber(String displayNumber, int number) {
            values.put(TvContract.WatchNextPrograms.COLUMN_SEASON_DISPLAY_NUMBER,
                    displayNumber != null ? displayNumber : String.valueOf(number));
            return this;
        }

        /** As setSeasonNumber, for the episode. */
        public Builder setEpisodeNumber(String displayNumber, int number) {
            values.put(TvContract.WatchNextPrograms.COLUMN_EPISODE_DISPLAY_NUMBER,
                    displayNumber != null ? displayNumber : String.valueOf(number));
            return this;
        }

        public Builder setEpisodeTitle(String title) {
            values.put(TvContract.WatchNextPrograms.COLUMN_EPISODE_TITLE, title);
            return this;
        }

        public WatchNextProgram build() {
            return new WatchNextProgram(new ContentValues(values));
        }
    }
}
