/*
 * Composes a Material Button tinted with the theme's secondary colour; onClick is passed straight
 * through.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A secondary-coloured button with a label and an optional icon in front of it. */
@Composable
fun CerealButtonWithLabel(text: String, icon: String? = null, onClick: () -> Unit) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondary)) {
        // The icon is loaded by path through painterResource at 18 dp with an 8 dp gap before the
        // text; its null content description leaves the label as the only text read out.
        if (icon != null) {
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
}
