/*
 * Hashes each signing certificate of an installed package with SHA-256 and prints the digest as
 * colon-separated uppercase hex pairs.
 */
package signing

import android.content.pm.PackageManager
import java.security.MessageDigest

/** Reads an installed app's signing certificates as SHA-256 fingerprints ("AB:CD:…"). */
object SignatureReader {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun read(packageManager: PackageManager, packageName: String): Set<String>? {
        val info = try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed yields null rather than an empty set.
            return null
        }
        // A null signatures array also gives null, and toSet drops repeated fingerprints.
        return info.signatures?.map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it) }
        }?.toSet()
    }
}
