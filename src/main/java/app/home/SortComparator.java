/*
 * Orders elements for several kinds of lists: type picks one branch of compare, and primary and
 * secondary supply what that branch needs. Most branches run the comparator held in primary. Only
 * when it returns 0 do they derive a second key per element from secondary, such as a list
 * position, a mapped value or a table entry, and pass the two keys to x3.m_2.d. Types 4 and 9
 * instead score both elements directly. Types 2 and 5 take another SortComparator as primary, so
 * orderings can be stacked. Nothing checks that the objects fit the type; a mismatch shows up as
 * ClassCastException during sorting.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.model.StreamSource;
import app.details.ChainedComparator;
import discover.PositionComparator;
import app.epg.ChannelComparator;
import app.epg.ChannelIndex2;
import app.epg.DeviceCaps;
import app.epg.PlaylistEntry;
import app.epg.Preference;
import app.epg.StreamNameParser;
import app.epg.VariantInfo;
import app.livetv.ChannelVariantsKt;
import app.livetv.EnrichedChannel;
import app.livetv.KeyComparator;
import app.livetv.LiveTvRecoveryCandidate;
import app.livetv.LiveTvWeakQualityPolicy;
import app.livetv.ProgramComparator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Comparator that breaks ties of a primary ordering using extra data, chosen by {@code type}.
 */
public final class SortComparator implements Comparator {

    /**
     * Picks the branch in compare: 0 to 11 each have a case, and every larger or negative value
     * uses the last branch.
     */
    public final int type;

    /**
     * Usually the comparator consulted first. In types 4 and 9 it is a scoring input, a quality
     * policy or a preference, instead.
     */
    public final Object primary;

    /**
     * Tie-break data whose kind depends on type: a list, a set, a function, a playlist entry, an
     * index table, a map, device caps or the view model.
     */
    public final Object secondary;

