/*
 * A no-argument action that sets the loading state to true, reads the Channel held in channelState
 * and asks the view model to load streams for that channel's id with the stored episode's season
 * and episode numbers. All three classId branches run the same steps in the same order, so classId
 * does not change the behavior.
 */
package app.details;

import com.zenvaria.tv.data.model.Episode;

public final class LoadStreamAction implements lg.a_2 {
    public final int classId;
    public final DetailsViewModel viewModel;
    public final Episode episode;
    public final q0.u0_2 loadingState;
    public final q0.u0_2 channelState;

    public LoadStreamAction(DetailsViewModel detailsViewModel, Episode episode, q0.u0_2 mutableState2, q0.u0_2 mutableState22, int classId) {
        this.classId = classId;
        this.viewModel = detailsViewModel;
        this.episode = episode;
        this.loadingState = mutableState2;
        this.channelState = mutableState22;
    }

    @Override
    public final Object d() {
        switch (classId) {
            case 0:
                loadingState.setValue(Boolean.TRUE);
                // channelState must hold a Channel at this point. A null throws
                // NullPointerException on id, and any other type throws ClassCastException.
                String id = ((Channel) channelState.getValue()).id;
                Episode episode = this.episode;
                // Season and episode stay boxed Integers, so a null from the episode is passed on
                // as is instead of failing here.
                Integer season = episode.getSeasonNumber();
                Integer number = episode.getEpisodeNumber();
                // 24 is the default-arguments mask
                DetailsViewModel.loadStreams$default(viewModel, id, season, number, 24);
                return vf.b0_2.a;
            case 1:
                loadingState.setValue(Boolean.TRUE);
                String id2 = ((Channel) channelState.getValue()).id;
                Episode episode2 = this.episode;
                Integer season2 = episode2.getSeasonNumber();
                Integer number2 = episode2.getEpisodeNumber();
                DetailsViewModel.loadStreams$default(viewModel, id2, season2, number2, 24);
                return vf.b0_2.a;
            default:
                loadingState.setValue(Boolean.TRUE);
                String id3 = ((Channel) channelState.getValue()).id;
                Episode episode3 = this.episode;
                Integer season3 = episode3.getSeasonNumber();
                Integer number3 = episode3.getEpisodeNumber();
                DetailsViewModel.loadStreams$default(viewModel, id3, season3, number3, 24);
                return vf.b0_2.a;
        }
    }
}
