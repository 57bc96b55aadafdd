/*
 * Binds a Material switch to a SwitchFieldState, enabled by its enabled flag.
 */
package unnamed

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable

@Composable
fun SwitchInput(state: SwitchFieldState) {
    Switch(checked = state.checked, onCheckedChange = { state.select(it) }, enabled = state.enabled.value)
}
