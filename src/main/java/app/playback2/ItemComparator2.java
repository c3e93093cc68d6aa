/*
 * Orders entries in one of several ways picked by sortKey; each branch casts both arguments to the
 * type it expects and hands a pair of keys to x3.m_2.d.
 */
package app.playback2;

import java.util.Comparator;

public final class ItemComparator2 implements Comparator {
    public final int sortKey;

    public ItemComparator2(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // Key 0 uses the text lengths of two rh.TextItem values and passes the second item's
        // length first. Keys 1 and 2 use RankedPlaybackStream preferences (first its sortKey, then
        // the preference itself) and pass the first item first. Key 3 and any other key pass the
        // second SubtitleSelection's selected flag (1 or 0) before the first's.
        switch (this.sortKey) {
            case 0:
                rh.TextItem secondItem = (rh.TextItem) o2;
                rh.TextItem firstItem = (rh.TextItem) o1;
                return x3.m_2.d(secondItem.text.length(), firstItem.text.length());
            case 1:
                return x3.m_2.d(((RankedPlaybackStream) o1).preference.sortKey, ((RankedPlaybackStream) o2).preference.sortKey);
            case 2:
                return x3.m_2.d(((RankedPlaybackStream) o1).preference, ((RankedPlaybackStream) o2).preference);
            case 3: {
                SubtitleSelection secondSubtitle = (SubtitleSelection) o2;
                SubtitleSelection firstSubtitle = (SubtitleSelection) o1;
                Integer secondSel = Integer.valueOf(secondSubtitle.option.isSelected() ? 1 : 0);
                Integer firstSel = Integer.valueOf(firstSubtitle.option.isSelected() ? 1 : 0);
                return x3.m_2.d(secondSel, firstSel);
            }
            default: {
                SubtitleSelection secondSubtitle = (SubtitleSelection) o2;
                SubtitleSelection firstSubtitle = (SubtitleSelection) o1;
                Integer secondSel2 = Integer.valueOf(secondSubtitle.option.isSelected() ? 1 : 0);
                Integer firstSel2 = Integer.valueOf(firstSubtitle.option.isSelected() ? 1 : 0);
                return x3.m_2.d(secondSel2, firstSel2);
            }
        }
    }
}
