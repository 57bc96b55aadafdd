/*
 * Keeps per-user script preferences in Realm as string values keyed by a package name and a key,
 * and exposes them as typed coroutine flows. Writes go through a Realm write transaction that
 * updates the matching row or inserts one. The typed setters store their value as its `toString()`
 * text. Reads start from a live Realm query: `StringPreferenceFlow` reduces each result change to
 * the first row's value, then a typed flow parses that string, and an `onEach` logger records each
 * emitted value.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.ScriptPreferenceRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ScriptPreferenceStore(private val realmProvider: RealmProvider) {

    /**
     * Shared with the nested logger classes, which reach it through their `store` reference.
     */
    private val logger: Logger = LoggerFactory.getLogger(ScriptPreferenceStore::class.java)

    class StringValueCollector(
        private val downstream: FlowCollector<String?>,
    ) : FlowCollector<ResultsChange<ScriptPreferenceRealmObject>> {
        // Emits once per Realm result change. It emits null both when no row matches and when the
        // first row's value is null, so a missing key and a null value look the same. Only the
        // first row counts if several match.
        override suspend fun emit(value: ResultsChange<ScriptPreferenceRealmObject>) {
            downstream.emit(value.list.firstOrNull()?.value)
        }
    }

    class StringPreferenceFlow(private val upstream: Flow<ResultsChange<ScriptPreferenceRealmObject>>) : Flow<String?> {
        /**
         * Cold adapter: each collection wraps the new collector and starts its own upstream
         * collection.
         */
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(StringValueCollector(collector))
        }
    }

    class StringPreferenceLogger(
        private val store: ScriptPreferenceStore,
        private val packageName: String,
        private val key: String
    ) {

        /**
         * Passed to `onEach` as a function reference, so it runs for every value before the value
         * reaches the collector.
         */
        suspend operator fun invoke(value: String?) {
            store.logger.debug("[$packageName] Received script preference: [$key] with [$value]")
        }
    }

    /**
     * Returns whatever `write` returns. Deleting a key that has no row does nothing.
     */
    suspend fun deletePreference(user: User, packageName: String, key: String) =
        realmProvider.getRealm(user).write {
            deletePreferenceInRealm(packageName, key, this)
        }

    /**
     * A null value is stored as a null field rather than deleting the row, so observers see null
     * just as they would for a missing key.
     */
    suspend fun setStringPreference(user: User, packageName: String, key: String, value: String?) {
        logger.debug("[$packageName] Updating script preference: [$key] to [$value]")
        writePreference(user, packageName, key, value)
    }

    class IntParsingCollector(
        private val downstream: FlowCollector<Int?>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Unparsable text becomes null instead of failing the flow. For example "12" gives 12,
            // "abc" gives null, and "3000000000" gives null because it overflows Int.
            downstream.emit(value?.toIntOrNull())
        }
    }

    class IntPreferenceFlow(private val upstream: Flow<String?>) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream.collect(IntParsingCollector(collector))
        }
    }

    class IntPreferenceLogger(
        private val store: ScriptPreferenceStore,
        private val packageName: String,
        private val key: String
    ) {

        suspend operator fun invoke(value: Int?) {
            store.logger.debug("[$packageName] Received script preference: [$key] with [$value]")
        }
    }

    suspend fun setIntPreference(user: User, packageName: String, key: String, value: Int) {
        logger.debug("[$packageName] Updating script preference: [$key] to [$value]")
        // Stored as decimal text, so the same key can be read through another typed flow. For
        // example 42 is stored as "42", and `observeLongPreference` then emits 42L.
        writePreference(user, packageName, key, value.toString())
    }

    class LongParsingCollector(
        private val downstream: FlowCollector<Long?>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            downstream.emit(value?.toLongOrNull())
        }
    }

    class LongPreferenceFlow(private val upstream: Flow<String?>) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            upstream.collect(LongParsingCollector(collector))
        }
    }

    class LongPreferenceLogger(
        private val store: ScriptPreferenceStore,
        private val packageName: String,
        private val key: String
    ) {

        suspend operator fun invoke(value: Long?) {
            store.logger.debug("[$packageName] Received script preference: [$key] with [$value]")
        }
    }

    suspend fun setLongPreference(user: User, packageName: String, key: String, value: Long) {
        logger.debug("[$packageName] Updating script preference: [$key] to [$value]")
        // A value outside Int range, such as 3000000000, reads back as null through
        // `observeIntPreference` but as the number through `observeLongPreference`.
        writePreference(user, packageName, key, value.toString())
    }

    class FloatParsingCollector(
        private val downstream: FlowCollector<Float?>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // Text written by `setFloatPreference`, such as "1.5", parses back to the same Float.
            // Non-numeric text gives null.
            downstream.emit(value?.toFloatOrNull())
        }
    }

    class FloatPreferenceFlow(private val upstream: Flow<String?>) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) {
            upstream.collect(FloatParsingCollector(collector))
        }
    }

    class FloatPreferenceLogger(
        private val store: ScriptPreferenceStore,
        private val packageName: String,
        private val key: String
    ) {

        suspend operator fun invoke(value: Float?) {
            store.logger.debug("[$packageName] Received script preference: [$key] with [$value]")
        }
    }

    suspend fun setFloatPreference(user: User, packageName: String, key: String, value: Float) {
        logger.debug("[$packageName] Updating script preference: [$key] to [$value]")
        writePreference(user, packageName, key, value.toString())
    }

    class BooleanParsingCollector(
        private val downstream: FlowCollector<Boolean?>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // `toBoolean` gives true only for "true", ignoring case. Any other text, including "1"
            // or "yes", gives false. Only a missing value or a null value gives null.
            downstream.emit(value?.toBoolean())
        }
    }

    class BooleanPreferenceFlow(private val upstream: Flow<String?>) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            upstream.collect(BooleanParsingCollector(collector))
        }
    }

    class BooleanPreferenceLogger(
        private val store: ScriptPreferenceStore,
        private val packageName: String,
        private val key: String
    ) {

        suspend operator fun invoke(value: Boolean?) {
            store.logger.debug("[$packageName] Received script preference: [$key] with [$value]")
        }
    }

    /**
     * Unlike the other setters, this one writes no debug log.
     */
    suspend fun setBooleanPreference(user: User, packageName: String, key: String, value: Boolean) =
        writePreference(user, packageName, key, value.toString())

    fun observePreference(user: User, packageName: String, key: String): Flow<String?> {
        // `find()` runs the query once and takes its result set. `asFlow()` then emits that
        // initial result and another result on each later change to the matching rows. `$0` and
        // `$1` bind the package name and the key as parameters instead of pasting them into the
        // query text.
        val results = realmProvider.getRealm(user)
            .query<ScriptPreferenceRealmObject>(
                query = "packageName == \$0 AND key == \$1",
                packageName,
                key,
            )
            .find()
        return StringPreferenceFlow(results.asFlow())
    }

    fun observeStringPreference(user: User, packageName: String, key: String): Flow<String?> =
        observePreference(user, packageName, key).onEach(StringPreferenceLogger(this, packageName, key)::invoke)

    fun observeIntPreference(user: User, packageName: String, key: String): Flow<Int?> =
        IntPreferenceFlow(observePreference(user, packageName, key)).onEach(IntPreferenceLogger(this, packageName, key)::invoke)

    fun observeLongPreference(user: User, packageName: String, key: String): Flow<Long?> =
        LongPreferenceFlow(observePreference(user, packageName, key)).onEach(LongPreferenceLogger(this, packageName, key)::invoke)

    fun observeFloatPreference(user: User, packageName: String, key: String): Flow<Float?> =
        FloatPreferenceFlow(observePreference(user, packageName, key)).onEach(FloatPreferenceLogger(this, packageName, key)::invoke)

    fun observeBooleanPreference(user: User, packageName: String, key: String): Flow<Boolean?> =
        BooleanPreferenceFlow(observePreference(user, packageName, key)).onEach(BooleanPreferenceLogger(this, packageName, key)::invoke)

    /**
     * Both the lookup and the update run inside one write transaction, so the upsert sees and
     * changes the same state.
     */
    private suspend fun writePreference(user: User, packageName: String, key: String, value: String?) =
        realmProvider.getRealm(user).write {
            upsertPreferenceInRealm(packageName, key, value, this)
        }

    /**
     * Deletes every row matching the pair, so any duplicate rows go too.
     */
    private fun deletePreferenceInRealm(packageName: String, key: String, realm: MutableRealm) =
        realm.delete(
            realm.query<ScriptPreferenceRealmObject>(
                query = "packageName == \$0 AND key == \$1",
                packageName,
                key
            )
        )

    // Updates the stored entry, or inserts a new one when none exists yet
    private fun upsertPreferenceInRealm(packageName: String, key: String, value: String?, realm: MutableRealm) =
        realm.query<ScriptPreferenceRealmObject>(
            query = "packageName == \$0 AND key == \$1",
            packageName,
            key,
        )
            .first()
            .find()
            .run {
                // `first().find()` yields null when no row matches, which selects the insert
                // branch.
                if (this == null) {
                    // `copyToRealm` turns the unmanaged object into a managed row. Changes made to
                    // the object before this call are stored with it.
                    realm.copyToRealm(ScriptPreferenceRealmObject().apply {
                        this.packageName = packageName
                        this.key = key
                        this.value = value
                    })
                } else {
                    // The row already matched this package name and key, so these two assignments
                    // rewrite the same values. Only `value` actually changes.
                    this.packageName = packageName
                    this.key = key
                    this.value = value
                }
            }
}
