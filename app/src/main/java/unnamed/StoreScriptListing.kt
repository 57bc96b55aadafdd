/*
 * Store listing of a script with an optional latest release, latest draft release and price.
 */
package unnamed

import java.math.BigDecimal

data class StoreScriptListing(
    val publicIdentifier: String,
    private val title: String,
    val latestRelease: Release?,
    val latestDraftRelease: Release?,
    private val shortDescription: String,
    private val price: BigDecimal?
)
