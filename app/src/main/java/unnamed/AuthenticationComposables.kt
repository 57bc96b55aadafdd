/*
 * Holds fixed composable lambdas that draw the email, password and register label text, for
 * callers to pass as slot content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AuthenticationComposables {
    val emailLabel: @Composable () -> Unit = {
        Text("Email address")
    }

    val passwordLabel: @Composable () -> Unit = {
        Text("Password")
    }

    /**
     * The RowScope receiver suits Row-based slots.
     */
    val registerLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Register", color = Color(0xFFD3D3D3))
    }
}
