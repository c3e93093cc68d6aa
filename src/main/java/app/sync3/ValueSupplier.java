/*
 * Produces one value per call, chosen by the kind fixed at construction. The kinds cover clock
 * readings, throttled or rescheduled sync triggers on SessionController, a ClockCheck refresh,
 * parsed logo paths, a filtered avatar catalog, two float constants, a new PatternSupplier, built
 * vector images, a fixed string, and plain Unit or null results. The supplier keeps no state
 * besides kind, so each call runs its branch again, and kinds with side effects act on shared
 * SessionController or ClockCheck state every time. Unknown kinds, negative ones included, yield
 * Unit.
 */
package app.sync3;

import android.os.SystemClock;

import androidx.leanback.transition.ResultKt;
import app.dns.ClockCheck;
import graphics.Brush;
import graphics.ColorConstants;
import graphics.SolidColorBrush;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import logo.LogoPaths;
import logo.PathDefinition;
import app.ui.draw.PathDefinitions;
import patterns.PatternSupplier;
import shape.RoundedShape;
import state.StateKey;
import app.playback3.AvatarCatalog;
import ui.ChipShapes;
import ui.Chips;
import ui.FilterLabels;
import ui.ScreenState;
import ui.SensitiveText;
import vector.ImageVectorBuilder;
import vector.PathParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/* Zero-argument suppliers, selected by kind. */
public final class ValueSupplier implements Function0 {

