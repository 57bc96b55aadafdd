/*
 * Builds a dropdown field whose value is picked from a menu and stored in a ValueState.
 * DropdownTextField keeps the menu's open flag in remembered state and wraps writes to that flag
 * and to the field's value in remembered lambdas. It passes them to DropdownTextFieldContent
 * inside a FieldContainer that receives the field's error. DropdownList renders the menu and
 * closes it on dismiss by calling onExpand(false).
 */
package unnamed

import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun <T : Any> DropdownTextField(
    label: String,
    field: ValueState<T>,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    val state: MutableState<Boolean> = remember { mutableStateOf(false) }
    val expand: (Boolean) -> Unit = remember { { expanded -> setExpanded(state, expanded) } }
    // Keyed on field, so a new ValueState gets a fresh lambda. The expand lambda needs no key
    // because the state it writes is remembered for the life of this composition.
    val select: (T) -> Unit = remember(field) { { value -> selectValue(field, value) } }
    FieldContainer(field.error(), modifier) {
        DropdownTextFieldContent(
            modifier,
            enabled,
            field,
            state,
            expand,
            select,
            label
        )
    }
}

@Composable
fun <T : Any> DropdownList(
    expanded: Boolean = false,
    list: List<T>,
    modifier: Modifier,
    onExpand: (Boolean) -> Unit,
    onValue: (T) -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = remember(onExpand) { { dismissMenu(onExpand) } },
        modifier = modifier
    ) {
        DropdownListContent(list, onExpand, onValue)
    }
}

private fun dismissMenu(onExpand: (Boolean) -> Unit) {
    onExpand(false)
}
private fun setExpanded(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.value = value
}
private fun <T : Any> selectValue(field: ValueState<T>, value: T) {
    field.setValue(value)
}
