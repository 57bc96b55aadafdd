/*
 * Lays out the dropdown field as a Box with two layers. Underneath is a column with an
 * OutlinedTextField showing the field's current value and a DropdownList of field.items. On top is
 * a transparent clickable overlay. The shared MutableState holds whether the menu is open: the
 * overlay sets it to true, and the list closes it through onExpand. The menu's focus changes are
 * reported back to the field.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * An [OutlinedTextField] with dropdown suggestions for a given [ValueState].
 *
 * The menu is shown with a [DropdownList].
 *
 * If [enabled] is `true`, a transparent clickable layer over the text-field opens the menu.
 */
@Composable
fun <T : Any> DropdownTextFieldContent(
    modifier: Modifier,
    enabled: Boolean,
    field: ValueState<T>,
    state: MutableState<Boolean>,
    onExpand: (Boolean) -> Unit,
    onValue: (T) -> Unit,
    label: String
) {

    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null value shows as an empty string; otherwise the value's toString() is
            // displayed, the same text each menu item shows.
            val text: String = field.readValue()?.toString() ?: ""
            // Edits go to a no-op, so the displayed text always comes from field.readValue().
            // Error styling follows field.hasError().
            OutlinedTextField(
                value = text,
                onValueChange = { ignoreTextChange(it) },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = false,
                textStyle = MaterialTheme.typography.body2,
                label = { DropdownTextFieldAlpha(label) },
                isError = field.hasError(),
                singleLine = true
            )
            // Remembered per field, so the lambda given to onFocusChanged is recreated only when
            // the ValueState changes. It mirrors the menu's focus into field.setFocused.
            val focusChange: (FocusState) -> Unit =
                remember(field) { { focusState -> onFocusChange(field, focusState) } }
            DropdownList(
                expanded = state.value,
                list = field.items.value,
                modifier = Modifier
                    .onFocusChanged(focusChange),
                onExpand = onExpand,
                onValue = onValue,
            )
        }

        // The Spacer comes after the Column, so it is drawn above it and takes taps aimed at the
        // text field. matchParentSize makes it cover the whole Box. The top padding is applied
        // before clickable, so the top 10 dp do not respond to taps. When the field is disabled,
        // no overlay is drawn.
        if (enabled) {
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Transparent)
                    .padding(top = 10.dp)
                    .clickable { expand(state) }
            )
        }
    }
}

private fun expand(state: MutableState<Boolean>) {
    state.value = true
}

// Typed text is discarded; the value is only chosen from the dropdown.
private fun ignoreTextChange(text: String) {

}

private fun <T : Any> onFocusChange(field: ValueState<T>, state: FocusState) {
    field.setFocused(state.isFocused)
}
