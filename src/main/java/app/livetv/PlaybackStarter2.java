package app.livetv;

import android.os.SystemClock;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import app.discover.ConstantProvider;
import kotlin.jvm.functions.Function0;
import com.zenvaria.tv.data.repository.CacheEntryCheck;

/**
 * Starts a channel change. It takes the zap start and settle times, launches a watcher coroutine
 * in the player scope, and stores its job in slot 0 of the shared array.
 */
public final class PlaybackStarter2 implements Function0 {
    public final EnrichedChannel $lockTvRows;
    public final long $minAcceptTime;
    public final Job[] $mosaicInputs;
    public final CoroutineScope $playerContext;
    public final PlaybackController2 $playerView;
    public final MutableState $souvenirPrefSet;
    public final MutableState $playerPlaying;
    public final MutableState $epgInfo;
    public final MutableLongState $lastLaunchAtMs;
    public final MutableState $channelLabel;
    public final MutableState $debugStats;
    public final Function0 $onSettled;
    public final MutableState $lockFastZap;
    public final MutableState $buffering;
    public final MutableState $backoffAttempt;
    public final MutableState $errorText;
    public final MutableState $playerNextEvent;
    public final MutableState $deferredInitResult;
    public final MutableState $playerErrors;

    public PlaybackStarter2(EnrichedChannel enrichedChannel, long j, Job[] jobArr, CoroutineScope coroutineScope, PlaybackController2 playbackController2, MutableState souvenirPrefSet, MutableState playerPlaying, MutableState epgInfo, MutableLongState lastLaunchAtMs, MutableState channelLabel, MutableState debugStats, Function0 onSettled, MutableState lockFastZap, MutableState buffering, MutableState backoffAttempt, MutableState errorText, MutableState playerNextEvent, MutableState deferredInitResult, MutableState playerErrors) {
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
        MutableState mutableState2 = this.$souvenirPrefSet;
        MutableState mutableState22 = this.$playerPlaying;
        MutableState mutableState23 = this.$epgInfo;
        MutableLongState mutableLongState = this.$lastLaunchAtMs;
        MutableState mutableState24 = this.$channelLabel;
        MutableState mutableState25 = this.$debugStats;
        // The first element of the pair is the start time and the second is the settle time. Both
        // are forwarded to the watcher.
        Pair zapTimes = CollectionUtils.computeZapTimes(jobArr, playbackController2, mutableState2, mutableState22, mutableState23, mutableLongState, mutableState24, mutableState25, enrichedChannel);
        long startTime = ((Number) zapTimes.getFirst()).longValue();
        long settleTime = ((Number) zapTimes.getSecond()).longValue();
        // The deadline uses uptimeMillis, which does not jump with wall-clock changes. For
        // example, uptime 50000 plus minAcceptTime 1500 gives a deadline of 51500.
        long uptimeMillis = SystemClock.uptimeMillis();
        long minAcceptTime = this.$minAcceptTime;
        ZapSettleWatcher watcher = new ZapSettleWatcher(playbackController2, startTime, uptimeMillis + minAcceptTime, minAcceptTime, this.$onSettled, settleTime, this.$lockFastZap, this.$buffering, this.$backoffAttempt, this.$errorText, this.$playerNextEvent, this.$deferredInitResult, mutableState24, this.$playerErrors, mutableState25, mutableLongState, null);
        Job job = kotlinx.coroutines.BuildersKt.launch(this.$playerContext, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, watcher);
        // The completion handler runs whether the watcher finishes, fails or is cancelled. It gets
        // the same start time and controller as the watcher.
        job.invokeOnCompletion(new CacheEntryCheck(startTime, new ConstantProvider(10), playbackController2));
        // The array must have at least one slot. Otherwise this throws after the watcher is
        // already running.
        jobArr[0] = job;
        return Unit.INSTANCE;
    }
}
