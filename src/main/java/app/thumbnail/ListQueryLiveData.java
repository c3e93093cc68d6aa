package app.thumbnail;

public final class ListQueryLiveData extends SeekPreviewSource {
    public final String key;

    public ListQueryLiveData(final String key) {
        // The superclass gets "list:" plus key, while the field keeps the bare string; a null key
        // throws here.
        super("list:".concat(key));
        this.key = key;
    }
}
