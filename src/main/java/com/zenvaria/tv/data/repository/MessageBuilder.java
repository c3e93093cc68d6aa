/*
 * Collects stateless static helpers: callback swapping, integer-code lookups, bit-mask tests, hash
 * mixing, string joining, Composer call sequences and writing map entries to an HttpContext
 * writer. Each helper works only on its arguments, except addPathAtOffset, which also reads the
 * static GestureEvent.timestamp.
 */
package com.zenvaria.tv.data.repository;

import callback.Callback;
import focus.FocusRequester;
import geometry.GestureEvent;
import graphics.PathBuilder;
import io.sentry.ILogger;
import media.RetryPolicy;
import runtime.Composer;
import app.holder.HttpContext;
import text.TextStyle2;

import com.zenvaria.tv.data.model.MediaType;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageBuilder {
    /**
     * Does nothing when both refer to the same object. Otherwise the new callback is attached
     * before the old one is detached, and a null on either side is skipped.
     */
    public static final void swapCallback(Callback old, Callback callback) {
        if (old != callback) {
            if (callback != null) {
                callback.onAttach(null);
            }
            if (old != null) {
                old.onDetach(null);
            }
        }
    }

    /**
     * Maps codes 1 to 6 to constant names; any other value, including 0, returns the literal text
     * "null" rather than a null reference.
     */
    public static final String networkTypeName(int $this$networkTypeName) {
        if ($this$networkTypeName == 1) {
            return "NOT_REQUIRED";
        }
        if ($this$networkTypeName == 2) {
            return "CONNECTED";
        }
        if ($this$networkTypeName == 3) {
            return "UNMETERED";
        }
        if ($this$networkTypeName == 4) {
            return "NOT_ROAMING";
        }
        if ($this$networkTypeName == 5) {
            return "METERED";
        }
        if ($this$networkTypeName == 6) {
            return "TEMPORARILY_UNMETERED";
        }
        return "null";
    }

    /**
     * Returns 1000000 only when the network type is 1 and the policy is metered or idle. For
     * example, type 2 returns 10000, and so does type 1 when the policy is neither metered nor
     * idle.
     */
    public static final long getRetryDelayMicros(RetryPolicy $this$getRetryDelayMicros) {
        if ($this$getRetryDelayMicros.getNetworkType() != 1 || (!$this$getRetryDelayMicros.isMetered() && !$this$getRetryDelayMicros.isIdle())) {
            return 10000L;
        }
        return 1000000L;
    }

    /**
     * True only for states 3, 4 and 6.
     */
    public static final boolean isTerminalState(int $this$isTerminalState) {
        return $this$isTerminalState == 3 || $this$isTerminalState == 4 || $this$isTerminalState == 6;
    }

    /**
     * Appends other's path into this path, shifted by the x and y offsets taken from the single
     * shared GestureEvent.timestamp value.
     */
    public static final void addPathAtOffset(PathBuilder $this$addPathAtOffset, PathBuilder other) {
        long o$iv = GestureEvent.timestamp;
        $this$addPathAtOffset.path.addPath(other.path, GestureEvent.offsetX(o$iv), GestureEvent.offsetY(o$iv));
    }

    /**
     * Bit 128 is always set, so for example passing all zeros gives 128; the four inputs are OR-ed
     * in unchanged.
     */
    public static final int combineFlags(int clipMask, int backwardRef, int fullPixelFlag, int pixelLayoutFlag) {
        return clipMask | backwardRef | fullPixelFlag | 128 | pixelLayoutFlag;
    }

    /**
     * Only the low three bits are tested. 4 always counts as active, and 3 counts only when
     * fullAlpha is true; for example 12 gives 12&7=4, so it returns true.
     */
    public static final boolean isModeActive(int matrixMask, boolean fullAlpha) {
        int masked = matrixMask & 7;
        return masked == 4 || (fullAlpha && masked == 3);
    }

    /**
     * Adds first and second to the result of I(seed); sums wrap on int overflow.
     */
    public static final int hashSum3(int seed, int first, int second) {
        return com.google.android.gms.internal.cast.i7_2.I(seed) + first + second;
    }

    public static final int hashSum4(int seed, int first, int second, int third) {
        return com.google.android.gms.internal.cast.i7_2.I(seed) + first + second + third;
    }

    /**
     * Computes (hash + seed) * prime; for example seed 1, prime 31 and a hash of 2 give 93. A null
     * text throws NullPointerException, and the product wraps on overflow.
     */
    public static final int hashWithObject(int seed, int prime, TextStyle2 text) {
        return (text.hashCode() + seed) * prime;
    }

    public static final int hashWithString(int seed, int prime, String text) {
        return (text.hashCode() + seed) * prime;
    }

    /**
     * Uses the same (hash + seed) * prime formula as the other hashWith helpers, so the list's
     * hash depends on its elements in order.
     */
    public static final int hashWithList(int seed, int prime, List list) {
        return (list.hashCode() + seed) * prime;
    }

    public static final int hashWithMap(int seed, int prime, Map map) {
        return (map.hashCode() + seed) * prime;
    }

    /**
     * Creates a new FocusRequester and binds it to the composer before returning it, so the caller
     * receives the bound instance.
     */
    public static final FocusRequester newFilledBuffer(Composer $composer) {
        FocusRequester r = new FocusRequester();
        $composer.bind(r);
        return r;
    }

    /**
     * The order matters: pending is set before the group starts, and the value is read after the
     * group has started.
     */
    public static final Object configureAndGet(int key, Composer composer, boolean fill) {
        composer.setPending(fill);
        composer.startGroup(key);
        return composer.nextValue();
    }

    /**
     * Joins in the order mediaType, text, value, which is not the parameter order; for example (2,
     * MOVIE, "x") gives "MOVIEx2".
     */
    public static final String concatWithValue(int value, MediaType mediaType, String text) {
        return mediaType + text + value;
    }

    /**
     * For example (1, "S", "E", 2) gives "S1E2".
     */
    public static final String joinWithInts(int first, String prefix, String middle, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static final String joinWithIntsAndStrings(int first, String prefix, String middle, String suffix, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    /**
     * value is appended last even though it is the middle parameter; for example ("a", 5, "b")
     * gives "ab5".
     */
    public static final String joinStringIntString(String first, int value, String second) {
        return first + second + value;
    }

    public static final String joinFourStrings(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static final String joinFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Appends to the caller's builder in place, so the builder keeps the added text after the
     * returned snapshot.
     */
    public static final String appendIntAndChar(StringBuilder casePrefix, int parameterValue, char openParen) {
        return ((StringBuilder) ((StringBuilder) casePrefix).append(parameterValue)).append(openParen).toString();
    }

    public static final String appendTwoStrings(StringBuilder casePrefix, String caseName, String equivalenceMarker) {
        return ((StringBuilder) ((StringBuilder) casePrefix).append(caseName)).append(equivalenceMarker).toString();
    }

    public static final String appendListAndString(StringBuilder casePrefix, List list, String flagsSuffix) {
        return ((StringBuilder) ((StringBuilder) casePrefix).append(list)).append(flagsSuffix).toString();
    }

    /**
     * Starts the group, reads the string resource using redText as its composer, then clears
     * pending. The read happens inside the started group.
     */
    public static final String writeAndReadValue(Composer composer, int visualFeedbackId, int blockDetails, Composer redText) {
        composer.startGroup(visualFeedbackId);
        String detailsText = StringResources.getString(blockDetails, redText);
        composer.setPending(false);
        return detailsText;
    }

    /**
     * Returns the builder itself, not a string, so the caller can keep appending to it.
     */
    public static final StringBuilder buildWithParts(int first, String prefix, String middle, String suffix, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Appends first, separator, last and sufix to middle in place and returns nothing.
     */
    public static final void appendAllParts(StringBuilder middle, int first, String separator, int last, String sufix) {
        middle.append(first);
        ((StringBuilder) middle).append(separator);
        ((StringBuilder) middle).append(last);
        ((StringBuilder) middle).append(sufix);
    }

    /**
     * A missing key yields null, which is still written under keyName. The name is always written
     * before the value.
     */
    public static final void writeConcurrentMapValue(ConcurrentHashMap $this$write, String key, HttpContext writer, String keyName, ILogger logger) throws IOException {
        Object value = $this$write.get(key);
        writer.writeName(keyName);
        writer.writeValue(logger, value);
    }

    /**
     * Works the same as the concurrent-map version; HashMap returns null for an absent key, so
     * null is written.
     */
    public static final void writeHashMapValue(HashMap $this$write, String key, HttpContext writer, String keyName, ILogger logger) throws IOException {
        Object value = $this$write.get(key);
        writer.writeName(keyName);
        writer.writeValue(logger, value);
    }
}
