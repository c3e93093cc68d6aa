/*
 * Takes a DisplayText and returns a copy whose episode list merges rendered.episodes into
 * $current, and whose season, episode and label may be taken over by the focused episode. The
 * merge keeps $current's length and order. The takeover is decided once, from $anyVisible and the
 * rendered label, and then drives all three mapped values.
 */
package app.details;

import com.zenvaria.tv.data.model.Episode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrackListMerger implements lg.d_2 {
    public final boolean $anyVisible;
    public final List<Episode> $current;
    public final int $width;
    public final Episode $focusedEpisode;
    public final boolean $seasonsLoading;
    public final ResumeInfo $focus;
    public final boolean $resumeTarget;

    public TrackListMerger(boolean anyVisible, List<Episode> current, int width, Episode focusedEpisode, boolean seasonsLoading, ResumeInfo focus, boolean resumeTarget) {
        this.$anyVisible = anyVisible;
        this.$current = current;
        this.$width = width;
        this.$focusedEpisode = focusedEpisode;
        this.$seasonsLoading = seasonsLoading;
        this.$focus = focus;
        this.$resumeTarget = resumeTarget;
    }

    @Override
    public final Object b(Object obj) {
        DisplayText rendered = (DisplayText) obj;
        // A missing or blank label, or one that starts with the "start" prefix, lets the focused episode take over
        boolean focused = true;
        // When $anyVisible is true, the rendered season, episode and label pass through unchanged.
        if (!this.$anyVisible) {
            String label = rendered.label;
            if (label != null && !ug.l_2.Q0(label)) {
                ug.j pattern = ProgressTextUtils.HOUR_PATTERN;
                String value = rendered.label;
                if (value == null || !ug.r_2.w0(ug.l_2.r1(value).toString(), "Come\u00e7ar T", true)) {
                    focused = false;
                }
            }
        } else {
            focused = false;
        }
        boolean continuation = focused;

        List<Episode> current = this.$current;
        List<Episode> updated = new ArrayList<>(wf.q_2.t(current, 10));
        // For each current episode, the first rendered entry with equal season and episode numbers
        // is used, falling back to the current one; either way the current entry's updated state
        // is copied in. Rendered entries with no match in $current are dropped: current [S1E1,
        // S1E2] and rendered [S1E2, S1E3] give [S1E1, rendered S1E2].
        for (Episode episode : current) {
            Iterable options = (Iterable) rendered.episodes;
            Episode localEpisode = null;
            Iterator iterator = options.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                Episode candidate = (Episode) iterator.next();
                if (candidate.getSeason() == episode.getSeason() && candidate.getEpisode() == episode.getEpisode()) {
                    localEpisode = candidate;
                    break;
                }
            }
            if (localEpisode == null) localEpisode = episode;
            updated.add(Episode.copy$default(localEpisode, null, episode.getUpdatedState(), 1023));
        }

        // On takeover the focused episode wins. Without a focused episode, a loading season list
        // gives 1; otherwise the rendered value stays. Example: focused S2E5 yields season 2 and
        // episode 5.
        Integer mappedSeason = continuation
                ? (this.$focusedEpisode != null ? Integer.valueOf(this.$focusedEpisode.getSeason()) : this.$seasonsLoading ? Integer.valueOf(1) : rendered.season)
                : rendered.season;

        Integer mappedEpisode = continuation
                ? (this.$focusedEpisode != null ? Integer.valueOf(this.$focusedEpisode.getEpisode()) : this.$seasonsLoading ? Integer.valueOf(1) : rendered.episode)
                : rendered.episode;

        // The saved $focus label reaches continueLabel only when $focus points at exactly the
        // focused episode. For example, focus S2E5 with focused S2E5 passes the label, while focus
        // S2E4 passes null.
        String mappedLabel = continuation
                ? (this.$focusedEpisode != null
                ? ProgressTextUtils.continueLabel(
                this.$focusedEpisode.getSeason(),
                this.$focusedEpisode.getEpisode(),
                (this.$focus != null
                        && this.$focus.season != null
                        && this.$focus.season.intValue() == this.$focusedEpisode.getSeason()
                        && this.$focus.episode != null
                        && this.$focus.episode.intValue() == this.$focusedEpisode.getEpisode()
                        ? this.$focus.label
                        : null),
                this.$resumeTarget)
                : (this.$seasonsLoading
                ? "Come\u00e7ar T1E1"
                : (rendered.label != null ? rendered.label : "Come\u00e7ar T1E1")
        ))
                : rendered.label;

        // Only the merged list, $width and the three mapped values are supplied. The remaining
        // slots and the trailing ints must stay aligned with DisplayText.copy's parameter order.
        return DisplayText.copy(
                rendered, null, null, null, null, false, null, null, null, updated, 0, null, 0, null, null, null, null,
                null, false, false, false, false, false, null, false, null, null, null, null, false, false, false, null,
                null, null, 0, 0, false, false, null, false, null, null, null, null, null, null, null, null, this.$width, 0, null,
                mappedSeason, mappedEpisode, mappedLabel,
                null, null, 0L, null, null, null, null, null, -1025, -14942209, 31
        );
    }
}
