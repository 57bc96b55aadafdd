/*
 * Stores and reads dataset groups and their entries in a per-user realm, converting between the
 * domain models and the realm objects. Each write method opens a write transaction on the user's
 * realm and hands off to a private MutableRealm extension. Read methods query the realm and
 * convert results through the toModel extensions. Item types go through typeMappings in both
 * directions, and field values go through fieldMapper. The observe methods stack wrapper flows:
 * the first unwraps each ResultsChange into a list, and the second converts every element again on
 * each emission.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.DatasetGroupItemDefinitionRealmObject
import com.ellarix.client.data.datasource.database.model.DatasetGroupRealmObject
import com.ellarix.client.data.datasource.database.model.DatasetRealmObject
import com.ellarix.client.data.datasource.database.model.ValueType
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmUUID
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.full.isSubclassOf
import org.koin.java.KoinJavaComponent

/**
 * A repository for storing and retrieving datasets and dataset groups. Uses Realm database as persistent storage.
 */
class RealmDatasetRepository(
    val realmProvider: RealmProvider
) {
    /**
     * Resolved lazily through Koin on first use, so a KeyValueMapper must be registered before any
     * entry is saved or read.
     */
    private val fieldMapper by KoinJavaComponent.inject<KeyValueMapper>(KeyValueMapper::class.java)

    /**
     * The order of the entries matters: saving uses the first subtype match.
     */
    private val typeMappings = mapOf(
        ValueType.INT to ConfigItemType.IntConfigItem,
        ValueType.STRING to ConfigItemType.StringConfigItem,
        ValueType.BOOLEAN to ConfigItemType.BooleanConfigItem,
        ValueType.FLOAT to ConfigItemType.FloatConfigItem,
        ValueType.DOUBLE to ConfigItemType.DoubleConfigItem
    )

    suspend fun saveGroup(user: User, group: CustomDataset) {
        realmProvider.getRealm(user).write {
            // This resolves to the private CustomDataset overload below, not to
            // MutableRealm.copyToRealm.
            copyToRealm(group)
        }
    }

    /**
     * Only the name is taken from group. Its items and entries are ignored.
     */
    suspend fun renameGroup(user: User, group: CustomDataset) {
        realmProvider.getRealm(user).write {
            renameGroupInRealm(group)
        }
    }

    suspend fun deleteGroup(user: User, group: CustomDataset) {
        realmProvider.getRealm(user).write {
            deleteGroupInRealm(group)
        }
    }

    private fun MutableRealm.copyToRealm(group: CustomDataset): DatasetGroupRealmObject {
        // Uses the default update policy, so saving a group whose id already exists fails instead
        // of merging.
        return copyToRealm(this@RealmDatasetRepository.realmGroup(group))
    }

    private fun MutableRealm.renameGroupInRealm(group: CustomDataset) {
        // first().find() yields null when no group has this id, so renaming an unknown group
        // silently changes nothing.
        query<DatasetGroupRealmObject>("id == $0", RealmUUID.from(group.id)).first().find()?.let {
            it.name = group.name
        }
    }

    private fun MutableRealm.deleteGroupInRealm(group: CustomDataset) {
        // Unlike the rename, find().first() throws when no group matches, which aborts the
        // transaction.
        val storedGroup =
            query<DatasetGroupRealmObject>("id == $0", RealmUUID.from(group.id)).find().first()
        // The datasets are deleted first, while the group's list can still be read. Deleting only
        // the group would leave its datasets in the realm.
        delete(storedGroup.datasets)
        delete(storedGroup)
    }

    /**
     * Builds an unmanaged object graph. Nothing is persisted until copyToRealm stores it.
     */
    private fun realmGroup(group: CustomDataset) = DatasetGroupRealmObject().apply {
        id = RealmUUID.from(group.id)
        name = group.name

        itemDefinitions = ArrayList<DatasetGroupItemDefinitionRealmObject>().apply {
            group.items.forEach { item ->
                DatasetGroupItemDefinitionRealmObject().apply {
                    key = item.key
                    name = item.name
                    description = item.description
                    position = item.position

                    // Picks the first mapping whose type is a supertype of the item's type, in the
                    // order of typeMappings. An unsupported type throws and aborts the whole
                    // write, so nothing of the group is stored.
                    typeEnum = typeMappings.entries.firstOrNull { entry ->
                        item.type.valueType.isSubclassOf(entry.value.valueType)
                    }?.key
                        ?: throw RuntimeException("Can't perform mapping because of an unsupported type: ${item.type}")

                    isNullable = item.isNullable
                    isScriptIdentifier = item.isScriptIdentifier

                    // Here this is the new definition, and add goes to the enclosing ArrayList, so
                    // each definition is appended as it is built.
                    add(this)
                }
            }
        }.toRealmList()

        // Each entry goes through the same conversion saveEntry uses, so null field values are
        // dropped here too.
        datasets = group.entries.map(::datasetToRealm).toList().toRealmList()
    }

    /**
     * Returns null when no group matches. RealmUUID.from rejects an id string that is not in UUID
     * format.
     */
    fun findGroupById(user: User, id: String): CustomDataset? {
        return realmProvider.getRealm(user)
            .query<DatasetGroupRealmObject>("id == $0", RealmUUID.from(id)).first()
            .find()
            ?.let { group ->
                group.toModel(user)
            }
    }

    /**
     * entries is a Sequence, so each dataset is converted only when the caller iterates it, while
     * entryCount is read immediately from the list size.
     */
    private fun DatasetGroupRealmObject.toModel(user: User) = CustomDataset(
        id = this.id.toString(),
        name = name,
        entryCount = datasets.size,
        items = itemDefinitions.map { itemRealm ->
            val configItemType = typeMappings[itemRealm.typeEnum] ?: throw RuntimeException(
                "Can't perform mapping because of an unsupported type: ${itemRealm.typeEnum}"
            )
            // The stored typeEnum is looked up directly, so FLOAT maps back to FloatConfigItem. A
            // value absent from typeMappings throws for the whole group.
            ScriptConfigurationItemDefinition(
                name = itemRealm.name,
                description = itemRealm.description,
                key = itemRealm.key,
                position = itemRealm.position,
                type = configItemType,
                isNullable = itemRealm.isNullable,
                null,
                isScriptIdentifier = itemRealm.isScriptIdentifier
            )
        },
        entries = datasets.asSequence().map { it.toModel(user) }
    )

    /**
     * Returns null for an unknown id. The conversion reads the dataset's group, so it depends on
     * the dataset having one.
     */
    fun findInstanceById(user: User, id: String): DatasetEntry? =
        realmProvider.getRealm(user).query<DatasetRealmObject>("id == $0", RealmUUID.from(id)).first().find()
            ?.toModel(user)

    /**
     * Each realm change re-emits the complete list of groups, all of them converted again.
     */
    fun observeGroups(user: User): Flow<List<CustomDataset>> =
        GroupModelFlow(DatasetGroupListFlow(realmProvider.getRealm(user).query<DatasetGroupRealmObject>().asFlow()), this, user)

    /**
     * Filters datasets through their group link, so entries stored without a group never appear
     * here.
     */
    fun observeEntries(user: User, group: CustomDataset): Flow<List<DatasetEntry>> = DatasetModelFlow(
        DatasetResultsFlow(
            realmProvider.getRealm(user).query<DatasetRealmObject>("group.id == $0", RealmUUID.from(group.id)).asFlow()
        ), this, user
    )

    /**
     * Saving an entry whose id already exists overwrites its stored fields, because of the update
     * policy used in addDatasetInRealm.
     */
    suspend fun saveEntry(user: User, entry: DatasetEntry, group: CustomDataset) {
        realmProvider.getRealm(user).write {
            addDatasetInRealm(entry, group)
        }
    }

    suspend fun deleteEntry(user: User, entry: DatasetEntry) {
        realmProvider.getRealm(user).write {
            deleteEntryInRealm(entry)
        }
    }

    private fun MutableRealm.addDatasetInRealm(entry: DatasetEntry, group: CustomDataset) {
        // UpdatePolicy.ALL inserts a new object or overwrites the one with the same primary key,
        // so saving twice never throws a duplicate error.
        val storedDataset = copyToRealm(datasetToRealm(entry), UpdatePolicy.ALL)
        // group is empty only for a dataset not yet linked to any group. An existing dataset is
        // updated in place and keeps its group. If group.id matches no group, the dataset is
        // stored without one.
        if (storedDataset.group.isEmpty()) {
            query<DatasetGroupRealmObject>(
                "id == $0",
                RealmUUID.from(group.id)
            ).first()
                .find()
                ?.datasets?.add(storedDataset)
        }
    }

    /**
     * All datasets with this id are deleted. If none exists, the call changes nothing and does not
     * fail.
     */
    private fun MutableRealm.deleteEntryInRealm(entry: DatasetEntry) {
        delete(
            query<DatasetRealmObject>(
                "id == $0",
                RealmUUID.from(entry.id.toString())
            ).find()
        )
    }

    /**
     * Builds an unmanaged dataset that both saveEntry and realmGroup pass to the realm.
     */
    private fun datasetToRealm(entry: DatasetEntry) =
        DatasetRealmObject().apply {
            id = RealmUUID.from(entry.id.toString())
            // Null values are filtered out and not stored. For example, {a=1, b=null} stores only
            // a. On reading, toModel fills b back in as null.
            fields = fieldMapper.toRealmList(
                entry.fieldValues.filterValues { it !== null }
            )
        }

    fun DatasetRealmObject.toModel(user: User): DatasetEntry {
        // group.first() below throws if the dataset belongs to no group.
        val fields = fieldMapper.toMap(this.fields, user, null)
        // Item definitions without a stored value are added with a null value
        val missingFields = group.first().itemDefinitions
            .filter { !fields.containsKey(it.key) }
            .map { it.key to null }
        // fields is on the right of +, so stored values win on equal keys. Stored keys without a
        // definition are kept. With definitions a and b and only a stored, the result is {b=null,
        // a=1}.
        return DatasetEntry(
            UUID.fromString(id.toString()),
            fieldValues = missingFields.associate { it.first to it.second } + fields
        )
    }

    /**
     * Converts each list of realm groups into domain groups as it is emitted, by applying the
     * repository's toModel to each element.
     */
    class GroupModelFlow(
        private val flow: Flow<List<DatasetGroupRealmObject>>,
        private val repository: RealmDatasetRepository,
        private val user: User
    ) : Flow<List<CustomDataset>> {
        override suspend fun collect(collector: FlowCollector<List<CustomDataset>>) {
            flow.collect(object : FlowCollector<List<DatasetGroupRealmObject>> {
                // with(repository) is needed because toModel is an extension declared inside the
                // repository.
                override suspend fun emit(value: List<DatasetGroupRealmObject>) =
                    collector.emit(value.map { with(repository) { it.toModel(user) } })
            })
        }
    }

    /**
     * Passes each change's result list on as RealmResults, without converting it, for
     * DatasetModelFlow to map.
     */
    class DatasetResultsFlow(
        private val flow: Flow<ResultsChange<DatasetRealmObject>>
    ) : Flow<RealmResults<DatasetRealmObject>> {
        override suspend fun collect(collector: FlowCollector<RealmResults<DatasetRealmObject>>) {
            flow.collect(object : FlowCollector<ResultsChange<DatasetRealmObject>> {
                override suspend fun emit(value: ResultsChange<DatasetRealmObject>) =
                    collector.emit(value.list)
            })
        }
    }

    /**
     * Converts each emitted result list into domain entries. Every emission converts every entry
     * in the list again.
     */
    class DatasetModelFlow(
        private val flow: Flow<RealmResults<DatasetRealmObject>>,
        private val repository: RealmDatasetRepository,
        private val user: User
    ) : Flow<List<DatasetEntry>> {
        override suspend fun collect(collector: FlowCollector<List<DatasetEntry>>) {
            flow.collect(object : FlowCollector<RealmResults<DatasetRealmObject>> {
                override suspend fun emit(value: RealmResults<DatasetRealmObject>) =
                    collector.emit(value.map { with(repository) { it.toModel(user) } })
            })
        }
    }

    /**
     * Unlike DatasetResultsFlow, this turns each change's results into a plain Kotlin list with
     * toList before passing them on.
     */
    class DatasetGroupListFlow(
        private val flow: Flow<ResultsChange<DatasetGroupRealmObject>>
    ) : Flow<List<DatasetGroupRealmObject>> {
        override suspend fun collect(collector: FlowCollector<List<DatasetGroupRealmObject>>) {
            flow.collect(object : FlowCollector<ResultsChange<DatasetGroupRealmObject>> {
                override suspend fun emit(value: ResultsChange<DatasetGroupRealmObject>) =
                    collector.emit(value.list.toList())
            })
        }
    }
}
