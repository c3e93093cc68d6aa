/*
 * A comparator whose behavior is fixed by the kind given to the constructor. Each kind casts both
 * arguments to one expected type, takes a key from each and returns whatever m_2.d gives for the
 * pair. The kinds cover program sort keys, guide items, country count entries, l_2 values, network
 * addresses and enriched channels. One instance must only see elements of the type its kind
 * expects, or the cast throws ClassCastException. Any kind that is not listed, including negative
 * values and values above 15, falls to the default branch.
 */
package app.livetv;

import com.zenvaria.tv.data.model.EpgProgram;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Map;
import vf.l_2;
import app.imageloader.m_2;

public final class AddressOrder implements Comparator {
    /**
     * Set once at construction and selects the switch branch on every call, so one instance always
     * orders by the same key.
     */
    public final int kind;

    public AddressOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return m_2.d(((EpgProgram) obj).getSortKey(),
                        ((EpgProgram) obj2).getSortKey());
            case 1:
                return m_2.d(((EpgProgram) obj).getSortKey(),
                        ((EpgProgram) obj2).getSortKey());
            case 2:
                return m_2.d(((EpgProgram) obj).getSortKey(),
                        ((EpgProgram) obj2).getSortKey());
            case 3:
                return m_2.d(((app.livetv.FullscreenGuideItem) obj).program.getSortKey(),
                        ((app.livetv.FullscreenGuideItem) obj2).program.getSortKey());
            // The keys are the count of each entry's CountryAccumulator value, and obj2's count is
            // passed first, the reverse of the argument order in cases 0 to 3.
            case 4:
                return m_2.d(
                        ((app.livetv.CountryAccumulator) ((Map.Entry) obj2).getValue()).count,
                        ((app.livetv.CountryAccumulator) ((Map.Entry) obj).getValue()).count);
            case 5:
                return m_2.d((Integer) ((l_2) obj).p,
                        (Integer) ((l_2) obj2).p);
            case 6:
                return m_2.d((Integer) ((l_2) obj).p,
                        (Integer) ((l_2) obj2).p);
            case 7:
                return m_2.d(((EpgProgram) obj).getSortKey(),
                        ((EpgProgram) obj2).getSortKey());
            // Uses the same key as case 7 with the arguments swapped, so this kind mirrors case 7
            // for any pair.
            case 8:
                return m_2.d(((EpgProgram) obj2).getSortKey(),
                        ((EpgProgram) obj).getSortKey());
            case 9:
                return m_2.d(((EpgProgram) obj).getSortKey(),
                        ((EpgProgram) obj2).getSortKey());
            case 10:
                return m_2.d(((EpgProgram) obj2).getSortKey(),
                        ((EpgProgram) obj).getSortKey());
            case 11:
                return m_2.d((Long) ((l_2) obj).q,
                        (Long) ((l_2) obj2).q);
            // For example, an Inet4Address compared with an Inet6Address passes 0 and 1 to m_2.d.
            // Two addresses of the same family both map to the same number, so the family alone
            // cannot separate them.
            case 12:
                // IPv4 addresses sort before all others
                return m_2.d(
                        !(((InetAddress) obj) instanceof Inet4Address) ? 1 : 0,
                        !(((InetAddress) obj2) instanceof Inet4Address) ? 1 : 0);
            case 13:
                return m_2.d(
                        ((app.livetv.EnrichedChannel) obj).source.getSortKey(),
                        ((app.livetv.EnrichedChannel) obj2).source.getSortKey());
            // Reads q as an Integer here, while cases 11, 15 and the default read it as a Long, so
            // the cast has to match what that l_2 holds.
            case 14:
                return m_2.d((Integer) ((l_2) obj2).q,
                        (Integer) ((l_2) obj).q);
            case 15:
                return m_2.d((Long) ((l_2) obj).q,
                        (Long) ((l_2) obj2).q);
            // Reached for kind 16 and any other unlisted value, and passes obj2's q first,
            // mirroring case 15.
            default:
                return m_2.d((Long) ((l_2) obj2).q,
                        (Long) ((l_2) obj).q);
        }
    }
}
