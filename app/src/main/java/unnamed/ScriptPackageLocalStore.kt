/*
 * Stores script package groups, packages, scripts and finished tasks in a per-user Realm from
 * realmProvider, and reads them back. Each public suspend method opens one write transaction and
 * passes the MutableRealm to a private helper, so the changes of one call commit together. Read
 * methods query the user's Realm directly. observePackagesInGroup wraps a query flow in
 * PackageFlowMapper so that it emits plain lists. A child script can only be inserted after its
 * parent script is stored, because it is attached through that parent and the parent's package.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.FinishedTaskRealmObject
import com.ellarix.client.data.datasource.database.model.FinishedTaskStatus
import com.ellarix.client.data.datasource.database.model.FinishedTaskStatusRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptConfigurationRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageGroupRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * keyValueMapper turns configuration and parameter values into Realm lists wherever one is stored.
 */
class ScriptPackageLocalStore(
  val realmProvider: RealmProvider,
  private val keyValueMapper: KeyValueMapper
) {
  suspend fun insertGroup(user: User, group: ScriptPackageGroup): ScriptPackageGroupRealmObject {
    // The managed object returned by copyToRealm inside the write becomes the result.
    return realmProvider.getRealm(user).write { createGroup(group, this) }
  }

  suspend fun updateGroup(user: User, group: ScriptPackageGroup) {
    // Does nothing when no group has group.id.
    realmProvider.getRealm(user).write { updateGroupName(group, this) }
  }

  suspend fun deleteGroup(user: User, group: ScriptPackageGroup) {
    return realmProvider.getRealm(user).write { deleteGroupFrom(group, this) }
  }

  suspend fun insertScriptPackage(
    user: User,
    instance: ScriptPackageInstance,
    mainScript: MainScript,
    groupId: String
  ): ScriptPackageRealmObject {
    return realmProvider.getRealm(user).write {
      createScriptPackage(groupId, mainScript, instance, this)
    }
  }

  suspend fun insertChildScript(
    user: User,
    scriptId: String,
    dependency: ChildScriptInstance,
    request: ScriptInstance
  ): Boolean {
    // Throws from inside the write when the parent script is missing. Otherwise it returns the
    // result of adding the child to the parent's children.
    return realmProvider.getRealm(user).write { createChildScript(request, dependency, scriptId, this) }
  }

  suspend fun saveFinishedTask(user: User, task: TaskRow) {
    // The helper's result is discarded, so callers cannot tell whether a matching script existed.
    realmProvider.getRealm(user).write { addFinishedTask(task, this) }
  }

  suspend fun deleteFinishedTask(user: User, taskId: String) {
    realmProvider
      .getRealm(user)
      .write {
        // Only the first finished task with this taskId is removed.
        deleteFinishedTaskById(
          taskId,
          this
        )
      }
  }

  fun findScriptPackage(user: User, id: String): ScriptPackageRealmObject? {
    // Null when no package has this id.
    return realmProvider.getRealm(user).query<ScriptPackageRealmObject>("id == $0", RealmUUID.from(id)).first().find()
  }

  /**
   * Filters on the package's group link, and toList gives the matches found at call time.
   */
  fun findPackagesInGroup(user: User, groupId: String): List<ScriptPackageRealmObject> =
    realmProvider.getRealm(user).query<ScriptPackageRealmObject>("group.id == $0", RealmUUID.from(groupId)).find().toList()

  /**
   * Emits a new list each time the matching packages change.
   */
  fun observePackagesInGroup(user: User, groupId: String): Flow<List<ScriptPackageRealmObject>> =
    PackageFlowMapper(realmProvider.getRealm(user).query<ScriptPackageRealmObject>("group.id == $0", RealmUUID.from(groupId)).asFlow())

  fun findAllPackages(user: User): List<ScriptPackageRealmObject> =
    realmProvider.getRealm(user).query<ScriptPackageRealmObject>().find().toList()

  /**
   * Null when no package matched, Unit after one was deleted.
   */
  suspend fun deleteScriptPackage(user: User, instance: ScriptPackageInstance): Unit? {
    return realmProvider.getRealm(user).write { deleteScriptPackageFrom(instance, this) }
  }

  private fun createGroup(
    group: ScriptPackageGroup,
    realm: MutableRealm
  ): ScriptPackageGroupRealmObject =
    realm.copyToRealm(ScriptPackageGroupRealmObject().apply {
      // The caller's string is parsed as a UUID, so group.id must be in UUID form; the same holds
      // for every id passed to RealmUUID.from here.
      id = RealmUUID.from(group.id)
      name = group.name
    })

  private fun updateGroupName(group: ScriptPackageGroup, realm: MutableRealm) {
    val scriptPackageGroup = realm.query<ScriptPackageGroupRealmObject>(
      "id == $0",
      RealmUUID.from(group.id)
    ).first().find()
    scriptPackageGroup?.name = group.name
  }

  private fun deleteGroupFrom(
    group: ScriptPackageGroup,
    realm: MutableRealm
  ) {
    // Removes every group with this id, not only the first.
    realm.delete(
      realm.query<ScriptPackageGroupRealmObject>(
        "id == $0",
        RealmUUID.from(group.id)
      ).find()
    )
  }

  private fun createScriptPackage(
    groupId: String,
    mainScript: MainScript,
    instance: ScriptPackageInstance,
    realm: MutableRealm
  ): ScriptPackageRealmObject {
    // The main script is stored first so the package can point to the managed copy both as
    // mainScript and as the first entry of scripts.
    val script = realm.copyToRealm(
      ScriptRealmObject().apply {
        id = RealmUUID.from(mainScript.id)
        createdAt = mainScript.createdAt
      }
    )
    val scriptPackage = realm.copyToRealm(
      ScriptPackageRealmObject().apply {
        id = RealmUUID.from(instance.id)
        packageName = instance.definition.manifest.name
        createdAt = instance.createdAt
        this.mainScript = script
        scripts.add(script)
        // mainConfiguration has no scriptId. Each childConfigurations entry takes its map key as
        // scriptId, so a map {"a": x, "b": y} stores two configurations with scriptId "a" and "b".
        mainConfiguration = ScriptConfigurationRealmObject().apply {
          items = keyValueMapper.toRealmList(mainScript.configuration)
        }
        childConfigurations = instance.childConfigurations.map {
          ScriptConfigurationRealmObject().apply {
            scriptId = it.key
            items = keyValueMapper.toRealmList(it.value)
          }
        }.toRealmList()
        numberOfConcurrentTasks = instance.numberOfConcurrentTasks
      }
    )
    // The group's scripts list holds packages. When no group has groupId, the package is still
    // stored but belongs to no group.
    realm.query<ScriptPackageGroupRealmObject>(
      "id == $0",
      RealmUUID.from(groupId)
    ).first().find()?.scripts?.add(scriptPackage)
    return scriptPackage
  }

  private fun createChildScript(
    request: ScriptInstance,
    dependency: ChildScriptInstance,
    scriptId: String,
    realm: MutableRealm
  ): Boolean {
    // parentId may name any stored script, either a main script or an earlier child.
    val parentScript = realm
      .query<ScriptRealmObject>(
        "id == $0",
        RealmUUID.from(request.parentId)
      )
      .first()
      .find()
    if (parentScript != null) {
      val childScript = realm.copyToRealm(
        ScriptRealmObject().apply {
          id = RealmUUID.from(dependency.id)
          this.scriptId = scriptId
          createdAt = dependency.createdAt
          // Parameters stay unset when the dependency has none.
          dependency.parameters?.getAll()?.let {
            parameters = keyValueMapper.toRealmList(it)
          }
        }
      )
      // The child also joins the flat scripts list of the package that holds the parent, so
      // deleteScriptPackageFrom removes it along with the package.
      parentScript.scriptPackage.first().scripts.add(childScript)
      return parentScript.children.add(childScript)
    }
    throw Exception("Unable to save child script instance because couldn't find its parent script instance.")
  }

  /**
   * Returns null and stores nothing when no script matches task.scriptInstance.id.
   */
  private fun addFinishedTask(task: TaskRow, realm: MutableRealm): Boolean? =
    realm
      .query<ScriptRealmObject>(
        "id == $0",
        RealmUUID.from(task.scriptInstance.id)
      )
      .first()
      .find()
      ?.finishedTasks?.add(
        FinishedTaskRealmObject().apply {
          taskId = RealmUUID.from(task.id)
          configuration = keyValueMapper.toRealmList(task.configuration)
          statusHistory = task.statusHistory.map { status ->
            FinishedTaskStatusRealmObject().apply {
              // statusHistory keeps the order of task.statusHistory. Each TaskStatus type maps to
              // the enum value of the same name, and since this when has no else branch, a new
              // TaskStatus type must be added here.
              statusEnum = when (status) {
                is TaskStatus.Idle -> FinishedTaskStatus.IDLE
                is TaskStatus.Error -> FinishedTaskStatus.ERROR
                is TaskStatus.Running -> FinishedTaskStatus.RUNNING
                is TaskStatus.Success -> FinishedTaskStatus.SUCCESS
              }
              message = status.message
              timestamp = status.timestamp
            }
          }.toRealmList()
        }
      )

  private fun deleteFinishedTaskById(
    taskId: String,
    realm: MutableRealm
  ) {
    realm.delete(
      realm.query<FinishedTaskRealmObject>(
        "taskId == $0",
        RealmUUID.from(taskId)
      ).first()
    )
  }

  // Deletes the package together with its scripts; null when no package matches
  private fun deleteScriptPackageFrom(
    instance: ScriptPackageInstance,
    realm: MutableRealm
  ): Unit? = realm
    .query<ScriptPackageRealmObject>("id == $0", RealmUUID.from(instance.id))
    .first()
    .find()
    ?.let {
      // The scripts are deleted first because they are read through it, which cannot be read once
      // deleted.
      realm.delete(it.scripts)
      realm.delete(it)
    }

  /**
   * Maps each ResultsChange to a plain List copy of the results at that moment.
   */
  class GroupFlowMapper(
    private val flow: Flow<ResultsChange<out ScriptPackageGroupRealmObject>>
  ) : Flow<List<ScriptPackageGroupRealmObject>> by flow.map({ it.list.toList() })

  /**
   * Same mapping for packages, used by observePackagesInGroup.
   */
  class PackageFlowMapper(
    private val flow: Flow<ResultsChange<out ScriptPackageRealmObject>>
  ) : Flow<List<ScriptPackageRealmObject>> by flow.map({ it.list.toList() })
}
