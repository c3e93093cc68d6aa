package app.thumbnail;

/**
 * The value given is passed on to the superclass as its initial value.
 */
public final class StateLiveData extends SeekPreviewSource {

    public StateLiveData(Object obj) {
        super(obj);
    }
}
