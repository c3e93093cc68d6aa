package app.livetv;

public final class StatePair {
    public final bh.e_2 first;
    public final bh.e_2 second;

    public StatePair(bh.e_2 first, bh.e_2 second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Both getters return the stored bh.e_2 references, typed as kotlinx.coroutines.CoroutineScope.
     */
    public final kotlinx.coroutines.CoroutineScope getFirst() {
        return this.first;
    }

    public final kotlinx.coroutines.CoroutineScope getSecond() {
        return this.second;
    }
}
