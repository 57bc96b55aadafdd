/*
 * Two fixed colors exposed as static fields for Java callers.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object PaletteColors {
    @JvmStatic
    val primaryColor = Color(0xFF1B1D21)
    @JvmStatic
    val secondaryColor = Color(0xFF1BC15E)
}
