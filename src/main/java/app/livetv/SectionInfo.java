/*
 * Holds a title and a LiveCategory and caps the category's count at three: a count of 7 gives
 * visibleCount 3, and a count of 2 gives 2.
 */
package app.livetv;

public final class SectionInfo {
    public final LiveCategory item;
    public final String title;
    public final int visibleCount;

    public SectionInfo(String title, LiveCategory item) {
        this.item = item;
        this.title = title;
        this.visibleCount = Math.min(3, item.getCount());
    }
}
