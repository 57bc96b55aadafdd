/*
 * Describes a release read with kotlinx.serialization: its body text and a list of assets, each
 * pairing a name with the download URL from browser_download_url.
 */
package dev.datlag.kcef.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GitHubRelease(
    val body: String,
    val assets: List<Asset> = emptyList()
) {

    @Serializable
    data class Asset(
        val name: String = "",
        @SerialName("browser_download_url") val downloadUrl: String = "",
    ) {

        companion object
    }

    companion object
}
