package com.zenvaria.tv.data.repository;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for parsing Xtream / EPG time strings and for estimating the fixed offset
 * between a provider's local clock and the real epoch.
 */
public final class XtreamTimeUtils {
    public static final XtreamTimeUtils INSTANCE = new XtreamTimeUtils();

    /** Offset-less local timestamp ("uuuu-MM-dd HH:mm:ss"), parsed strictly. */
    private static final DateTimeFormatter xtreamLocal = DateTimeFormatter.ofPattern(
            "uuuu-MM-dd HH:mm:ss", Locale.ROOT)
            .withResolverStyle(ResolverStyle.STRICT);

    public static final int $stable;

    static {
        $stable = 8;
    }

    /**
     * Estimates the offset between the samples' local clock and their epoch times.
     * Returns null unless enough samples from enough distinct channels agree on one
     * offset, which is rounded to whole quarter hours.
     */
    public static Calibration analyzeTimings(Collection samples) {
        // The result is null unless at least 6 plausible samples remain, come from 3 or more
        // channels, and 80% of them agree on the snapped offset.
        Iterable iterable = (Iterable) samples;
        HashSet seen = new HashSet<>();
        ArrayList unique = new ArrayList<>();
        for (Object element : iterable) {
            OffsetSample sample = (OffsetSample) element;
            String channel = sample.getChannel();
            Long epochMs = sample.getEpochMs();
            // HashSet.add returns false for a key already seen, so a repeat of the same channel
            // and epoch is dropped and cannot outvote the other samples.
            if (seen.add(new kotlin.Pair(channel, epochMs))) {
                unique.add(element);
            }
        }

        // Only samples with a channel, a positive epoch and a gap of at most 14 hours count.
        ArrayList plausible = new ArrayList<>();
        for (Object element : unique) {
            OffsetSample sample = (OffsetSample) element;
            // The limit is 14 hours, which is 50,400,000 ms. A larger gap between local-as-UTC and
            // epoch time is not treated as a time zone offset.
            if (!StringsKt.isBlank(sample.getChannel()) && sample.getEpochMs() > 0L
                    && Math.abs(sample.getLocalAsUtcMs() - sample.getEpochMs()) <= 14L * 3600000L) {
                plausible.add(element);
            }
        }

        // Fewer than 6 plausible samples gives no calibration.
        if (plausible.size() >= 6) {
            ArrayList channels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plausible, 10));
            for (OffsetSample sample : (ArrayList<OffsetSample>) plausible) {
                channels.add(sample.getChannel());
            }
            // The channel check runs before the offsets are computed, so one busy channel alone
            // cannot produce a result.
            if (kotlin.collections.CollectionsKt.distinct(channels).size() >= 3) {
                // Each offset is local-as-UTC minus epoch, so a clock one hour ahead gives
                // +3,600,000 ms. The entry at index size/2 is used; with an even count that is the
                // upper of the two middle values. A value of 3,590,000 ms snaps to 3,600,000.
                // Math.rint rounds exact halves to even, so 450,000 ms snaps to 0 and 1,350,000 ms
                // snaps to 1,800,000.
                ArrayList offsets = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plausible, 10));
                for (OffsetSample sample : (ArrayList<OffsetSample>) plausible) {
                    offsets.add(Long.valueOf(sample.getLocalAsUtcMs() - sample.getEpochMs()));
                }
                // Median offset, rounded to the nearest 15 minutes.
                long snappedOffsetMs = (long) Math.rint(((Number) kotlin.collections.CollectionsKt.sorted(offsets).get(plausible.size() / 2)).longValue() / 900000.0)
                        * 900000L;
                ArrayList agreeing = new ArrayList<>();
                for (Object element : plausible) {
                    OffsetSample sample = (OffsetSample) element;
                    if (Math.abs(sample.getLocalAsUtcMs() - sample.getEpochMs() - snappedOffsetMs) <= 120000L) {
                        agreeing.add(element);
                    }
                }
                // At least 80% of the samples must lie within two minutes of that offset.
                if (agreeing.size() * 5 >= plausible.size() * 4) {
                    ArrayList agreeingChannels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(agreeing, 10));
                    for (OffsetSample sample : (ArrayList<OffsetSample>) agreeing) {
                        agreeingChannels.add(sample.getChannel());
                    }
                    // The channel rule is checked again after outliers are removed, because the
                    // samples that agree may all come from fewer channels.
                    if (kotlin.collections.CollectionsKt.distinct(agreeingChannels).size() >= 3) {
                        ArrayList channelNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(agreeing, 10));
                        for (OffsetSample sample : (ArrayList<OffsetSample>) agreeing) {
                            channelNames.add(sample.getChannel());
                        }
                        int channelCount = kotlin.collections.CollectionsKt.distinct(channelNames).size();
                        int sampleCount = agreeing.size();
                        // The counts reported are those of the agreeing samples, not of all input
                        // samples.
                        return new Calibration(channelCount, sampleCount, snappedOffsetMs);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses a Unix timestamp given in seconds or milliseconds; values outside
     * 2000-01-01 .. 2200-01-01 yield null.
     */
    public static Long parseUnixTimestamp(String raw) {
        // Null, unparsable, or out-of-range input all yield null.
        if (raw != null) {
            Number parsed = kotlin.text.StringsKt.toLongOrNull(raw);
            if (parsed != null) {
                long n = parsed.longValue();
                // The seconds range is tried first. For example, 1700000000 becomes 1700000000000
                // ms. The upper bound admits 7258118400 itself.
                if (946684800L <= n && n < 7258118401L) {
                    return n * 1000L;
                }
                // A value that is too large for seconds but still in range is taken as
                // milliseconds unchanged. Values between the two ranges, such as 10000000000,
                // return null.
                if (946684800000L <= n && n < 7258118400001L) {
                    return n;
                }
            }
        }
        return null;
    }

    /**
     * Parses a date-time with an explicit offset, or else a local "uuuu-MM-dd HH:mm:ss"
     * value, either in the given zone or as UTC shifted back by offsetMs.
     */
    public static Long parseLocalDateTime(String raw, ZoneId zoneId, long offsetMs) {
        // Null or blank input returns null without parsing.
        Long parsed = null;
        Object success = null;
        if (raw != null && !StringsKt.isBlank(raw)) {
            String trimmed = StringsKt.trim((CharSequence) raw).toString();
            Object explicitResult;
            try {
                // An explicit offset in the text takes precedence; in that case zoneId and
                // offsetMs are ignored.
                explicitResult = OffsetDateTime.parse(kotlin.text.StringsKt.replace(trimmed, ' ', 'T', false)).toInstant().toEpochMilli();
            } catch (Throwable e) {
                explicitResult = kotlin.ResultKt.createFailure(e);
            }
            // A Result.Failure here only means the text had no usable offset, so parsing continues
            // with the strict local pattern.
            Number explicitStartMs = (Long) (explicitResult instanceof Result.Failure ? null : explicitResult);
            if (explicitStartMs != null) {
                return explicitStartMs.longValue();
            }
            Object localResult;
            try {
                LocalDateTime local = LocalDateTime.parse(trimmed, xtreamLocal);
                long epochMs;
                // When zoneId is given, offsetMs is not used.
                if (zoneId != null) {
                    List<ZoneOffset> offsets = zoneId.getRules().getValidOffsets(local);
                    // Times in a DST gap or overlap have no single offset.
                    if (offsets.size() != 1) {
                        // At this point parsed is still null, so ambiguous or skipped wall-clock
                        // times yield null.
                        return parsed;
                    }
                    epochMs = local.toInstant(kotlin.collections.CollectionsKt.single(offsets)).toEpochMilli();
                } else {
                    // The text is read as UTC, then offsetMs is removed. For example, 12:00 with
                    // offsetMs 3,600,000 gives 11:00 UTC.
                    epochMs = local.toInstant(ZoneOffset.UTC).toEpochMilli() - offsetMs;
                }
                localResult = epochMs;
            } catch (Throwable e) {
                localResult = kotlin.ResultKt.createFailure(e);
            }
            // If the strict pattern fails or the time falls outside the supported range, the
            // result is null.
            if (!(localResult instanceof Result.Failure)) {
                success = localResult;
            }
            parsed = (Long) success;
        }
        return parsed;
    }
}
