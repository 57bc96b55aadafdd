package com.ellarix.sdk.component.license

interface LicenseComponent {
    /** Asks the licence server about the signed-in user's licence for this script version. */
    suspend fun checkScriptLicense(name: String, version: String): HttpResponse
}
