package app.settings;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.DisposableEffectResult;

// Removes the holder's entry for the key only while it still is the expected one.
public final class RemoveIfSameCallback implements DisposableEffectResult {
    public final RequestHolder holder;
    public final int key;
    public final BringIntoViewRequester expected;
    public RemoveIfSameCallback(RequestHolder holder, int key, BringIntoViewRequester expected) {
        this.holder = holder;
        this.key = key;
        this.expected = expected;
    }
    /**
     * The check uses ==, so an equal but different object stored under the key is left in place.
     */
    @Override public final void dispose() { if (holder.requests.get(Integer.valueOf(key)) == expected) holder.requests.remove(Integer.valueOf(key)); }
}
