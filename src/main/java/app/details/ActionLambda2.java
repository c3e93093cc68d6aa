/*
 * Runs one of three actions when d() is called, chosen by $kind, and each one hands the captured
 * values on to a helper. In kind 0, the loaded flag of the ChannelEntry held in $uiState decides
 * the call. If it is false, DetailsViewModel.loadSources$default runs. If it is true,
 * DetailsScreenKt.resolveSelectedSeason runs. Kind 1 returns whatever
 * GuideRefreshJob.resolveStreamId gives for the captured values. Any other kind updates a non-null
 * LiveChannel through CollectionUtils.updateEntry and then calls io.sentry.f4.E. All kinds share
 * the same fields, so the type each field holds depends on the kind.
 */
package app.details;

import java.io.Serializable;

import app.livetv.CollectionUtils;
import app.livetv.GuideRefreshJob;
import livetv.LiveChannel;
import app.ui.details.DetailsScreenKt;

public final class ActionLambda2 implements lg.a_2 {
    /**
     * Picks the branch of d(). The first constructor takes it as its last argument and the second
     * always sets 1. Every value other than 0 and 1 reaches the default branch.
     */
    public final int $kind;
    /**
     * Holds a different type for each kind: a DetailsViewModel for kind 0, a q0.b1_2 for kind 1,
     * and a LiveChannel that may be null for the default branch.
     */
    public final Object $episodeId;
    /**
     * Kind 0 casts this to the season Integer, kind 1 to a q0.b1_2, and the default branch to a
     * long[] of ids.
     */
    public final Object $currentSources;
    public final Object $currentSubtitles;
    public final Object $loadSourceCoroutine;
    public final q0.u0_2 $uiState;
    public final q0.u0_2 $userInteractedSeason$delegate;
    public final q0.u0_2 $userInteractedEpisode$delegate;
    public final q0.u0_2 $selectedSeason$delegate;
    public final q0.u0_2 $selectedEpisode$delegate;
    public final q0.u0_2 $isSelectingEpisode;

    public ActionLambda2(Object episodeId, Serializable currentSources, Object currentSubtitles, Object loadSourceCoroutine, q0.u0_2 uiState, q0.u0_2 userInteractedSeason, q0.u0_2 userInteractedEpisode,
            q0.u0_2 selectedSeason, q0.u0_2 selectedEpisode, q0.u0_2 isSelectingEpisode, int kind) {
        this.$kind = kind;
        this.$episodeId = episodeId;
        this.$currentSources = currentSources;
        this.$currentSubtitles = currentSubtitles;
        this.$loadSourceCoroutine = loadSourceCoroutine;
        this.$uiState = uiState;
        this.$userInteractedSeason$delegate = userInteractedSeason;
        this.$userInteractedEpisode$delegate = userInteractedEpisode;
        this.$selectedSeason$delegate = selectedSeason;
        this.$selectedEpisode$delegate = selectedEpisode;
        this.$isSelectingEpisode = isSelectingEpisode;
    }

