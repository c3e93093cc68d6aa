/*
 * Exposes one fixed, ordered list of eleven lowercase keyword strings, some of them Portuguese
 * phrases, built once when the class is initialized.
 */
package app.sync3;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class SecretKeywords {

    public static final List KEYWORDS = CollectionsKt.listOf(new String[]{"random", "android/apps", "android_id", "androidid",
            "device_hash", "devicehash", "sha256", "hash do aparelho", "chave aleat\u00f3ria", "chave do aparelho",
            "armazenamento obrigat\u00f3rio"});
}
