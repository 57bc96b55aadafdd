/*
 * Holds a choice among items, with the current pick kept in Compose state and exposed as both
 * displayValue and the current value.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

open class ValueState<T : Any>(
    items: List<T>,
    private val onSubmit:((ValueState<T>) -> Unit)? = null,
    val onChange:((ValueState<T>) -> Unit)? = null,
    options:List<FieldValidator> = listOf()
):ConfigurationItem<Any,Any>(options){

    /**
     * The items list is Compose state, so replacing the list triggers recomposition wherever it is
     * read.
     */
    val items = mutableStateOf(items)
    private val selectedState : MutableState<T?> = mutableStateOf<T?>(null)

    override val displayValue: T?
        get() = selected

    var selected: T?
        get() = selectedState.value
        /**
         * The private setter forces outside changes through setValue, which also fires onSubmit.
         */
        private set(value) { selectedState.value = value }

    // Stores the selection and notifies the submit listener.
    fun setValue(value:T){
        selected = value
        onSubmit?.let { it(this) }
    }

    fun hasOnChange():Boolean = onChange != null

    override fun getCurrent(): Any? {
        return this.selected
    }
}
