package unnamed

/** Deletes a script instance from its group. */
class DeleteScriptInstanceUseCase(private val packages: PackageRepository) : Interactor<Unit, ScriptPackageInstance>() {
    override suspend fun doWork(params: ScriptPackageInstance) = packages.deletePackage(params)
}
