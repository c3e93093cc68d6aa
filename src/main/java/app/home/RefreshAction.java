package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;
import java.util.List;
import java.util.Map;

/**
 * Composable lambda that calls HomeContent again with the values captured here. Field names do not
 * describe their contents: $profile holds the HomeViewModel, and $homeRepository holds a List.
 */
public final class RefreshAction implements kotlin.jvm.functions.Function2 {
    public final HomeViewModel $profile;
    public final List $homeRepository;
    public final MediaItem $mainCategoryNames;
    public final Map $sessionProvider;
    public final Profile $profiles;
    public final kotlin.jvm.functions.Function4 $errorMessage;
    public final kotlin.jvm.functions.Function1 $cachePreferences;
    public final kotlin.jvm.functions.Function0 $mediaCategoryAdapter;
    public final kotlin.jvm.functions.Function0 $onLoadMore;
    public final kotlin.jvm.functions.Function0 $onClickContainer;
    public final kotlin.jvm.functions.Function2 $onOpenIptvChannel;
    public final kotlin.jvm.functions.Function2 $onOpenDetails;
    public final kotlin.jvm.functions.Function0 $onOpenEpisodeDetails;
    public final kotlin.jvm.functions.Function0 $addContinueWatching;
    public final kotlin.jvm.functions.Function0 $resumeAction;

    public RefreshAction(final HomeViewModel $profile, final List $homeRepository, final MediaItem $mainCategoryNames, final Map $sessionProvider, final Profile $profiles, final kotlin.jvm.functions.Function4 $errorMessage, final kotlin.jvm.functions.Function1 $cachePreferences, final kotlin.jvm.functions.Function0 $mediaCategoryAdapter, final kotlin.jvm.functions.Function0 $onLoadMore, final kotlin.jvm.functions.Function0 $onClickContainer, final kotlin.jvm.functions.Function2 $onOpenIptvChannel, final kotlin.jvm.functions.Function2 $onOpenDetails, final kotlin.jvm.functions.Function0 $onOpenEpisodeDetails, final kotlin.jvm.functions.Function0 $addContinueWatching, final kotlin.jvm.functions.Function0 $resumeAction, final int n) {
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
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        final int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        final kotlin.jvm.functions.Function0 $addContinueWatching = this.$addContinueWatching;
        final kotlin.jvm.functions.Function0 $resumeAction = this.$resumeAction;
        // Arguments follow HomeContent's parameter order. Several share kotlin.jvm.functions.Function0 or kotlin.jvm.functions.Function2, so a
        // swap compiles without error.
        BackdropKt.HomeContent(this.$profile, this.$homeRepository, this.$mainCategoryNames, this.$sessionProvider, this.$profiles, this.$errorMessage, this.$cachePreferences, this.$mediaCategoryAdapter, this.$onLoadMore, this.$onClickContainer, this.$onOpenIptvChannel, this.$onOpenDetails, this.$onOpenEpisodeDetails, $addContinueWatching, $resumeAction, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
