package app.util3;

import androidx.annotation.NonNull;

/**
 * There is no equals override, so sets compare tokens by identity; two tokens for one id stay
 * distinct.
 */
public final class StartStopToken {

    public final q8.j generationalId;

    public StartStopToken(@NonNull q8.j generationalId) {
        this.generationalId = generationalId;
    }
}
