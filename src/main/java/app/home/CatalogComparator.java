/*
 * Orders catalog entries, with sortKind deciding both how the two arguments are cast and which
 * values go to x3.m_2.d, whose return value is the comparison result. Kind 0 compares MediaItem2
 * sort values, kinds 1 and 2 compare MediaRepository titles, and every other kind compares
 * CatalogItem names.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem2;
import com.zenvaria.tv.data.repository.CatalogItem;
import com.zenvaria.tv.data.repository.MediaRepository;

import java.util.Comparator;

public final class CatalogComparator implements Comparator {
    /**
     * Set once at construction; every object handed to compare must be of the type its branch
     * casts to, or compare throws ClassCastException.
     */
    public final int sortKind;

    public CatalogComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (sortKind) {
            case 0:
                return x3.m_2.d(((MediaItem2)first).getSortValue(), ((MediaItem2)second).getSortValue());
            case 1:
                {
                    // Descending by title, falling back to the secondary title, then "".
                    MediaRepository secondEntry = (MediaRepository)second;
                    String secondTitle = secondEntry.getTitle();
                    // Starts as the empty string so it stays empty when the first entry has
                    // neither a title nor a fallback title.
                    String firstTitle = "";
                    // A title is tried first, then getFallbackTitle; for example a second entry
                    // with a null title and fallback "Zed" yields "Zed", and one with both null
                    // yields "".
                    if (secondTitle == null) {
                        secondTitle = secondEntry.getFallbackTitle();
                        if (secondTitle == null) {
                            secondTitle = "";
                        }
                    }

                    MediaRepository firstEntry = (MediaRepository)first;
                    String title = firstEntry.getTitle();
                    if (title == null) {
                        String fallback = firstEntry.getFallbackTitle();
                        if (fallback != null) {
                            firstTitle = fallback;
                        }
                    } else {
                        firstTitle = title;
                    }

                    // The second entry's title is passed first here, the reverse of the argument
                    // order used by kind 0 and the default branch.
                    return x3.m_2.d(secondTitle, firstTitle);
                }
            case 2:
                {
                    // Resolves both titles exactly as kind 1 does and passes them in the same
                    // reversed order.
                    MediaRepository secondEntry = (MediaRepository)second;
                    String secondTitle = secondEntry.getTitle();
                    String firstTitle = "";
                    if (secondTitle == null) {
                        secondTitle = secondEntry.getFallbackTitle();
                        if (secondTitle == null) {
                            secondTitle = "";
                        }
                    }

                    MediaRepository firstEntry = (MediaRepository)first;
                    String title = firstEntry.getTitle();
                    if (title == null) {
                        String fallback = firstEntry.getFallbackTitle();
                        if (fallback != null) {
                            firstTitle = fallback;
                        }
                    } else {
                        firstTitle = title;
                    }

                    return x3.m_2.d(secondTitle, firstTitle);
                }
            default:
                // Reached for any sortKind other than 0, 1 or 2, including negative values.
                return x3.m_2.d(((CatalogItem)first).getName(), ((CatalogItem)second).getName());
        }
    }
}
