/*
 * Chooses the list of channel sources to play, as a one-step coroutine body started by b with a
 * continuation. z prefers, in order: a freshly built CatchupCache group when useCache is set and
 * that group is complete; then the cachedResult passed in, when it is complete. Next come the
 * passed-in group's eligible sources combined with source and reduced to one per id, when that
 * group is INCOMPLETE and non-empty. Otherwise z uses the value built from source alone.
 */
package app.livetv;

import app.sync.ChannelSnapshot;
import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ResultLoader extends cg.i_2 implements lg.d_2 {
    public final List extra;
    public final boolean useCache;
    public final String key;
    public final String override;
    public final String fallback;
    public final String label;
    public final EnrichedChannel source;
    public final List sources;
    public final PlaybackSourceGroup cachedResult;
    public final ChannelQuality filterKey;
    public final boolean debug;
    public final q0.r2_2 cacheEntry;

    public ResultLoader(final boolean useCache, final String key, final String override, final String fallback, final String label, final EnrichedChannel source2, final List list, final PlaybackSourceGroup cachedResult, final ChannelQuality filterKey, final boolean debug, final List extra, final q0.r2_2 cacheEntry, final ag.d_2 continuation) {
        super(1, continuation);
        this.useCache = useCache;
        this.key = key;
        this.override = override;
        this.fallback = fallback;
        this.label = label;
        this.source = source2;
        sources = list;
        this.cachedResult = cachedResult;
        this.filterKey = filterKey;
        this.debug = debug;
        this.extra = extra;
        this.cacheEntry = cacheEntry;
    }

    /**
     * b casts its argument to ag.d_2, builds a fresh copy bound to it with every field unchanged,
     * and runs z on that copy straight away.
     */
    @Override
    public final Object b(final Object o) {
        final ag.d_2 continuation = (ag.d_2) o;
        return new ResultLoader(this.useCache, this.key, this.override, this.fallback, this.label, this.source, this.sources, this.cachedResult, this.filterKey, this.debug, this.extra, this.cacheEntry, continuation).z(vf.b0_2.a);
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(o);
        // This local shadows the field of the same name. The local is the group built here,
        // this.cachedResult is the one handed to the constructor, and the two are checked
        // separately below.
        PlaybackSourceGroup cachedResult;
        if (this.useCache) {
            final String override = this.override;
            // cacheEntry is read only on this path, and its value is cast to ChannelSnapshot; the
            // hash code of its version is the second argument. override wins over fallback unless
            // it is null; for example, override null and fallback "x" pass "x".
            cachedResult = CatchupCache.buildStateNow(this.key, ((ChannelSnapshot) this.cacheEntry.getValue()).version.hashCode(), override != null ? override : this.fallback, this.label, this.source, this.sources);
        }
        else {
            cachedResult = null;
        }
        List eligibleSources;
        // A complete fresh group beats the stored one even when the stored one is also complete.
        // With useCache off, the local is null and control falls straight through to
        // this.cachedResult.
        if (cachedResult != null && cachedResult.isComplete()) {
            eligibleSources = cachedResult.eligibleSources;
        }
        else {
            final PlaybackSourceGroup cachedResult2 = this.cachedResult;
            if (cachedResult2 != null && cachedResult2.isComplete()) {
                eligibleSources = this.cachedResult.eligibleSources;
            }
            else {
                final PlaybackSourceGroup cachedResult3 = this.cachedResult;
                // The null-safe read makes a missing stored group compare as null, so it never
                // matches INCOMPLETE and drops to the last branch. An INCOMPLETE group with no
                // eligible sources does the same.
                if ((cachedResult3 != null ? cachedResult3.state : null) == StreamStatus.INCOMPLETE && !this.cachedResult.eligibleSources.isEmpty()) {
                    eligibleSources = wf.o_2.l0(this.cachedResult.eligibleSources, this.source);
                    // Keep only the first source for each id
                    final HashSet set = new HashSet();
                    final ArrayList list = new ArrayList();
                    // HashSet.add returns false for an id already seen. For sources with ids a, b,
                    // a, the result keeps the first a and then b, in that order; later duplicates
                    // are dropped even if they differ in other fields.
                    for (final Object next : eligibleSources) {
                        if (set.add(((EnrichedChannel) next).source.getId())) {
                            list.add(next);
                        }
                    }
                    eligibleSources = list;
                }
                else {
                    eligibleSources = wf.p_2.j(this.source);
                }
            }
        }
        qualityCheck: {
            if ((cachedResult == null || !cachedResult.isComplete()) && (this.cachedResult == null || !this.cachedResult.isComplete()) && this.filterKey != null) {
                final ChannelQuality filterKey = this.filterKey;
                final Iterable iterable = eligibleSources;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    final Iterator iterator = iterable.iterator();
                    while (iterator.hasNext()) {
                        if (ChannelUtils.qualityOf((EnrichedChannel) iterator.next()) == filterKey) {
                            break qualityCheck;
                        }
                    }
                }
                // None of the sources has the requested quality
                final EnrichedChannel source = this.source;
                source.source.getClass();
                PlaybackSourceGroup cachedResult2;
                if (this.cachedResult != null) {
                    cachedResult2 = this.cachedResult;
                }
                else {
                    cachedResult2 = null;
                }
                StreamStatus s;
                if (cachedResult2 != null) {
                    s = cachedResult2.state;
                }
                else {
                    s = null;
                }
                eligibleSources.size();
                Objects.toString(s);
                Objects.toString(filterKey);
            }
        }
        if (this.debug) {
            final EnrichedChannel source2 = this.source;
            source2.source.getClass();
            PlaybackSourceGroup cachedResult4;
            if (this.cachedResult != null) {
                cachedResult4 = this.cachedResult;
            }
            else {
                cachedResult4 = null;
            }
            StreamStatus s2;
            if (cachedResult4 != null) {
                s2 = cachedResult4.state;
            }
            else {
                s2 = null;
            }
            this.extra.size();
            this.sources.size();
            eligibleSources.size();
            Objects.toString(s2);
        }
        // eligibleSources is not reassigned after the selection above, so the branch chosen there
        // alone decides the result.
        return eligibleSources;
    }
}
