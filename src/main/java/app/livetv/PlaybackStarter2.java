/*
 * Action that starts a zap. It asks computeZapTimes for a start time and a settle time, launches a
 * ZapSettleWatcher coroutine in the player scope, and stores the watcher's job in the first slot
 * of the shared job array. computeZapTimes receives that same array, the controller and the state
 * holders, and it is called before the new job replaces slot zero. The watcher gets an acceptance
 * deadline of now plus the minimum accept time on the uptime clock, along with the settle callback
 * and the state holders it updates. A completion handler built from the start time and the
 * controller is attached before the job is stored.
 */
package app.livetv;

import android.os.SystemClock;
import app.compose.runtime.MutableLongState;
import app.compose.runtime.MutableState2;
import app.core.Pair3;
import app.core.Unit;
import app.coroutine.CoroutineLauncher;
import app.coroutine.CoroutineScope;
import app.coroutine.Job;
import app.coroutine.Job2;
import app.discover.ConstantProvider;
import app.function.Action;
import com.zenvaria.tv.data.repository.CacheEntryCheck;

public final class PlaybackStarter2 implements Action {
    public final EnrichedChannel $lockTvRows;
    /**
     * Minimum delay before a settle is accepted. It is added to uptimeMillis to form the deadline
     * and is also passed to the watcher unchanged.
     */
    public final long $minAcceptTime;
    /**
     * Shared holder for the current watcher job. Only index 0 is written here, so the array needs
     * at least one slot.
     */
    public final Job[] $mosaicInputs;
    public final CoroutineScope $playerContext;
    public final PlaybackController2 $playerView;
    public final MutableState2 $souvenirPrefSet;
    public final MutableState2 $playerPlaying;
    public final MutableState2 $epgInfo;
    public final MutableLongState $lastLaunchAtMs;
    public final MutableState2 $channelLabel;
    public final MutableState2 $debugStats;
    public final Action $onSettled;
    public final MutableState2 $lockFastZap;
    public final MutableState2 $buffering;
    public final MutableState2 $backoffAttempt;
    public final MutableState2 $errorText;
    public final MutableState2 $playerNextEvent;
    public final MutableState2 $deferredInitResult;
    public final MutableState2 $playerErrors;

    public PlaybackStarter2(EnrichedChannel enrichedChannel, long j, Job[] jobArr, CoroutineScope coroutineScope, PlaybackController2 playbackController2, MutableState2 souvenirPrefSet, MutableState2 playerPlaying, MutableState2 epgInfo, MutableLongState lastLaunchAtMs, MutableState2 channelLabel, MutableState2 debugStats, Action onSettled, MutableState2 lockFastZap, MutableState2 buffering, MutableState2 backoffAttempt, MutableState2 errorText, MutableState2 playerNextEvent, MutableState2 deferredInitResult, MutableState2 playerErrors) {
        this.$lockTvRows = enrichedChannel;
        this.$minAcceptTime = j;
        this.$mosaicInputs = jobArr;
        this.$playerContext = coroutineScope;
        this.$playerView = playbackController2;
        this.$souvenirPrefSet = souvenirPrefSet;
        this.$playerPlaying = playerPlaying;
        this.$epgInfo = epgInfo;
        this.$lastLaunchAtMs = lastLaunchAtMs;
        this.$channelLabel = channelLabel;
        this.$debugStats = debugStats;
        this.$onSettled = onSettled;
        this.$lockFastZap = lockFastZap;
        this.$buffering = buffering;
        this.$backoffAttempt = backoffAttempt;
        this.$errorText = errorText;
        this.$playerNextEvent = playerNextEvent;
        this.$deferredInitResult = deferredInitResult;
        this.$playerErrors = playerErrors;
    }

    @Override
    public final Object invoke() {
        EnrichedChannel enrichedChannel = this.$lockTvRows;
        Job[] jobArr = this.$mosaicInputs;
        PlaybackController2 playbackController2 = this.$playerView;
        MutableState2 mutableState2 = this.$souvenirPrefSet;
        MutableState2 mutableState22 = this.$playerPlaying;
        MutableState2 mutableState23 = this.$epgInfo;
        MutableLongState mutableLongState = this.$lastLaunchAtMs;
        MutableState2 mutableState24 = this.$channelLabel;
        MutableState2 mutableState25 = this.$debugStats;
        Pair3 zapTimes = CollectionUtils.computeZapTimes(jobArr, playbackController2, mutableState2, mutableState22, mutableState23, mutableLongState, mutableState24, mutableState25, enrichedChannel);
        long startTime = ((Number) zapTimes.first).longValue();
        long settleTime = ((Number) zapTimes.second).longValue();
        // uptimeMillis counts from boot and is not moved by wall-clock changes. With a
        // minAcceptTime of 800 and an uptime of 50000, the deadline is 50800.
        long uptimeMillis = SystemClock.uptimeMillis();
        long minAcceptTime = this.$minAcceptTime;
        ZapSettleWatcher watcher = new ZapSettleWatcher(playbackController2, startTime, uptimeMillis + minAcceptTime, minAcceptTime, this.$onSettled, settleTime, this.$lockFastZap, this.$buffering, this.$backoffAttempt, this.$errorText, this.$playerNextEvent, this.$deferredInitResult, mutableState24, this.$playerErrors, mutableState25, mutableLongState, null);
        Job2 job = CoroutineLauncher.launch(this.$playerContext, null, 0, watcher, 3);
        // The handler gets the same start time and controller that the watcher uses, so both refer
        // to the same zap.
        job.invokeOnCompletion(new CacheEntryCheck(startTime, new ConstantProvider(10), playbackController2));
        // Storing the job here lets the next call, which passes the same array to computeZapTimes,
        // see this zap's job.
        jobArr[0] = job;
        return Unit.INSTANCE;
    }
}
