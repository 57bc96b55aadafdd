/*
 * Exposes the root content as an ApplicationScope lambda that passes its receiver to
 * AppScopeContent.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.ApplicationScope

class MainComposables {
    companion object {
        val instance = MainComposables()

        val content: @Composable ApplicationScope.() -> Unit = {
            AppScopeContent(this)
        }
    }
}
