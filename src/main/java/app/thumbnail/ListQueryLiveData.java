package app.thumbnail;

public final class ListQueryLiveData extends SeekPreviewSource {
    public final String key;

    public ListQueryLiveData(final String str) {
        // The superclass gets "list:" plus str, while key keeps the bare string; a null str throws
        // here.
        super("list:".concat(str));
        this.key = str;
    }
}
