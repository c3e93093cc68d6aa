package app.epg;

/**
 * Immutable grouping of a title, a URL and a Rules value.
 */
public final class SourceEntry2 {
    public final String title;
    public final String url;
    public final Rules source;

    public SourceEntry2(String str, String str2, Rules source) {
        this.title = str;
        this.url = str2;
        this.source = source;
    }
}
