/*
 * Exercises the top-level validate function on definitions built with the item helper. Plain
 * values must be present, non-empty and of the item's type. A hidden item may be left out, and a
 * StateModifier error refuses the configuration unless the last argument is true. A custom dataset
 * must give every required column a value. The modifier helper returns its fixed visibility and
 * error whatever config it is asked about.
 */
package unnamed.editor

import com.ellarix.sdk.statemodifier.ScriptConfig
import com.ellarix.sdk.statemodifier.StateModifier
import com.ellarix.sdk.statemodifier.Visibility
import unnamed.*
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * The key is used as both name and key, with order 0. The sixth argument, which CsvImportTest's
 * own helper calls nullable, is false here, so every item made by this helper is required.
 */
fun item(key: String, type: ConfigItemType, modifier: StateModifier? = null) =
    ScriptConfigurationItemDefinition(key, "", key, 0, type, false, modifier, false)

class ConfigurationValidatorTest {
    private val def = ConfigurationDefinition(listOf(item("name", ConfigItemType.StringConfigItem), item("count", ConfigItemType.IntConfigItem)))

    private fun modifier(visibility: Visibility, error: String?) = object : StateModifier {
        override fun getVisibility(config: ScriptConfig) = visibility
        override fun getError(config: ScriptConfig) = error
    }

    @Test
    fun `a filled configuration passes, an empty, missing or mistyped value does not`() {
        assertTrue(validate(def, mapOf("name" to "a", "count" to 2), false))
        assertFalse(validate(def, mapOf("name" to "", "count" to 2), false))
        assertFalse(validate(def, mapOf("count" to 2), false))
        // The string "2" for an Int item fails, so the value's type is checked and not only its
        // presence.
        assertFalse(validate(def, mapOf("name" to "a", "count" to "2"), false))
    }

    @Test
    fun `a hidden item may stay empty and a state modifier's error refuses unless optional`() {
        // The hidden item is required and missing from the empty map, yet the configuration
        // passes.
        assertTrue(validate(ConfigurationDefinition(listOf(item("x", ConfigItemType.StringConfigItem, modifier(Visibility.Hidden, null)))), emptyMap(), false))
        val erring = ConfigurationDefinition(listOf(item("x", ConfigItemType.StringConfigItem, modifier(Visibility.Visible, "bad"))))
        assertFalse(validate(erring, mapOf("x" to "a"), false))
        // The same value and the same modifier error pass once the last flag is true.
        assertTrue(validate(erring, mapOf("x" to "a"), true))
    }

    @Test
    fun `a custom dataset must give every required column a value`() {
        val column = item("email", ConfigItemType.StringConfigItem)
        // The dataset item has to sit under the custom-dataset key, and its type lists the columns
        // that the entries are checked against.
        val list = item(ConfigurationKey.KEY_CUSTOM_DATASET.key, ConfigItemType.DatasetConfigItem(listOf(column)))
        val def = ConfigurationDefinition(listOf(list))
        fun dataset(items: List<ScriptConfigurationItemDefinition>, email: String?) =
            CustomDataset("1", "d", 1, items, sequenceOf(DatasetEntry(UUID.randomUUID(), mapOf("email" to email))))
        assertTrue(validate(def, mapOf(list.key to dataset(listOf(column), "a@b.c")), false))
        assertFalse(validate(def, mapOf(list.key to dataset(listOf(column), null)), false))
        // The entry still holds an email, but the dataset's own item list is empty, and that alone
        // makes validation fail.
        assertFalse(validate(def, mapOf(list.key to dataset(emptyList(), "a@b.c")), false))
    }
}
