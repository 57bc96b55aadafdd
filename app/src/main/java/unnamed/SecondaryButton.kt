package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** Icon and label button in the secondary colour. */
@Composable
fun SecondaryButton(icon: String, contentDescription: String, label: String, enabled: Boolean, onClick: () -> Unit) =
    IconLabelButton(icon, contentDescription, label, enabled, MaterialTheme.colors.secondary, onClick)
