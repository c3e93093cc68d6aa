package app.thumbnail;

/**
 * The value given is passed on to the superclass as its source id.
 */
public final class StateLiveData extends SeekPreviewSource {

    public StateLiveData(Object id) {
        super(id);
    }
}