    @Override
    public final Object d() {
        switch (this.$kind) {
            case 0: {
                q0.r2_2 uiState = this.$uiState;
                // The state is read again inside each branch, so the query passed on is the value
                // current at that moment.
                boolean loaded = ((ChannelEntry) uiState.getValue()).loaded;
                DetailsViewModel viewModel = (DetailsViewModel) this.$episodeId;
                q0.u0_2 loadingState = this.$userInteractedSeason$delegate;
                Integer season = (Integer) this.$currentSources;
                Integer episode = (Integer) this.$currentSubtitles;
                if (!loaded) {
                    // In this branch the field acts as a loading flag and is set to TRUE before
                    // the load call. The else branch hands the same state to
                    // resolveSelectedSeason.
                    loadingState.setValue(Boolean.TRUE);
                    DetailsViewModel.loadSources$default(viewModel, ((ChannelEntry) uiState.getValue()).query, season, episode, 24);
                } else {
                    String query = ((ChannelEntry) uiState.getValue()).query;
                    DetailsScreenKt.resolveSelectedSeason(viewModel, this.$userInteractedEpisode$delegate, loadingState, this.$selectedSeason$delegate, this.$selectedEpisode$delegate, (q0.y0_2) this.$isSelectingEpisode, query, season, episode, (Long) this.$loadSourceCoroutine);
                }
                return vf.b0_2.a;
            }
            case 1: {
                q0.u0_2 userInteractedSeason = this.$userInteractedSeason$delegate;
                q0.b1_2 loadSourceCoroutine = (q0.b1_2) this.$loadSourceCoroutine;
                q0.u0_2 userInteractedEpisode = this.$userInteractedEpisode$delegate;
                q0.u0_2 selectedSeason = this.$selectedSeason$delegate;
                q0.u0_2 selectedEpisode = this.$selectedEpisode$delegate;
                q0.b1_2 isSelectingEpisode = (q0.b1_2) this.$isSelectingEpisode;
                // Apart from the casts, no work is done here. The value from resolveStreamId
                // becomes the result of d().
                return GuideRefreshJob.resolveStreamId(this.$uiState, userInteractedSeason, (q0.b1_2) this.$episodeId, (q0.b1_2) this.$currentSources, (q0.b1_2) this.$currentSubtitles, loadSourceCoroutine, userInteractedEpisode, selectedSeason, selectedEpisode, isSelectingEpisode);
            }
            default: {
                LiveChannel channel = (LiveChannel) this.$episodeId;
                // A null channel skips the update but still reaches the io.sentry.f4.E call below.
                if (channel != null) {
                    long[] ids = (long[]) this.$currentSources;
                    q0.b1_2 loadSourceCoroutine = (q0.b1_2) this.$loadSourceCoroutine;
                    q0.b1_2 uiState = (q0.b1_2) this.$uiState;
                    q0.b1_2 userInteractedEpisode = (q0.b1_2) this.$userInteractedEpisode$delegate;
                    q0.b1_2 selectedEpisode = (q0.b1_2) this.$selectedEpisode$delegate;
                    // The channel is passed both as the first argument and as the last.
                    CollectionUtils.updateEntry(channel, ids, (q0.z0_2) this.$currentSubtitles, loadSourceCoroutine, uiState, (q0.b1_2) this.$userInteractedSeason$delegate, userInteractedEpisode, (q0.b1_2) this.$selectedSeason$delegate, selectedEpisode, channel);
                }
                io.sentry.f4.E((q0.b1_2) this.$isSelectingEpisode, 1);
                return vf.b0_2.a;
            }
        }
    }

    /**
     * Fixes kind to 1 and takes its arguments in the same order resolveStreamId receives them,
     * which differs from the general constructor.
     */
    public ActionLambda2(q0.u0_2 uiState, q0.u0_2 userInteractedSeason, q0.b1_2 episodeId, q0.b1_2 currentSources, q0.b1_2 currentSubtitles, q0.b1_2 loadSourceCoroutine, q0.u0_2 userInteractedEpisode, q0.u0_2 selectedSeason, q0.u0_2 selectedEpisode,
            q0.b1_2 isSelectingEpisode) {
        this.$kind = 1;
        this.$uiState = uiState;
        this.$userInteractedSeason$delegate = userInteractedSeason;
        this.$episodeId = episodeId;
        this.$currentSources = currentSources;
        this.$currentSubtitles = currentSubtitles;
        this.$loadSourceCoroutine = loadSourceCoroutine;
        this.$userInteractedEpisode$delegate = userInteractedEpisode;
        this.$selectedSeason$delegate = selectedSeason;
        this.$selectedEpisode$delegate = selectedEpisode;
        this.$isSelectingEpisode = isSelectingEpisode;
    }
}
