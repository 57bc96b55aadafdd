package unnamed

import okhttp3.Response

/**
 * Asks the backend whether the signed-in user holds a licence for a script version.
 */
interface LicenseSource {
    suspend fun fetchLicense(name: String, version: String): Response
}