    public SortComparator(Object obj, int i, Object obj2) {
        this.type = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (this.type) {
            case 0:
                // Ties are broken by two Boolean keys derived from the items' ids through
                // HomeViewModel and passed to x3.m_2.d.
                int iCompare = ((ChainedComparator) primary).compare(obj, obj2);
                if (iCompare == 0) {
                    iCompare = x3.m_2.d(HomeViewModel.isTopTenRow((HomeViewModel) secondary, ((MediaItem2) obj2).getId()), Boolean.valueOf(HomeViewModel.TOP10_CATEGORY_IDS.contains(((MediaItem2) obj).getId())));
                }
                return iCompare;
            case 1:
                int iCompare2 = ((ChainedComparator) primary).compare(obj, obj2);
                if (iCompare2 == 0) {
                    // On a tie, each element's p field is cast to StreamSource and mapped through
                    // the secondary lg.d_2. Both results must be Comparable, or a
                    // ClassCastException is thrown.
                    lg.d_2 function1 = (lg.d_2) secondary;
                    iCompare2 = x3.m_2.d((Comparable) function1.b((StreamSource) ((vf.l_2) obj).p), (Comparable) function1.b((StreamSource) ((vf.l_2) obj2).p));
                }
                return iCompare2;
            case 2:
                // Same tie-break as type 1, but the primary is itself a SortComparator, so this
                // case layers on top of another configured ordering.
                int iCompare3 = ((SortComparator) primary).compare(obj, obj2);
                if (iCompare3 == 0) {
                    lg.d_2 function12 = (lg.d_2) secondary;
                    iCompare3 = x3.m_2.d((Comparable) function12.b((StreamSource) ((vf.l_2) obj).p), (Comparable) function12.b((StreamSource) ((vf.l_2) obj2).p));
                }
                return iCompare3;
            case 3:
                int iCompare4 = ((ProgramComparator) primary).compare(obj, obj2);
                if (iCompare4 == 0) {
                    // Falls back to each channel's position in the secondary list. indexOf scans
                    // the list and gives -1 for a channel not in it, so a listed channel at 3 and
                    // a missing one get keys 3 and -1.
                    iCompare4 = x3.m_2.d(Integer.valueOf(((ArrayList) secondary).indexOf((EnrichedChannel) obj)), Integer.valueOf(((ArrayList) secondary).indexOf((EnrichedChannel) obj2)));
                }
                return iCompare4;
            case 4:
                LiveTvWeakQualityPolicy liveTvWeakQualityPolicy = (LiveTvWeakQualityPolicy) primary;
                // No primary comparator here. Each channel's playbackScore under the policy is
                // reduced by 6 when its id is in the set, so a listed channel scoring 10 gets key
                // 4 against an unlisted channel's key 7.
                int iPlaybackScore = ChannelVariantsKt.playbackScore((EnrichedChannel) obj, liveTvWeakQualityPolicy);
                boolean contains = ((LinkedHashSet) secondary).contains(((EnrichedChannel) obj).channel.getId());
                Integer numValueOf = Integer.valueOf(iPlaybackScore - (contains ? 6 : 0));
                EnrichedChannel enrichedChannel = (EnrichedChannel) obj2;
                return x3.m_2.d(numValueOf, Integer.valueOf(ChannelVariantsKt.playbackScore(enrichedChannel, liveTvWeakQualityPolicy) - (((LinkedHashSet) secondary).contains(enrichedChannel.channel.getId()) ? 6 : 0)));
            case 5:
                int iCompare5 = ((SortComparator) primary).compare(obj, obj2);
                if (iCompare5 == 0) {
                    // Like type 3, but over any List and after another SortComparator.
                    iCompare5 = x3.m_2.d(Integer.valueOf(((List) secondary).indexOf((EnrichedChannel) obj)), Integer.valueOf(((List) secondary).indexOf((EnrichedChannel) obj2)));
                }
                return iCompare5;
            case 6:
                int iCompare6 = ((ProgramComparator) primary).compare(obj, obj2);
                // Same computation as type 3.
                if (iCompare6 == 0) {
                    iCompare6 = x3.m_2.d(Integer.valueOf(((ArrayList) secondary).indexOf((EnrichedChannel) obj)), Integer.valueOf(((ArrayList) secondary).indexOf((EnrichedChannel) obj2)));
                }
                return iCompare6;
            case 7:
                int iCompare7 = ((KeyComparator) primary).compare(obj, obj2);
                if (iCompare7 == 0) {
                    // Indexes are negated, so positions 2 and 5 become keys -2 and -5, and a
                    // candidate missing from the list gets 1, reversing the plain index order.
                    iCompare7 = x3.m_2.d(Integer.valueOf(-((ArrayList) secondary).indexOf((LiveTvRecoveryCandidate) obj)), Integer.valueOf(-((ArrayList) secondary).indexOf((LiveTvRecoveryCandidate) obj2)));
                }
                return iCompare7;
            case 8:
                int iCompare8 = ((KeyComparator) primary).compare(obj, obj2);
                if (iCompare8 == 0) {
                    // Same computation as type 7.
                    iCompare8 = x3.m_2.d(Integer.valueOf(-((ArrayList) secondary).indexOf((LiveTvRecoveryCandidate) obj)), Integer.valueOf(-((ArrayList) secondary).indexOf((LiveTvRecoveryCandidate) obj2)));
                }
                return iCompare8;
            case 9:
                // Elements are wf.a0_2 values. Each is scored from the VariantInfo at b.q, with
                // the Preference in primary and the DeviceCaps in secondary.
                Object parser = StreamNameParser.INSTANCE;
                // Higher score sorts first, so the second argument is scored first.
                return x3.m_2.d(StreamNameParser.score((VariantInfo) ((vf.l_2) ((wf.a0_2) obj2).b).q, (Preference) primary, (DeviceCaps) secondary), StreamNameParser.score((VariantInfo) ((vf.l_2) ((wf.a0_2) obj).b).q, (Preference) primary, (DeviceCaps) secondary));
            case 10:
                int iCompare9 = ((ChannelComparator) primary).compare(obj, obj2);
                if (iCompare9 == 0) {
                    // Elements are ints here. On a tie, each is passed with the playlist entry's
                    // members to wf.m_2.P, and the two results become the keys.
                    iCompare9 = x3.m_2.d(Integer.valueOf(wf.m_2.P(((PlaylistEntry) secondary).members, ((Number) obj).intValue())), Integer.valueOf(wf.m_2.P(((PlaylistEntry) secondary).members, ((Number) obj2).intValue())));
                }
                return iCompare9;
            case 11:
                int iCompare10 = ((ChannelComparator) primary).compare(obj, obj2);
                if (iCompare10 == 0) {
                    ChannelIndex2 channelIndex2 = (ChannelIndex2) secondary;
                    // Each int element indexes reverseIndex directly, so an element outside the
                    // array's bounds throws ArrayIndexOutOfBoundsException.
                    iCompare10 = x3.m_2.d(channelIndex2.reverseIndex[((Number) obj).intValue()], channelIndex2.reverseIndex[((Number) obj2).intValue()]);
                }
                return iCompare10;
            default:
                int iCompare11 = ((PositionComparator) primary).compare(obj, obj2);
                if (iCompare11 == 0) {
                    // Ties under PositionComparator are broken by values looked up for each int
                    // element in the LinkedHashMap through wf.c0_2.e, cast to Comparable.
                    iCompare11 = x3.m_2.d((Comparable) wf.c0_2.e(Integer.valueOf(((Number) obj).intValue()), (LinkedHashMap) secondary), (Comparable) wf.c0_2.e(Integer.valueOf(((Number) obj2).intValue()), (LinkedHashMap) secondary));
                }
                return iCompare11;
        }
    }
}
