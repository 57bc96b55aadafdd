package unnamed

class SyncScriptUseCase(
    private val scriptRepository: PaymentService,
    private val resolver: NetworkMonitor,
) : Interactor<Unit, SyncScriptUseCase.Params>() {

    override suspend fun execute(params: Params) {
        val scriptPackage = params.scriptPackage

        // The main script is validated before any child, so a bad main configuration fails first.
        val isMainValid = ConfigurationValidator.validate(
            scriptPackage.definition.mainScript.definition,
            scriptPackage.mainConfiguration
        )
        if (!isMainValid) {
            throw ValidationException()
        }

        // An alias with no configuration fails validation. The && short-circuits, so the lookup
        // runs only after containsKey succeeds. No child scripts passes.
        val areChildrenValid = scriptPackage.definition.childScripts.all { (alias, childRef) ->
            scriptPackage.childConfigurations.containsKey(alias) && ConfigurationValidator.validate(
                childRef.definition,
                scriptPackage.childConfigurations[alias]!!
            )
        }
        if (!areChildrenValid) {
            throw ValidationException()
        }

        // Resolution runs only after every check passes, so invalid packages enqueue nothing.
        val queries = resolver.resolveDependencies(scriptPackage)
        // Queries are enqueued in resolved order. A throw midway leaves earlier ones enqueued.
        for (query in queries) {
            scriptRepository.enqueue(query)
        }
    }

    data class Params(val scriptPackage: ScriptPackageInstance)
}
