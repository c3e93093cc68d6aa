/*
 * Captures every argument of one LiveTvScreenContentKt.LiveTvScreen call and replays it as a
 * no-argument Action. The constructor stores each value unchanged, and invoke forwards them all in
 * a single positional call before returning Unit. State holders, maps, lists and arrays are kept
 * by reference, so changes made elsewhere between construction and invoke reach the screen. The
 * class holds no logic of its own: the field order and the argument order in invoke are the only
 * link between callers and LiveTvScreen.
 */
package app.livetv;

import app.core.WeakDeviceProfile;
import com.zenvaria.tv.data.model.EpgProgram;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveTvScreenState2 implements Action {
    /**
     * These four ints go first to LiveTvScreen in this order. No relation between start, end, row
     * count and window size is checked here.
     */
    public final int windowSize;
    public final int startIndex;
    public final int endIndex;
    public final int rowCount;
    public final EpgProgram channelHolder;
    public final FocusRequester memoryBudget;
    /**
     * invoke passes subtitle before title, the reverse of the constructor order. LiveTvScreen
     * therefore receives them in the opposite order to how they are stored here.
     */
    public final String title;
    public final String subtitle;
    public final LinkedHashMap channelMap;
    public final List rowList;
    public final Map groups;
    public final Map programMap;
    public final Function1 onRefresh;
    /**
     * Like title and subtitle, these two swap places in the call: focusState is passed before
     * screenState.
     */
    public final EnrichedChannel screenState;
    public final EnrichedChannel focusState;
    public final CatchupCache menuState;
    public final LiveTvHealthRecord panelState;
    public final StreamHealthStore overlayState;
    public final PlaybackController2 scrollState;
    public final PlaybackController sortMode;
    public final ChannelHealthStore networkState;
    /**
     * The eight MutableState2 holders are forwarded in declaration order, right after the
     * controller and store objects.
     */
    public final MutableState2 searchQuery;
    public final MutableState2 programFilter;
    public final MutableState2 pageState;
    public final MutableState2 offsetState;
    public final MutableState2 sizeState;
    public final MutableState2 dateState;
    public final MutableState2 logoState;
    public final MutableState2 catchupState;
    /**
     * The int and long state holders follow in declaration order, and the call then takes the
     * twenty-two plain MutableState holders from favorites through emptyState.
     */
    public final MutableIntState pageIndex;
    public final MutableIntState viewState;
    public final MutableLongState epgState;
    public final MutableLongState timeState;
    public final MutableLongState pageSize;
    public final MutableState favorites;
    public final MutableState selectedChannel;
    public final MutableState loadingFlag;
    public final MutableState groupFlag;
    public final MutableState hiddenFlag;
    public final MutableState errorState;
    public final MutableState reminderState;
    public final MutableState bufferState;
    public final MutableState speedState;
    public final MutableState volumeState;
    public final MutableState brightnessState;
    public final MutableState lockState;
    public final MutableState parentalState;
    public final MutableState timerState;
    public final MutableState mediaState;
    public final MutableState trackState;
    public final MutableState audioState;
    public final MutableState progressState;
    public final MutableState retryState;
    public final MutableState cacheState;
    public final MutableState refreshState;
    public final MutableState emptyState;
    public final WeakDeviceProfile imageLoader;
    public final boolean fullscreen;
    public final boolean compactMode;
    /**
     * The arrays are held by reference, so writes into epgTimes, rowRenderers, channelRows or
     * rowJobs by other code are visible when invoke runs.
     */
    public final long[] epgTimes;
    public final Function3[] rowRenderers;
    public final Job[] channelRows;
    public final Job[] rowJobs;

    /**
     * Stores each value without checks or copies, and null is accepted here for any reference
     * argument. Because all values are positional, adding or reordering a field means changing
     * this constructor, every caller and the call in invoke together.
     */
    public LiveTvScreenState2(int windowSize, int startIndex, int endIndex, int rowCount, EpgProgram channelHolder, FocusRequester memoryBudget, String title, String subtitle, LinkedHashMap channelMap, List rowList, Map groups, Map programMap, Function1 onRefresh, EnrichedChannel screenState, EnrichedChannel focusState, CatchupCache menuState, LiveTvHealthRecord panelState, StreamHealthStore overlayState, PlaybackController2 scrollState, PlaybackController sortMode, ChannelHealthStore networkState, MutableState2 searchQuery, MutableState2 programFilter, MutableState2 pageState, MutableState2 offsetState, MutableState2 sizeState, MutableState2 dateState, MutableState2 logoState, MutableState2 catchupState, MutableIntState pageIndex, MutableIntState viewState, MutableLongState epgState, MutableLongState timeState, MutableLongState pageSize, MutableState favorites, MutableState selectedChannel, MutableState loadingFlag, MutableState groupFlag, MutableState hiddenFlag, MutableState errorState, MutableState reminderState, MutableState bufferState, MutableState speedState, MutableState volumeState, MutableState brightnessState, MutableState lockState, MutableState parentalState, MutableState timerState, MutableState mediaState, MutableState trackState, MutableState audioState, MutableState progressState, MutableState retryState, MutableState cacheState, MutableState refreshState, MutableState emptyState, WeakDeviceProfile imageLoader, boolean fullscreen, boolean compactMode, long[] epgTimes, Function3[] rowRenderers, Job[] channelRows, Job[] rowJobs) {
        this.windowSize = windowSize;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.rowCount = rowCount;
        this.channelHolder = channelHolder;
        this.memoryBudget = memoryBudget;
        this.title = title;
        this.subtitle = subtitle;
        this.channelMap = channelMap;
        this.rowList = rowList;
        this.groups = groups;
        this.programMap = programMap;
        this.onRefresh = onRefresh;
        this.screenState = screenState;
        this.focusState = focusState;
        this.menuState = menuState;
        this.panelState = panelState;
        this.overlayState = overlayState;
        this.scrollState = scrollState;
        this.sortMode = sortMode;
        this.networkState = networkState;
        this.searchQuery = searchQuery;
        this.programFilter = programFilter;
        this.pageState = pageState;
        this.offsetState = offsetState;
        this.sizeState = sizeState;
        this.dateState = dateState;
        this.logoState = logoState;
        this.catchupState = catchupState;
        this.pageIndex = pageIndex;
        this.viewState = viewState;
        this.epgState = epgState;
        this.timeState = timeState;
        this.pageSize = pageSize;
        this.favorites = favorites;
        this.selectedChannel = selectedChannel;
        this.loadingFlag = loadingFlag;
        this.groupFlag = groupFlag;
        this.hiddenFlag = hiddenFlag;
        this.errorState = errorState;
        this.reminderState = reminderState;
        this.bufferState = bufferState;
        this.speedState = speedState;
        this.volumeState = volumeState;
        this.brightnessState = brightnessState;
        this.lockState = lockState;
        this.parentalState = parentalState;
        this.timerState = timerState;
        this.mediaState = mediaState;
        this.trackState = trackState;
        this.audioState = audioState;
        this.progressState = progressState;
        this.retryState = retryState;
        this.cacheState = cacheState;
        this.refreshState = refreshState;
        this.emptyState = emptyState;
        this.imageLoader = imageLoader;
        this.fullscreen = fullscreen;
        this.compactMode = compactMode;
        this.epgTimes = epgTimes;
        this.rowRenderers = rowRenderers;
        this.channelRows = channelRows;
        this.rowJobs = rowJobs;
    }

    @Override
    public Object invoke() {
        // Apart from the two swapped pairs, arguments follow field declaration order. Each invoke
        // makes a fresh call with the same captured values.
        LiveTvScreenContentKt.LiveTvScreen(this.windowSize, this.startIndex, this.endIndex, this.rowCount, this.channelHolder, this.memoryBudget, this.subtitle, this.title, this.channelMap, this.rowList, this.groups, this.programMap, this.onRefresh, this.focusState, this.screenState, this.menuState, this.panelState, this.overlayState, this.scrollState, this.sortMode, this.networkState, this.searchQuery, this.programFilter, this.pageState, this.offsetState, this.sizeState, this.dateState, this.logoState, this.catchupState, this.pageIndex, this.viewState, this.epgState, this.timeState, this.pageSize, this.favorites, this.selectedChannel, this.loadingFlag, this.groupFlag, this.hiddenFlag, this.errorState, this.reminderState, this.bufferState, this.speedState, this.volumeState, this.brightnessState, this.lockState, this.parentalState, this.timerState, this.mediaState, this.trackState, this.audioState, this.progressState, this.retryState, this.cacheState, this.refreshState, this.emptyState, this.imageLoader, this.fullscreen, this.compactMode, this.epgTimes, this.rowRenderers, this.channelRows, this.rowJobs);
        return Unit.INSTANCE;
    }
}
