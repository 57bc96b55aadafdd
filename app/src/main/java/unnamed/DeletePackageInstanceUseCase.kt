package unnamed

/** Deletes a package instance from its group. */
class DeletePackageInstanceUseCase(private val packages: PackageRepository) : Interactor<Unit, ScriptPackageInstance>() {
    override suspend fun doWork(params: ScriptPackageInstance) = packages.deletePackage(params)
}
