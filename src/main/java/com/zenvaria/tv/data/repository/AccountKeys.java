package com.zenvaria.tv.data.repository;

/**
 * Every accessor returns the same static instance, built once during class initialization.
 */
public final class AccountKeys {
    private static final w3.e_2 ACCESS_TOKEN;
    private static final w3.e_2 ACCESS_TOKEN_ENCRYPTED;
    private static final w3.e_2 BOOTSTRAP_ETAG;
    private static final w3.e_2 BOOTSTRAP_ETAG_OWNER;
    private static final w3.e_2 BOOTSTRAP_ETAG_VERSION;
    public static final AccountKeys INSTANCE;
    private static final w3.e_2 OLD_INTENTIONAL_LOGOUT;
    private static final w3.e_2 REFRESH_TOKEN;
    private static final w3.e_2 REFRESH_TOKEN_ENCRYPTED;
    private static final w3.e_2 RESELLER_NAME;
    private static final w3.e_2 RESELLER_WHATSAPP;
    private static final w3.e_2 TOKEN_EXPIRES_AT;
    private static final w3.e_2 USER_EMAIL;
    private static final w3.e_2 USER_ID;

    static {
        AccountKeys accountKeys = new AccountKeys();
        INSTANCE = accountKeys;
        // The plain key must exist before its encrypted form, which is built from its field a plus
        // "_encrypted_v1".
        w3.e_2 accessTokenKey = ua.e4.t0("access_token");
        ACCESS_TOKEN = accessTokenKey;
        ACCESS_TOKEN_ENCRYPTED = ua.e4.t0(accessTokenKey.a + "_encrypted_v1");
        // The refresh key follows the same pattern, so its encrypted twin changes whenever the
        // base name does.
        w3.e_2 refreshTokenKey = ua.e4.t0("refresh_token");
        REFRESH_TOKEN = refreshTokenKey;
        REFRESH_TOKEN_ENCRYPTED = ua.e4.t0(refreshTokenKey.a + "_encrypted_v1");
        USER_ID = ua.e4.t0("user_id");
        USER_EMAIL = ua.e4.t0("user_email");
        // This is the only key made through ua.e4.N rather than ua.e4.t0.
        OLD_INTENTIONAL_LOGOUT = ua.e4.N("intentional_logout");
        BOOTSTRAP_ETAG = ua.e4.t0("primehub_bootstrap_etag");
        BOOTSTRAP_ETAG_OWNER = ua.e4.t0("primehub_bootstrap_etag_owner");
        // Built with the w3.e_2 constructor directly, unlike the surrounding keys, which come from
        // ua.e4.t0.
        BOOTSTRAP_ETAG_VERSION = new w3.e_2("primehub_bootstrap_etag_version");
        TOKEN_EXPIRES_AT = ua.e4.t0("primehub_token_expires_at");
        RESELLER_NAME = ua.e4.t0("primehub_reseller_name");
        RESELLER_WHATSAPP = ua.e4.t0("primehub_reseller_whatsapp");
    }

    public static w3.e_2 accessToken() {
        return ACCESS_TOKEN;
    }

    public static w3.e_2 accessTokenEncrypted() {
        return ACCESS_TOKEN_ENCRYPTED;
    }

    public static w3.e_2 bootstrapEtag() {
        return BOOTSTRAP_ETAG;
    }

    public static w3.e_2 bootstrapEtagOwner() {
        return BOOTSTRAP_ETAG_OWNER;
    }

    public static w3.e_2 bootstrapEtagVersion() {
        return BOOTSTRAP_ETAG_VERSION;
    }

    public static w3.e_2 oldIntentionalLogout() {
        return OLD_INTENTIONAL_LOGOUT;
    }

    public static w3.e_2 refreshToken() {
        return REFRESH_TOKEN;
    }

    public static w3.e_2 refreshTokenEncrypted() {
        return REFRESH_TOKEN_ENCRYPTED;
    }

    public static w3.e_2 resellerName() {
        return RESELLER_NAME;
    }

    public static w3.e_2 resellerWhatsapp() {
        return RESELLER_WHATSAPP;
    }

    public static w3.e_2 tokenExpiresAt() {
        return TOKEN_EXPIRES_AT;
    }

    public static w3.e_2 userEmail() {
        return USER_EMAIL;
    }

    public static w3.e_2 userId() {
        return USER_ID;
    }
}
