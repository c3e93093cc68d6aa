package app.signing

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Build
import app.util3.AppUtils

/**
 * Reads this app's own signing certificates for DeviceProbe's snapshot. The package flags are
 * tried in AppUtils' order (signing certificates with signatures, then each alone from API 28;
 * signatures only below it); the first answer that names a signer wins. The current signers
 * (apkContentsSigners) are preferred, the legacy signatures used when there are none, as
 * ApkInstaller reads them. [kind] is the holder's branch DeviceProbe asks for (1); no other
 * caller shows another.
 */
class SignatureSource(val context: Context, val kind: Int) {

    /** The DER bytes of each signer's certificate; empty when the package info can't be read. */
    @Suppress("DEPRECATION")
    fun signingCertificates(): List<ByteArray> {
        val packageManager = context.packageManager
        for (flags in AppUtils.getPendingIntentFlags(Build.VERSION.SDK_INT)) {
            val info = runCatching { packageManager.getPackageInfo(context.packageName, flags) }.getOrNull()
                ?: continue
            val signers = signersOf(info)
            if (signers.isNotEmpty()) return signers.map { it.toByteArray() }
        }
        return emptyList()
    }

    @Suppress("DEPRECATION")
    private fun signersOf(info: PackageInfo): Array<Signature> {
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.signingInfo?.apkContentsSigners ?: emptyArray()
        } else emptyArray()
        return if (current.isNotEmpty()) current else info.signatures ?: emptyArray()
    }
}
