package app.thumbnail;

/**
 * The value given is passed on to the superclass as its initial value.
 */
public final class StateLiveData extends androidx.lifecycle.q_2 {

    public StateLiveData(Object obj) {
        super(obj);
    }
}
