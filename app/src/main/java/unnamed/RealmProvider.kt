/*
 * Opens and caches the app's encrypted Realms. There is one realm per user with the full schema,
 * and one shared settings realm holding only application settings. Both are opened through
 * RealmOpener in the same directory. Their keys come from keyDeriver.hash over the app passphrase,
 * and user realms also mix in that user's encryption key.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.AccountGroupRealmObject
import com.ellarix.client.data.datasource.database.model.AccountRealmObject
import com.ellarix.client.data.datasource.database.model.ApplicationSettingsRealmObject
import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import com.ellarix.client.data.datasource.database.model.CreditCardRealmObject
import com.ellarix.client.data.datasource.database.model.DatasetGroupItemDefinitionRealmObject
import com.ellarix.client.data.datasource.database.model.DatasetGroupRealmObject
import com.ellarix.client.data.datasource.database.model.DatasetRealmObject
import com.ellarix.client.data.datasource.database.model.FinishedTaskRealmObject
import com.ellarix.client.data.datasource.database.model.FinishedTaskStatusRealmObject
import com.ellarix.client.data.datasource.database.model.KeyValueRealmObject
import com.ellarix.client.data.datasource.database.model.ProxyGroupRealmObject
import com.ellarix.client.data.datasource.database.model.ProxyRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptConfigurationRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageGroupRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPreferenceRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptRealmObject
import com.ellarix.client.data.datasource.database.model.ShippingAddressRealmObject
import io.realm.kotlin.Realm
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmProvider(
    private val appConfig: AppConfig,
    private val keyDeriver: EncryptedJarReader,
) {
    /**
     * Every model class a user realm can store; a class missing from this set cannot be written to
     * or read from a user realm.
     */
    private val schemaClasses: Set<KClass<out TypedRealmObject>> =
        setOf(
            KeyValueRealmObject::class,
            ApplicationSettingsRealmObject::class,
            AccountGroupRealmObject::class,
            AccountRealmObject::class,
            ProxyGroupRealmObject::class,
            ProxyRealmObject::class,
            ScriptPackageGroupRealmObject::class,
            BillingProfileGroupRealmObject::class,
            BillingProfileRealmObject::class,
            CreditCardRealmObject::class,
            ShippingAddressRealmObject::class,
            ScriptPackageRealmObject::class,
            FinishedTaskRealmObject::class,
            FinishedTaskStatusRealmObject::class,
            ScriptPreferenceRealmObject::class,
            ScriptRealmObject::class,
            ScriptConfigurationRealmObject::class,
            DatasetGroupRealmObject::class,
            DatasetRealmObject::class,
            DatasetGroupItemDefinitionRealmObject::class,
        )

    /**
     * The settings realm is opened with this single class only.
     */
    private val settingsSchemaClasses =
        setOf(ApplicationSettingsRealmObject::class)

    /**
     * Opened on the first read of value, not at construction; Kotlin's default lazy is
     * synchronized, so the realm is opened once.
     */
    val settingsRealm: Lazy<Realm> = lazy { createSettingsRealm(provider = this) }
    /**
     * Keyed by user id; realms are added on first use and never closed or removed in this class.
     */
    private val realmsByUser = HashMap<String, Realm>()

    // One encrypted realm per user, opened on first use and cached by user id.
    fun getRealm(user: User): Realm =
        realmsByUser.getOrPut(user.id) {
            val dir = appConfig.databaseDirectory
            // Same passphrase and 64 as the settings key, but with the user's encryptionKey in
            // place of null, so each user's key follows that value.
            val key =
                keyDeriver
                    .hash(appConfig.passphrase, user.encryptionKey, 64)
                    .toByteArray()
            // The user id is the file name, so users share the database directory but each has a
            // separate realm file.
            RealmOpener.openRealm(dir, user.id, key, schemaClasses)
        }

    private fun createSettingsRealm(provider: RealmProvider): Realm {
        val dir = provider.appConfig.databaseDirectory
        val name = provider.appConfig.databaseName
        // This key is hashed from the passphrase with null as the second argument, so no user data
        // goes into it.
        val key =
            provider.keyDeriver
                .hash(provider.appConfig.passphrase, null, 64)
                .toByteArray()
        // Named databaseName in the same directory as user realms, so that name must differ from
        // every user id to keep the files apart.
        return RealmOpener.openRealm(dir, name, key, provider.settingsSchemaClasses)
    }
}
