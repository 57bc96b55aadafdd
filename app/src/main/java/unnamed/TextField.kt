/*
 * A public text field composable that wraps the shared field content in a container given the
 * state's current error, and passes every display option through unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

@Composable
fun TextField(
    label: String,
    state: FieldState<*>,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    enabled: Boolean = true,
    singleLine: Boolean = true,
    imeAction: ImeAction = ImeAction.Next,
    onAction: () -> Unit = {}
){
    // The container gets the error value, while the inner field sets its own isError flag from
    // hasError().
    FieldContainer(state.error()) {
        TextFieldContent(
            modifier = modifier,
            state = state,
            imeAction = imeAction,
            onAction = onAction,
            enabled = enabled,
            singleLine = singleLine,
            label = label,
            placeholder = placeholder
        )
    }
}
