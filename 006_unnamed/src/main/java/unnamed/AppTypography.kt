package unnamed

import androidx.compose.material.Typography

/** The app's text styles: Material's stock ones. */
object AppTypography {
    fun typography(): Typography = Typography()
}
