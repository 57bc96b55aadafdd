/*
 * Checks how MapScriptConfig.valueForKey turns a plain map of configuration values into script
 * config values. Each supported Kotlin type maps to its own value class, and a key missing from
 * the map gives NullScriptConfigValue. A column of a custom dataset, found under the dataset key,
 * yields a sequence with one value per entry, and a Long value throws.
 */
package unnamed.editor

import com.ellarix.sdk.models.proxy.ProxyGroup
import com.ellarix.sdk.statemodifier.ScriptConfigValue.*
import com.ellarix.sdk.statemodifier.Visibility
import unnamed.*
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MapScriptConfigTest {
    @Test
    fun `values become script config values and unknown keys null`() {
        val proxy = Proxy(UUID.randomUUID(), "1.2.3.4", 80, null, null)
        val config = MapScriptConfig(
            mapOf("i" to 1, "d" to 1.5, "f" to 2f, "b" to true, "s" to "x", "e" to Visibility.Hidden,
                "p" to ProxyGroupData("1", "Home", 1, sequenceOf(proxy)))
        )
        // The ProxyGroup takes the group's name and its proxies as a list, and the id and count of
        // ProxyGroupData do not appear in it.
        assertEquals(
            listOf(IntScriptConfigValue(1), DoubleScriptConfigValue(1.5), FloatScriptConfigValue(2f), BooleanScriptConfigValue(true),
                StringScriptConfigValue("x"), EnumScriptConfigValue(Visibility.Hidden),
                ProxyGroupScriptConfigValue(ProxyGroup("Home", "", listOf(proxy))), NullScriptConfigValue),
            listOf("i", "d", "f", "b", "s", "e", "p", "missing").map { config.valueForKey(it) }
        )
    }

    @Test
    fun `a dataset column gives one value per entry`() {
        val column = item("email", ConfigItemType.StringConfigItem)
        val dataset = CustomDataset("1", "d", 2, listOf(column), sequenceOf(
            DatasetEntry(UUID.randomUUID(), mapOf("email" to "a@b.c")), DatasetEntry(UUID.randomUUID(), mapOf("email" to null))))
        // The entry whose email is null gives NullScriptConfigValue in its place, so the sequence
        // keeps both entries in their order.
        assertEquals(
            SequenceScriptConfigValue(listOf(StringScriptConfigValue("a@b.c"), NullScriptConfigValue)),
            MapScriptConfig(mapOf(ConfigurationKey.KEY_CUSTOM_DATASET.key to dataset)).valueForKey("email")
        )
    }

    @Test
    fun `an unsupported value type throws`() {
        // 1L is a Long, which has no matching value class, so the lookup throws instead of
        // returning null.
        assertFailsWith<RuntimeException> { MapScriptConfig(mapOf("l" to 1L)).valueForKey("l") }
    }
}
