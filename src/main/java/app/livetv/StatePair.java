/*
 * Holds two coroutine scopes fixed at construction and returns them through getFirst and
 * getSecond.
 */
package app.livetv;

public final class StatePair {
    public final kotlinx.coroutines.CoroutineScope first;
    public final kotlinx.coroutines.CoroutineScope second;

    /**
     * Neither argument is checked, so null is stored and later returned as given.
     */
    public StatePair(kotlinx.coroutines.CoroutineScope first, kotlinx.coroutines.CoroutineScope second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Both getters return the stored kotlinx.coroutines.CoroutineScope references as they are.
     */
    public final kotlinx.coroutines.CoroutineScope getFirst() {
        return this.first;
    }

    public final kotlinx.coroutines.CoroutineScope getSecond() {
        return this.second;
    }
}
