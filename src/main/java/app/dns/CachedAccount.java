/*
 * Holder pairing a string key with a CredentialsSaveContinuation; neither field can be reassigned
 * after construction.
 */
package app.dns;

import com.zenvaria.tv.data.repository.CredentialsSaveContinuation;

public final class CachedAccount {
    public final String key;
    public final CredentialsSaveContinuation account;

    public CachedAccount(String key, CredentialsSaveContinuation account) {
        this.key = key;
        this.account = account;
    }
}
