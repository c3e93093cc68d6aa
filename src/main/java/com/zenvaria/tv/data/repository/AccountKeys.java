/*
 * Defines the fixed DataStore preference keys for stored account data: access and refresh tokens
 * with encrypted twins, user id and email, bootstrap ETag details, token expiry and reseller
 * contact fields. Every key is built once in the static initializer and returned by a static
 * getter, so all callers share the same key objects and stored names. Changing any name string
 * here moves where values are read and written, and data saved under the old name would no longer
 * be found.
 */
package com.zenvaria.tv.data.repository;

public final class AccountKeys {
    private static final androidx.datastore.preferences.core.Preferences.Key ACCESS_TOKEN;
    private static final androidx.datastore.preferences.core.Preferences.Key ACCESS_TOKEN_ENCRYPTED;
    private static final androidx.datastore.preferences.core.Preferences.Key BOOTSTRAP_ETAG;
    private static final androidx.datastore.preferences.core.Preferences.Key BOOTSTRAP_ETAG_OWNER;
    private static final androidx.datastore.preferences.core.Preferences.Key BOOTSTRAP_ETAG_VERSION;
    /**
     * Single shared instance, assigned in the static block before any key is built; the getters
     * are static and never read it.
     */
    public static final AccountKeys INSTANCE;
    private static final androidx.datastore.preferences.core.Preferences.Key OLD_INTENTIONAL_LOGOUT;
    private static final androidx.datastore.preferences.core.Preferences.Key REFRESH_TOKEN;
    private static final androidx.datastore.preferences.core.Preferences.Key REFRESH_TOKEN_ENCRYPTED;
    private static final androidx.datastore.preferences.core.Preferences.Key RESELLER_NAME;
    private static final androidx.datastore.preferences.core.Preferences.Key RESELLER_WHATSAPP;
    /**
     * The expiry is stored as a string key, so callers must parse it before comparing it with a
     * clock value.
     */
    private static final androidx.datastore.preferences.core.Preferences.Key TOKEN_EXPIRES_AT;
    private static final androidx.datastore.preferences.core.Preferences.Key USER_EMAIL;
    private static final androidx.datastore.preferences.core.Preferences.Key USER_ID;

    static {
        AccountKeys accountKeys = new AccountKeys();
        INSTANCE = accountKeys;
        // The plain key must exist before its encrypted form, which is built from its name plus
        // "_encrypted_v1".
        androidx.datastore.preferences.core.Preferences.Key accessTokenKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("access_token");
        ACCESS_TOKEN = accessTokenKey;
        // With the base name access_token, this key's stored name becomes
        // access_token_encrypted_v1, so the plain and encrypted values can coexist in one store
        // and be read or removed separately.
        ACCESS_TOKEN_ENCRYPTED = androidx.datastore.preferences.core.PreferencesKeys.stringKey(accessTokenKey.getName() + "_encrypted_v1");
        androidx.datastore.preferences.core.Preferences.Key refreshTokenKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("refresh_token");
        REFRESH_TOKEN = refreshTokenKey;
        // Same pattern as above: the stored name becomes refresh_token_encrypted_v1.
        REFRESH_TOKEN_ENCRYPTED = androidx.datastore.preferences.core.PreferencesKeys.stringKey(refreshTokenKey.getName() + "_encrypted_v1");
        USER_ID = androidx.datastore.preferences.core.PreferencesKeys.stringKey("user_id");
        USER_EMAIL = androidx.datastore.preferences.core.PreferencesKeys.stringKey("user_email");
        // This is the only key made through androidx.datastore.preferences.core.PreferencesKeys.booleanKey rather than androidx.datastore.preferences.core.PreferencesKeys.stringKey.
        OLD_INTENTIONAL_LOGOUT = androidx.datastore.preferences.core.PreferencesKeys.booleanKey("intentional_logout");
        // The ETag, its owner and its version are kept as three separate entries sharing the
        // primehub_bootstrap_etag prefix, so each can be updated or cleared on its own.
        BOOTSTRAP_ETAG = androidx.datastore.preferences.core.PreferencesKeys.stringKey("primehub_bootstrap_etag");
        BOOTSTRAP_ETAG_OWNER = androidx.datastore.preferences.core.PreferencesKeys.stringKey("primehub_bootstrap_etag_owner");
        // Built with the androidx.datastore.preferences.core.Preferences.Key constructor directly, unlike the surrounding keys, which come from
        // androidx.datastore.preferences.core.PreferencesKeys.stringKey.
        BOOTSTRAP_ETAG_VERSION = new androidx.datastore.preferences.core.Preferences.Key("primehub_bootstrap_etag_version");
        // Expiry and reseller entries carry the primehub_ prefix, while the token and user entries
        // above do not.
        TOKEN_EXPIRES_AT = androidx.datastore.preferences.core.PreferencesKeys.stringKey("primehub_token_expires_at");
        RESELLER_NAME = androidx.datastore.preferences.core.PreferencesKeys.stringKey("primehub_reseller_name");
        RESELLER_WHATSAPP = androidx.datastore.preferences.core.PreferencesKeys.stringKey("primehub_reseller_whatsapp");
    }

    /**
     * Each getter returns the shared static key; none builds a new key per call.
     */
    public static androidx.datastore.preferences.core.Preferences.Key accessToken() {
        return ACCESS_TOKEN;
    }

    public static androidx.datastore.preferences.core.Preferences.Key accessTokenEncrypted() {
        return ACCESS_TOKEN_ENCRYPTED;
    }

    public static androidx.datastore.preferences.core.Preferences.Key bootstrapEtag() {
        return BOOTSTRAP_ETAG;
    }

    public static androidx.datastore.preferences.core.Preferences.Key bootstrapEtagOwner() {
        return BOOTSTRAP_ETAG_OWNER;
    }

    public static androidx.datastore.preferences.core.Preferences.Key bootstrapEtagVersion() {
        return BOOTSTRAP_ETAG_VERSION;
    }

    public static androidx.datastore.preferences.core.Preferences.Key oldIntentionalLogout() {
        return OLD_INTENTIONAL_LOGOUT;
    }

    public static androidx.datastore.preferences.core.Preferences.Key refreshToken() {
        return REFRESH_TOKEN;
    }

    public static androidx.datastore.preferences.core.Preferences.Key refreshTokenEncrypted() {
        return REFRESH_TOKEN_ENCRYPTED;
    }

    public static androidx.datastore.preferences.core.Preferences.Key resellerName() {
        return RESELLER_NAME;
    }

    public static androidx.datastore.preferences.core.Preferences.Key resellerWhatsapp() {
        return RESELLER_WHATSAPP;
    }

    public static androidx.datastore.preferences.core.Preferences.Key tokenExpiresAt() {
        return TOKEN_EXPIRES_AT;
    }

    public static androidx.datastore.preferences.core.Preferences.Key userEmail() {
        return USER_EMAIL;
    }

    public static androidx.datastore.preferences.core.Preferences.Key userId() {
        return USER_ID;
    }
}
