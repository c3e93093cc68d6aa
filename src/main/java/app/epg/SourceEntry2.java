/*
 * Immutable triple of a title, a URL and a Rules value, stored exactly as given with no checks.
 */
package app.epg;

public final class SourceEntry2 {
    public final String title;
    public final String url;
    public final Rules source;

    public SourceEntry2(String title, String url, Rules source) {
        this.title = title;
        this.url = url;
        this.source = source;
    }
}