    /**
     * Selects the branch in invoke; values 0 to 27 have their own branches, and every other value
     * falls to the default.
     */
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a boxed value whose type depends on kind, so callers must cast accordingly, for
     * example to Long for kinds 0, 5 and 6 or to Float for kinds 17 and 18.
     */
    @Override
    public final Object invoke() {
        long noDelay = 0L;
        Object missing = null;
        switch (this.kind) {
            case 0:
                // Monotonic milliseconds from nanoTime by integer division, so 5,000,000,000 ns
                // becomes 5000. The origin is arbitrary, so only differences between readings mean
                // anything.
                return System.nanoTime() / 1000000L;
            case 1:
                {
                    List names = Profiles.NAMES;
                    // Returns the fixed string no matter what the profile list holds.
                    return "default";
                }
            // Throttles refreshTask. Nothing happens when SessionController is disabled, when
            // activity was seen in the last 25 s, or when a refresh started in the last 60 s. With
            // now at 100000, a lastActivityAt of 80000 skips. A lastActivityAt of 50000 with a
            // lastRefreshAt of 70000 also skips. A lastRefreshAt of 30000 lets the refresh run.
            case 2:
                {
                    SessionController controller = SessionController.INSTANCE;
                    // Elapsed realtime is used for every gap below, so changes to the wall clock
                    // do not affect the throttle.
                    long now = SystemClock.elapsedRealtime();
                    if (SessionController.enabled) {
                        long lastActivity = SessionController.lastActivityAt;
                        // Long.MIN_VALUE marks that no activity was recorded. A negative gap, from
                        // a stored time later than now, is not treated as recent.
                        if (lastActivity != Long.MIN_VALUE) {
                            long since = now - lastActivity;
                            if (0L <= since && since < 25000L) {
                                return Unit.INSTANCE;
                            }
                        }
                        AtomicLong lastRefresh = SessionController.lastRefreshAt;
                        long previous = lastRefresh.get();
                        // previous is read once and reused in the compareAndSet below, so if
                        // another thread records a refresh after this read, the swap fails.
                        if (previous != Long.MIN_VALUE) {
                            long since = now - previous;
                            if (0L <= since && since < 60000L) {
                                return Unit.INSTANCE;
                            }
                        }
                        // Only the caller that wins the update runs the refresh
                        if (lastRefresh.compareAndSet(previous, now)) {
                            SessionController.refreshTask.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    ClockCheck checker = ClockCheck.INSTANCE;
                    // Calls ClockCheck.forceRefresh with 60000 ms each time this kind is invoked.
                    ClockCheck.forceRefresh(60000L);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    SessionController controller = SessionController.INSTANCE;
                    return Unit.INSTANCE;
                }
            case 5:
                // Milliseconds since boot, counting deep sleep, boxed as a Long.
                return SystemClock.elapsedRealtime();
            case 6:
                {
                    Object value;
                    // Prefers ClockCheck's real time, queried with 60000 ms. A thrown Throwable
                    // goes through createFailure, and a Result.Failure or a null answer falls back
                    // to System.currentTimeMillis().
                    try {
                        value = ClockCheck.realNowOrNull(60000L);
                    } catch (Throwable e) {
                        value = ResultKt.createFailure(e);
                    }
                    Long realNow = (Long) (!(value instanceof Result.Failure) ? value : missing);
                    return realNow != null ? realNow.longValue() : System.currentTimeMillis();
                }
            case 7:
                // Moves nextSyncAt while holding the lock, then calls scheduleSync outside it with
                // the remaining delay. When SessionController is disabled, nothing changes.
                if (SessionController.enabled) {
                    SessionController controller = SessionController.INSTANCE;
                    long now = SystemClock.elapsedRealtime();
                    long delay;
                    synchronized (SessionController.lock) {
                        long next = SessionController.nextSyncAt;
                        long scheduled;
                        // With now at 100000: no pending time (0) gives 101500. A future 200000 is
                        // pulled in to 130000. A past 90000 becomes max(101500, 120000) = 120000,
                        // and a past 50000 becomes 101500.
                        if (next <= 0L) {
                            scheduled = 1500L + now;
                        } else if (next > now) {
                            scheduled = Math.min(next, 30000L + now);
                        } else {
                            scheduled = Math.max(1500L + now, next + 30000L);
                        }
                        SessionController.nextSyncAt = scheduled;
                        long remaining = scheduled - now;
                        delay = remaining >= 0L ? remaining : noDelay;
                    }
                    SessionController.scheduleSync(delay);
                }
                return Unit.INSTANCE;
            case 8:
                {
                    ServiceLocator locator = ServiceLocator.INSTANCE;
                    return Unit.INSTANCE;
                }
            // Each logo kind parses its fixed path string on every call; kinds 9 to 13, 15 and 16
            // differ only in the string they parse.
            case 9:
                return LogoPaths.parse("M596 246 H765 C872 246 948 323 948 421 C948 520 872 591 765 591 H705 C693 591 689 600 687 612 C683 640 662 671 628 674 H603 V575 C603 540 632 514 672 514 H764 C814 514 853 474 853 421 C853 367 814 323 764 323 H641 C613 323 596 303 596 276 Z");
            case 10:
                return LogoPaths.parse("M596 246 H765 C829 246 883 276 916 322 C882 301 838 289 788 289 H648 C615 289 596 272 596 246 Z");
            case 11:
                return LogoPaths.parse("M603 575 C603 540 632 514 672 514 H740 C700 528 668 556 660 596 C655 625 640 660 603 674 Z");
            case 12:
                return LogoPaths.parse("M698.5 379.8 C698.5 366.1 713.1 357.8 724.7 365.1 L795 407.1 C808.7 415.5 808.7 435.4 795 443.9 L724.7 486.9 C713.1 494.2 698.5 485.9 698.5 472.2 Z");
            case 13:
                return LogoPaths.parse("M711 373.5 L790.9 418.6 C797.1 422.9 797.1 431.2 790.9 435.4 L747.8 461.7 C754.1 431.2 737.3 399.8 711 373.5 Z");
            case 14:
                {
                    Iterable definitions = (Iterable) PathDefinitions.ALL;
                    // collectionSizeOrDefault presizes the list with the collection's size, or
                    // with 10 when the iterable is not a Collection.
                    ArrayList list = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(definitions, 10));
                    for (PathDefinition definition : (Iterable<PathDefinition>) definitions) {
                        Lazy parser = LogoPaths.PARSER;
                        // Parses each definition's path in iteration order, so the result lines up
                        // index for index with PathDefinitions.ALL.
                        list.add(LogoPaths.parse(definition.path));
                    }
                    return list;
                }
            case 15:
                return LogoPaths.parse("M12 0V-68.8H47.1Q54.6 -68.8 59.05 -67.15Q63.5 -65.5 65.75 -62.6Q68 -59.7 68.75 -55.75Q69.5 -51.8 69.5 -47.2Q69.5 -42.9 68.75 -38.95Q68 -35 65.75 -32Q63.5 -29 59 -27.3Q54.5 -25.6 47 -25.6H20.5V0ZM20.5 -32.8H44.4Q50.3 -32.8 53.65 -33.65Q57 -34.5 58.6 -36.25Q60.2 -38 60.65 -40.7Q61.1 -43.4 61.1 -47.2Q61.1 -50.9 60.7 -53.65Q60.3 -56.4 58.7 -58.15Q57.1 -59.9 53.8 -60.8Q50.5 -61.7 44.6 -61.7H20.5Z M92.5 0V-51H99.6L100 -40.8H100.7Q102 -45.2 104.8 -47.6Q107.6 -50 111.5 -50.9Q115.4 -51.8 120.1 -51.8V-44.2Q112.1 -44.2 107.85 -41.9Q103.6 -39.6 102 -34.9Q100.4 -30.2 100.4 -22.9V0Z M139.7 0V-51H147.6V0Z M174.1 0V-51H181.4L181.6 -43.3H182.2Q183.3 -45.8 185.35 -47.7Q187.4 -49.6 190.9 -50.7Q194.4 -51.8 199.9 -51.8Q207.5 -51.8 211.35 -49.75Q215.2 -47.7 216.6 -43.3H217.2Q218.4 -45.7 220.55 -47.65Q222.7 -49.6 226.35 -50.7Q230 -51.8 235.5 -51.8Q243.2 -51.8 247.1 -49.6Q251 -47.4 252.25 -42.95Q253.5 -38.5 253.5 -31.6V0H245.5V-29.1Q245.5 -34.3 245.05 -37.45Q244.6 -40.6 243.25 -42.2Q241.9 -43.8 239.25 -44.3Q236.6 -44.8 232.2 -44.8Q227.1 -44.8 224.15 -43.55Q221.2 -42.3 219.8 -39.95Q218.4 -37.6 218.05 -34.1Q217.7 -30.6 217.7 -26.2V0H209.8V-29.1Q209.8 -34.3 209.35 -37.45Q208.9 -40.6 207.55 -42.2Q206.2 -43.8 203.55 -44.3Q200.9 -44.8 196.6 -44.8Q191.4 -44.8 188.4 -43.5Q185.4 -42.2 184.1 -39.75Q182.8 -37.3 182.4 -33.9Q182 -30.5 182 -26.2V0Z M303.4 0.8Q296.5 0.8 291.85 0Q287.2 -0.8 284.4 -2.6Q281.6 -4.4 280.15 -7.45Q278.7 -10.5 278.2 -14.95Q277.7 -19.4 277.7 -25.4Q277.7 -32.6 278.4 -37.6Q279.1 -42.6 281.55 -45.75Q284 -48.9 289.2 -50.35Q294.4 -51.8 303.2 -51.8Q309.8 -51.8 314.05 -50.9Q318.3 -50 320.75 -48.05Q323.2 -46.1 324.35 -43Q325.5 -39.9 325.85 -35.55Q326.2 -31.2 326.2 -25.4V-22.9H285.7Q285.7 -17.7 286.25 -14.35Q286.8 -11 288.7 -9.15Q290.6 -7.3 294.55 -6.55Q298.5 -5.8 305.3 -5.8Q308.1 -5.8 311.5 -5.95Q314.9 -6.1 318.1 -6.4Q321.3 -6.7 323.8 -7V-0.6Q321.5 -0.2 318.05 0.15Q314.6 0.5 310.85 0.65Q307.1 0.8 303.4 0.8ZM318.6 -26.5V-30Q318.6 -35 317.85 -38.05Q317.1 -41.1 315.3 -42.65Q313.5 -44.2 310.5 -44.7Q307.5 -45.2 302.9 -45.2Q297.2 -45.2 293.7 -44.55Q290.2 -43.9 288.5 -42.15Q286.8 -40.4 286.25 -37.1Q285.7 -33.8 285.7 -28.5H320.6Z");
            case 16:
                return LogoPaths.parse("M376.5 0V-68.8H395.1V-41.9H423.7V-68.8H442.2V0H423.7V-27.1H395.1V0Z M497 0.8Q488.1 0.8 482.3 -0.1Q476.5 -1 473 -3.2Q469.5 -5.4 467.75 -9.1Q466 -12.8 465.5 -18.3Q465 -23.8 465 -31.4V-68.8H483.7V-28.6Q483.7 -23.6 484 -20.6Q484.3 -17.6 485.5 -16.05Q486.7 -14.5 489.4 -13.95Q492.1 -13.4 496.9 -13.4Q501.8 -13.4 504.45 -13.95Q507.1 -14.5 508.3 -16.05Q509.5 -17.6 509.85 -20.6Q510.2 -23.6 510.2 -28.6V-68.8H528.7V-31.4Q528.7 -23.8 528.2 -18.3Q527.7 -12.8 526 -9.1Q524.3 -5.4 520.85 -3.2Q517.4 -1 511.6 -0.1Q505.8 0.8 497 0.8Z M551.5 0V-68.8H592.4Q599.7 -68.8 604.45 -66.85Q609.2 -64.9 611.55 -61.05Q613.9 -57.2 613.9 -51.5Q613.9 -46.8 612.45 -43.5Q611 -40.2 608 -38.25Q605 -36.3 600.4 -35.3V-34.9Q605.4 -33.9 608.45 -31.95Q611.5 -30 612.9 -26.65Q614.3 -23.3 614.3 -18.2Q614.3 -14.1 613.2 -10.75Q612.1 -7.4 609.55 -4.95Q607 -2.5 602.7 -1.25Q598.4 0 592.2 0ZM569.9 -13.2H585.3Q589.5 -13.2 591.8 -13.85Q594.1 -14.5 594.95 -16.2Q595.8 -17.9 595.8 -21Q595.8 -24 594.9 -25.75Q594 -27.5 591.75 -28.15Q589.5 -28.8 585.3 -28.8H569.9ZM569.9 -40.7H585.1Q589.1 -40.7 591.3 -41.4Q593.5 -42.1 594.45 -43.7Q595.4 -45.3 595.4 -48.1Q595.4 -51.1 594.6 -52.7Q593.8 -54.3 591.6 -54.95Q589.4 -55.6 585.1 -55.6H569.9Z");
            case 17:
                // Kinds 17 and 18 return boxed Float constants.
                return 0.5f;
            case 18:
                return -1.0f;
            // Builds the avatar categories restricted to ids up to 84. Ids above 84 are dropped,
            // then categories left empty are removed, and order is kept. A category with ids [3,
            // 90] keeps [3]; one with [85, 100] disappears.
            case 19:
                {
                    Iterable categories = (Iterable) AvatarCatalog.CATEGORIES;
                    ArrayList arrayList2 = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(categories, 10));
                    for (Pair category : (Iterable<Pair>) categories) {
                        String name = (String) category.getFirst();
                        Iterable ids = (Iterable) (List) category.getSecond();
                        ArrayList arrayList3 = new ArrayList<>();
                        for (Object id : ids) {
                            // Each id must be a Number, or the cast throws; an id of exactly 84 is
                            // kept.
                            if (((Number) id).intValue() <= 84) {
                                arrayList3.add(id);
                            }
                        }
                        arrayList2.add(new Pair(name, arrayList3));
                    }
                    ArrayList arrayList4 = new ArrayList<>();
                    for (Object entry : arrayList2) {
                        if (!((Collection) (List) ((Pair) entry).getSecond()).isEmpty()) {
                            arrayList4.add(entry);
                        }
                    }
                    return arrayList4;
                }
            case 20:
                // A new PatternSupplier with kind 0 is made on every call.
                return new PatternSupplier(0);
            case 21:
                {
                    // Kinds 21 and 24 return null rather than Unit, so callers must accept a null
                    // result.
                    StateKey key = ScreenState.KEY;
                    return null;
                }
            case 22:
                {
                    Regex unsafeCharsRegex = SensitiveText.UNSAFE_CHARS;
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    Brush gradient = Chips.GRADIENT;
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    RoundedShape roundedShape = ChipShapes.ROUNDED;
                    return null;
                }
            case 25:
                {
                    float f4;
                    // Builds a new 20 by 20 vector with a 20 by 20 viewport on each call. The
                    // first path is filled with DEFAULT_COLOR, and the second is stroked in that
                    // colour at width 1.6.
                    ImageVectorBuilder builder = new ImageVectorBuilder("QualityBadgeSpeaker", f4 = 20, f4, 20.0f, 20.0f, 0L, 0, false, 224);
                    long color;
                    ImageVectorBuilder.addPath(builder, PathParser.parse("M3 7.25h3l4-3.5v13L6 13.25H3z"), 0,
                            new SolidColorBrush(color = ColorConstants.DEFAULT_COLOR), null, 0.0f, 0, 16374);
                    ImageVectorBuilder.addPath(builder, PathParser.parse("M12.5 6.75a4 4 0 0 1 0 7M14.5 4.25a7.5 7.5 0 0 1 0 12"), 0, null,
                            new SolidColorBrush(color), 1.6f, 1, 15966);
                    return builder.build();
                }
            case 26:
                {
                    float f7;
                    // Same size and colour as kind 25, with two filled paths and a third path
                    // stroked at width 1.4.
                    ImageVectorBuilder builder = new ImageVectorBuilder("QualityBadgeCamera", f7 = 20, f7, 20.0f, 20.0f, 0L, 0, false, 224);
                    long color;
                    ImageVectorBuilder.addPath(builder,
                            PathParser.parse("M3.5 7.5h7a2 2 0 0 1 2 2v5a2 2 0 0 1-2 2h-7a2 2 0 0 1-2-2v-5a2 2 0 0 1 2-2z"), 0,
                            new SolidColorBrush(color = ColorConstants.DEFAULT_COLOR), null, 0.0f, 0, 16374);
                    ImageVectorBuilder.addPath(builder, PathParser.parse("M13 10.7 18 8v8L13 13.3z"), 0, new SolidColorBrush(color), null, 0.0f, 0, 16374);
                    ImageVectorBuilder.addPath(builder,
                            PathParser.parse("M6.5 5.3a2 2 0 1 1-4 0a2 2 0 1 1 4 0zM11.5 5.3a2 2 0 1 1-4 0a2 2 0 1 1 4 0z"), 0,
                            null, new SolidColorBrush(color), 1.4f, 0, 16222);
                    return builder.build();
                }
            case 27:
                {
                    List labels = FilterLabels.LABELS;
                    return Unit.INSTANCE;
                }
            default:
                return Unit.INSTANCE;
        }
    }
}
