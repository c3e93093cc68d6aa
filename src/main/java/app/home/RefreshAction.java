/*
 * Passes the captured home screen inputs to BackdropKt.HomeContent each time n is called with a
 * composer. The constructor stores the view model, a list, an item, a map and a profile, then ten
 * further values. n forwards all of them, together with the composer and a flags value.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;

public final class RefreshAction implements lg.f_2 {
    public final HomeViewModel $profile;
    public final List $homeRepository;
    public final MediaItem $mainCategoryNames;
    public final Map $sessionProvider;
    public final Profile $profiles;
    public final lg.h $errorMessage;
    public final lg.d_2 $cachePreferences;
    public final lg.a_2 $mediaCategoryAdapter;
    public final lg.a_2 $onLoadMore;
    public final lg.a_2 $onClickContainer;
    public final lg.f_2 $onOpenIptvChannel;
    public final lg.f_2 $onOpenDetails;
    public final lg.a_2 $onOpenEpisodeDetails;
    public final lg.a_2 $addContinueWatching;
    public final lg.a_2 $resumeAction;

    public RefreshAction(final HomeViewModel $profile, final List $homeRepository, final MediaItem $mainCategoryNames, final Map $sessionProvider, final Profile $profiles, final lg.h $errorMessage, final lg.d_2 $cachePreferences, final lg.a_2 $mediaCategoryAdapter, final lg.a_2 $onLoadMore, final lg.a_2 $onClickContainer, final lg.f_2 $onOpenIptvChannel, final lg.f_2 $onOpenDetails, final lg.a_2 $onOpenEpisodeDetails, final lg.a_2 $addContinueWatching, final lg.a_2 $resumeAction, final int n) {
        this.$profile = $profile;
        this.$homeRepository = $homeRepository;
        this.$mainCategoryNames = $mainCategoryNames;
        this.$sessionProvider = $sessionProvider;
        this.$profiles = $profiles;
        this.$errorMessage = $errorMessage;
        this.$cachePreferences = $cachePreferences;
        this.$mediaCategoryAdapter = $mediaCategoryAdapter;
        this.$onLoadMore = $onLoadMore;
        this.$onClickContainer = $onClickContainer;
        this.$onOpenIptvChannel = $onOpenIptvChannel;
        this.$onOpenDetails = $onOpenDetails;
        this.$onOpenEpisodeDetails = $onOpenEpisodeDetails;
        this.$addContinueWatching = $addContinueWatching;
        this.$resumeAction = $resumeAction;
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        final q0.n_2 composer = (q0.n_2) o;
        ((Integer) o2).getClass();
        final int updateChangedFlags = q0.o_2.f0(1);
        final lg.a_2 $addContinueWatching = this.$addContinueWatching;
        final lg.a_2 $resumeAction = this.$resumeAction;
        // Argument order must match HomeContent: view model, list, item, map and profile, then the
        // ten captured values, then composer and flags.
        BackdropKt.HomeContent(this.$profile, this.$homeRepository, this.$mainCategoryNames, this.$sessionProvider, this.$profiles, this.$errorMessage, this.$cachePreferences, this.$mediaCategoryAdapter, this.$onLoadMore, this.$onClickContainer, this.$onOpenIptvChannel, this.$onOpenDetails, this.$onOpenEpisodeDetails, $addContinueWatching, $resumeAction, composer, updateChangedFlags);
        return vf.b0_2.a;
    }
}
