/*
 * Binder interface with one callback that receives a result Bundle.
 */
package app.cast2;

import android.os.Bundle;
import android.os.IInterface;

public interface StatusListener extends IInterface {
    void onResult(Bundle bundle);
}
