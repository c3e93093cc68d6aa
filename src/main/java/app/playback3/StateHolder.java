/*
 * Pairs a ClearDataLambda with a mutable expanded flag that starts false.
 */
package app.playback3;

public final class StateHolder {
    public final ClearDataLambda host;
    public boolean expanded;

    public StateHolder(ClearDataLambda clearDataLambda) {
        this.host = clearDataLambda;
    }
}
