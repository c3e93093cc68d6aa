/*
 * Holds one generational id. It has no equals or hashCode, so sets match tokens by identity, not
 * by id.
 */
package app.util3;

import androidx.annotation.NonNull;

public final class StartStopToken {

    public final androidx.work.impl.model.WorkGenerationalId generationalId;

    public StartStopToken(@NonNull androidx.work.impl.model.WorkGenerationalId generationalId) {
        this.generationalId = generationalId;
    }
}
