package app.epg;

import javax.crypto.spec.SecretKeySpec;

/**
 * Pairs a secret key with an enabled flag, both fixed at construction.
 */
public final class KeyConfig {
   public final SecretKeySpec key;
   public final boolean enabled;

   public KeyConfig(SecretKeySpec key, boolean enabled) {
      this.key = key;
      this.enabled = enabled;
   }
}
