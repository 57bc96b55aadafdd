package unnamed

import java.time.Instant
import java.util.UUID

class AddPackageInstanceUseCase(
    private val taskManager: TaskManager,
    private val packageRepository: PackageRepository,
) : Interactor<Unit, AddPackageInstanceUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        val scriptPackage = params.scriptPackage

        // The main script is validated before any child, so a bad main configuration fails first.
        val isMainValid = validate(
            scriptPackage.definition.mainScript.definition,
            scriptPackage.mainConfiguration,
            false
        )
        if (!isMainValid) {
            throw ValidationException()
        }

        // An alias with no configuration fails validation. The && short-circuits, so the lookup
        // runs only after containsKey succeeds. No child scripts passes.
        val areChildrenValid = scriptPackage.definition.childScripts.all { (alias, childRef) ->
            scriptPackage.childConfigurations.containsKey(alias) && validate(
                childRef.definition,
                scriptPackage.childConfigurations[alias]!!,
                false
            )
        }
        if (!areChildrenValid) {
            throw ValidationException()
        }

        // Resolution runs only after every check passes, so invalid packages enqueue nothing. The
        // instance is first stored in its group together with its main script.
        packageRepository.storeScript(params.groupId, scriptPackage, ScriptRegistrar.createMainScript(
            UUID.randomUUID().toString(), scriptPackage.definition.mainScript, scriptPackage.mainConfiguration, Instant.now(), scriptPackage))
        val scriptInstances = packageRepository.scriptInstancesFor(scriptPackage)
        // Script instances are enqueued in resolved order. A throw midway leaves earlier ones enqueued.
        for (scriptInstance in scriptInstances) {
            taskManager.enqueue(scriptInstance)
        }
    }

    data class Params(val scriptPackage: ScriptPackageInstance, val groupId: String)
}
