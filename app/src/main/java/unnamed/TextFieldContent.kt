/*
 * Draws an outlined Material text field bound to a FieldState. The shown text comes from the
 * state, and each edit is written back and then reported to the state's onChange listener. Focus
 * gains and losses are also pushed into the state. The error flag, keyboard IME action and Done
 * callback come from the caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction

@Composable
internal fun TextFieldContent(
    modifier: Modifier,
    state: FieldState<*>,
    imeAction: ImeAction,
    onAction: () -> Unit,
    enabled: Boolean,
    singleLine: Boolean,
    label: String,
    placeholder: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // The displayed value is always state.text, so typing only shows up if updateText makes
        // state.text reflect the new input.
        OutlinedTextField(
            value = state.text,
            onValueChange = { newValue ->
                onTextChanged(state, newValue)
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    onFocusChanged(state, focusState)
                },
            enabled = enabled,
            readOnly = false,
            textStyle = MaterialTheme.typography.body2,
            label = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(text = label, style = MaterialTheme.typography.body2)
                }
            },
            placeholder = {
                Text(text = placeholder)
            },
            isError = state.hasError(),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(
                onDone = { onAction() }
            ),
            singleLine = singleLine
        )
    }
}

/**
 * This passes the plain focused flag, so every focus change, gain or loss, updates the state.
 */
private fun onFocusChanged(state: FieldState<*>, focusState: FocusState) {
    state.setFocused(focusState.isFocused)
}

// Stores the new text, then notifies the state's change listener.
private fun <T> onTextChanged(state: FieldState<T>, newValue: String) {
    state.updateText(newValue)
    // The listener runs after updateText, so it sees the new text.
    state.onChange?.let { it(state) }
}
