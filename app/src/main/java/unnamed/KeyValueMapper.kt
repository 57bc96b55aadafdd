/*
 * Converts between settings maps and key/value Realm records that hold each value as a string plus
 * a type tag. toRealmList turns each entry into a tagged string. toMap reverses this. It looks up
 * records tagged with an id in the stores for the given user, and it resolves enum names through
 * the configuration definition.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.KeyValueRealmObject
import com.ellarix.client.data.datasource.database.model.ValueType
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.types.RealmList
import java.io.File
import java.time.Instant

class KeyValueMapper(
    private val accountStore: AccountGroupRepository,
    private val proxyStore: ProxyLocalDataSource,
    private val billingProfileStore: BillingProfileLocalDataSource,
    private val datasetStore: RealmDatasetRepository,
) {

    fun toMap(
        list: List<KeyValueRealmObject>,
        user: User,
        definition: ConfigurationDefinition?,
    ): Map<String, Any> {
        // Entries whose parsed value is null are dropped; if two records share a key, the later
        // one wins.
        return list.mapNotNull { v -> parseValue(v, user, definition)?.let { v.key to it } }.toMap()
    }

    fun toRealmList(map: Map<String, Any?>): RealmList<KeyValueRealmObject> {
        // Each entry becomes a new record; writeValue sets both value and tag, or throws.
        return map.map { (key, value) ->
            KeyValueRealmObject().also { kv ->
                kv.key = key
                writeValue(kv, value)
            }
        }.toRealmList()
    }

    private fun parseValue(
        v: KeyValueRealmObject,
        user: User,
        definition: ConfigurationDefinition?,
    ): Any? {
        return when (v.typeEnum) {
            // Null or any text other than "true" (case ignored) reads as false, so a boolean
            // record is never dropped.
            ValueType.BOOLEAN -> v.value.toBoolean()
            // For numeric tags a null value throws at !!, and unparsable text throws
            // NumberFormatException; both escape from toMap.
            ValueType.INT -> v.value!!.toInt()
            ValueType.FLOAT -> v.value!!.toFloat()
            ValueType.DOUBLE -> v.value!!.toDouble()
            ValueType.STRING -> v.value
            // The stored id is looked up among this user's data only.
            ValueType.ACCOUNT_GROUP -> accountStore.findGroup(user, v.value!!)
            ValueType.ACCOUNT -> accountStore.findAccount(user, v.value!!)
            ValueType.PROXY -> proxyStore.findInstanceById(user, v.value!!)
            ValueType.PROXY_GROUP -> proxyStore.findGroup(user, v.value!!)
            ValueType.BILLING_PROFILE_GROUP -> billingProfileStore.findGroup(user, v.value!!)
            ValueType.BILLING_PROFILE -> billingProfileStore.findProfile(user, v.value!!)
            ValueType.FILE -> File(v.value!!)
            ValueType.ENUM -> parseEnum(v, definition)
            ValueType.CUSTOM_DATASET_GROUP -> datasetStore.findGroupById(user, v.value!!)
            ValueType.CUSTOM_DATASET -> datasetStore.findInstanceById(user, v.value!!)
            // Untyped records give null and are left out of the map.
            ValueType.UNKNOWN -> null
            ValueType.LONG -> v.value!!.toLong()
            ValueType.SHORT -> v.value!!.toShort()
            // Epoch milliseconds: "1500" gives an Instant 1.5 seconds after the epoch.
            ValueType.INSTANT -> Instant.ofEpochMilli(v.value!!.toLong())
        }
    }

    // The enum class is taken from the configuration definition entry with the same key.
    private fun parseEnum(
        kv: KeyValueRealmObject,
        definition: ConfigurationDefinition?,
    ): Any? {
        // Without a definition, or without an item for this key, the enum cannot be rebuilt, so
        // toMap drops it.
        if (definition == null) return null
        val item = definition.findByKey(kv.key) ?: return null
        return try {
            // Names must match exactly: "HIGH" only finds a constant named HIGH, otherwise null. A
            // non-enum class or a null value throws, and the catch turns that into null.
            item.type.valueType.java.enumConstants.find { (it as Enum<*>).name == kv.value!! }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Only an enum's name is kept, so reading it back needs a definition item with the same key. A
     * null value reaches else, where o!! throws NullPointerException.
     */
    private fun writeValue(kv: KeyValueRealmObject, o: Any?) {
        when (o) {
            is Double -> { kv.value = o.toString(); kv.typeEnum = ValueType.DOUBLE }
            is Int -> { kv.value = o.toString(); kv.typeEnum = ValueType.INT }
            is Enum<*> -> { kv.value = o.name; kv.typeEnum = ValueType.ENUM }
            is AccountGroupData -> { kv.value = o.id; kv.typeEnum = ValueType.ACCOUNT_GROUP }
            is AccountModel -> { kv.value = o.id.toString(); kv.typeEnum = ValueType.ACCOUNT }
            is Proxy -> { kv.value = o.id.toString(); kv.typeEnum = ValueType.PROXY }
            is ProxyGroupData -> { kv.value = o.id; kv.typeEnum = ValueType.PROXY_GROUP }
            is BillingGroup -> { kv.value = o.id; kv.typeEnum = ValueType.BILLING_PROFILE_GROUP }
            is BillingProfile -> { kv.value = o.id.toString(); kv.typeEnum = ValueType.BILLING_PROFILE }
            is CustomDataset -> { kv.value = o.id; kv.typeEnum = ValueType.CUSTOM_DATASET_GROUP }
            is DatasetEntry -> { kv.value = o.id.toString(); kv.typeEnum = ValueType.CUSTOM_DATASET }
            is String -> { kv.value = o; kv.typeEnum = ValueType.STRING }
            is Boolean -> { kv.value = o.toString(); kv.typeEnum = ValueType.BOOLEAN }
            is Float -> { kv.value = o.toString(); kv.typeEnum = ValueType.FLOAT }
            is File -> { kv.value = o.absolutePath ?: ""; kv.typeEnum = ValueType.FILE }
            is Long -> { kv.value = o.toString(); kv.typeEnum = ValueType.LONG }
            is Short -> { kv.value = o.toInt().toString(); kv.typeEnum = ValueType.SHORT }
            is Instant -> { kv.value = o.toEpochMilli().toString(); kv.typeEnum = ValueType.INSTANT }
            else -> throw RuntimeException("Unable to map '" + o!!.javaClass + "', please add the mapping!")
        }
    }
}
