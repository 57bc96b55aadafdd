package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.ui.graphics.Color

// Dark theme colors
val darkColors: Colors = darkColors(
    primary = Color(0xFFEB5757),
    primaryVariant = Color(0x66EB5757),
    secondary = Color(0xFFEB5757),
    secondaryVariant = Color(0xFFEB5757),
    background = Color(0xFF1A1D21),
    surface = Color(0xFF1E222E),
    error = Color(0xFFFFDF00),
    onPrimary = Color(0xFFFFFFFF),
    onSecondary = Color(0xFFFFFFFF),
    onBackground = Color(0xFFFFFFFF),
    onSurface = Color(0xFFFFFFFF),
    onError = Color(0xFF1C1C1E)
)

// Surface Colors
val surfaceColor = Color(0xFF222529)

// UI Element Colors
val disabledOverlay = Color.White.copy(alpha = 0.12f)
