package unnamed

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The app's text styles: Material's, with the section headers' h2 sized for the three-column screens. */
object AppTypography {
    fun typography(): Typography = Typography(h2 = TextStyle(fontSize = 30.sp))
}
