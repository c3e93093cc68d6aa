/*
 * Captures the 43 values of one DetailsScreenKt.ContentScreen call, from modifier through
 * onDismiss, and replays that call when n receives a composer. The constructor parameters, the
 * fields and the argument list in n all follow one order, so adding, removing or moving a value
 * means editing all three in step. Many neighbouring values share a type, so a slip in that order
 * compiles without complaint.
 */
package app.details;

import android.content.res.Configuration;
import app.ui.details.DetailsScreenKt;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.List;
import java.util.Map;

public final class StateUpdater implements lg.f_2 {
    public final c1.l_2 $modifier;
    public final MediaItem $mediaItem;
    public final List $cast;
    public final int $selectedSeason;
    public final Map $episodesBySeason;
    public final int $focusedIndex;
    public final List $sources;
    public final List $reviews;
    public final List $recommendations;
    public final Map $ratings;
    public final List $providers;
    public final String $statusText;
    public final int $progress;
    /**
     * Two SectionFocus values sit side by side, and swapping them at the call still compiles.
     */
    public final SectionFocus $primaryFocus;
    public final SectionFocus $secondaryFocus;
    /**
     * $rowIndex through $tabIndex are five ints in a row, the likeliest place for an order slip to
     * go unnoticed.
     */
    public final int $rowIndex;
    public final int $columnIndex;
    public final int $scrollOffset;
    public final int $itemCount;
    public final int $tabIndex;
    public final Map $badges;
    public final ScreenLayout $layoutMode;
    public final boolean $loading;
    public final boolean $favorite;
    /**
     * $titleScale and $backdropAlpha are both float, so the compiler will not catch a swap.
     */
    public final float $titleScale;
    public final float $backdropAlpha;
    public final Configuration $configuration;
    public final boolean $tvDevice;
    /**
     * Six lg.d_2 handlers follow, with $onMenuSelect further down. All share one type, so the
     * compiler will not flag one set in another's place.
     */
    public final lg.d_2 $onSelectSeason;
    public final lg.d_2 $onSelectEpisode;
    public final lg.d_2 $onSelectSource;
    public final lg.d_2 $onSelectCast;
    public final lg.d_2 $onSelectRecommendation;
    public final lg.d_2 $onFocusChange;
    /**
     * $menuItems and $menuIndex are stored independently, and nothing here keeps the index within
     * the list's size.
     */
    public final List $menuItems;
    public final int $menuIndex;
    public final lg.d_2 $onMenuSelect;
    public final boolean $showMenu;
    public final boolean $showDialog;
    public final boolean $compact;
    /**
     * The three lg.a_2 actions close the list, in the same order that ContentScreen takes them.
     */
    public final lg.a_2 $onPlay;
    public final lg.a_2 $onBack;
    public final lg.a_2 $onDismiss;

    /**
     * Each argument goes straight into the field of the same name. Nothing is copied, checked or
     * defaulted, so null lists or maps reach ContentScreen exactly as they were passed.
     */
    public StateUpdater(c1.l_2 modifier, MediaItem mediaItem, List cast, int selectedSeason, Map episodesBySeason, int focusedIndex, List sources, List reviews, List recommendations, Map ratings, List providers, String statusText, int progress, SectionFocus primaryFocus, SectionFocus secondaryFocus, int rowIndex, int columnIndex, int scrollOffset, int itemCount, int tabIndex, Map badges, ScreenLayout layoutMode, boolean loading, boolean favorite, float titleScale, float backdropAlpha, Configuration configuration, boolean tvDevice, lg.d_2 onSelectSeason, lg.d_2 onSelectEpisode, lg.d_2 onSelectSource, lg.d_2 onSelectCast, lg.d_2 onSelectRecommendation, lg.d_2 onFocusChange, List menuItems, int menuIndex, lg.d_2 onMenuSelect, boolean showMenu, boolean showDialog, boolean compact, lg.a_2 onPlay, lg.a_2 onBack, lg.a_2 onDismiss, int changed) {
        this.$modifier = modifier;
        this.$mediaItem = mediaItem;
        this.$cast = cast;
        this.$selectedSeason = selectedSeason;
        this.$episodesBySeason = episodesBySeason;
        this.$focusedIndex = focusedIndex;
        this.$sources = sources;
        this.$reviews = reviews;
        this.$recommendations = recommendations;
        this.$ratings = ratings;
        this.$providers = providers;
        this.$statusText = statusText;
        this.$progress = progress;
        this.$primaryFocus = primaryFocus;
        this.$secondaryFocus = secondaryFocus;
        this.$rowIndex = rowIndex;
        this.$columnIndex = columnIndex;
        this.$scrollOffset = scrollOffset;
        this.$itemCount = itemCount;
        this.$tabIndex = tabIndex;
        this.$badges = badges;
        this.$layoutMode = layoutMode;
        this.$loading = loading;
        this.$favorite = favorite;
        this.$titleScale = titleScale;
        this.$backdropAlpha = backdropAlpha;
        this.$configuration = configuration;
        this.$tvDevice = tvDevice;
        this.$onSelectSeason = onSelectSeason;
        this.$onSelectEpisode = onSelectEpisode;
        this.$onSelectSource = onSelectSource;
        this.$onSelectCast = onSelectCast;
        this.$onSelectRecommendation = onSelectRecommendation;
        this.$onFocusChange = onFocusChange;
        this.$menuItems = menuItems;
        this.$menuIndex = menuIndex;
        this.$onMenuSelect = onMenuSelect;
        this.$showMenu = showMenu;
        this.$showDialog = showDialog;
        this.$compact = compact;
        this.$onPlay = onPlay;
        this.$onBack = onBack;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // obj is cast to q0.n_2 and obj2 to Integer, so a call with other types throws
        // ClassCastException before ContentScreen runs.
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).getClass();
        // The final int comes from q0.o_2.f0(1), a constant, so no captured field feeds it.
        DetailsScreenKt.ContentScreen(this.$modifier, this.$mediaItem, this.$cast, this.$selectedSeason, this.$episodesBySeason, this.$focusedIndex, this.$sources, this.$reviews, this.$recommendations, this.$ratings, this.$providers, this.$statusText, this.$progress, this.$primaryFocus, this.$secondaryFocus, this.$rowIndex, this.$columnIndex, this.$scrollOffset, this.$itemCount, this.$tabIndex, this.$badges, this.$layoutMode, this.$loading, this.$favorite, this.$titleScale, this.$backdropAlpha, this.$configuration, this.$tvDevice, this.$onSelectSeason, this.$onSelectEpisode, this.$onSelectSource, this.$onSelectCast, this.$onSelectRecommendation, this.$onFocusChange, this.$menuItems, this.$menuIndex, this.$onMenuSelect, this.$showMenu, this.$showDialog, this.$compact, this.$onPlay, this.$onBack, this.$onDismiss, composer, q0.o_2.f0(1));
        return vf.b0_2.a;
    }
}
