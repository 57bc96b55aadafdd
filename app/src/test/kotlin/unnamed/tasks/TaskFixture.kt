/*
 * Builds the task machinery around one ScriptPackageInstance of GateScript: a fresh Koin context
 * with realm-backed stores, a task store and manager, and an in-memory PackageRepository that
 * records what is stored. Tests steer a run through the shared gate. They replace the gate, start
 * the task, complete the gate normally or exceptionally, and then wait with eventually until the
 * expected status shows. Each TaskFixture stops any earlier Koin context and points user.home at a
 * new temporary directory, so fixtures created one after another start with empty storage.
 */
package unnamed.tasks

import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.logger.repository.LoggerRepository
import com.ellarix.sdk.component.script.ScriptParameters
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import unnamed.*
import java.io.File
import java.nio.file.Files
import java.time.Instant
import java.util.UUID
import kotlin.reflect.KClass

/** The script of the tests: runs until [gate] completes, and fails when it completes exceptionally. */
class GateScript : Script<NoConfig> {
    /**
     * Suspends until the gate completes; if the gate completes exceptionally, await throws that
     * exception out of execute.
     */
    override suspend fun execute(configuration: NoConfig, parameters: ScriptParameters, components: ComponentProvider) = gate.await()

    /**
     * The gate is shared by all GateScript runs, and a completed deferred returns at once, so
     * tests assign a new one before each run they want held open.
     */
    companion object { var gate = CompletableDeferred<Unit>() }
}

enum class Pace { Slow, Quick }

class NoConfig(val pace: Pace = Pace.Slow) : ScriptConfiguration

/**
 * Polls every 20 ms; withTimeout throws TimeoutCancellationException if the check is still false
 * after 10 seconds.
 */
fun eventually(check: () -> Boolean) = runBlocking { withTimeout(10_000) { while (!check()) delay(20) } }

/** One script package instance of [GateScript] in the user's realm, and the program's task parts around it (Koin). */
class TaskFixture {
    val user = User(UUID.randomUUID().toString(), "Tester", "t@example.com", "key")
    @Suppress("UNCHECKED_CAST")
    private val settings = ScriptSettings(GateScript::class as KClass<Script<*>>, ConfigurationResolver().resolve(NoConfig::class),
        NoConfig::class as KClass<ScriptConfiguration>)
    /**
     * Its stored pace is Quick while NoConfig defaults to Slow, so reading Quick back shows that
     * the value came from the stored configuration.
     */
    val instance = ScriptPackageInstance(UUID.randomUUID().toString(), mapOf("pace" to Pace.Quick), emptyMap(),
        ScriptPackage(File("."), ScriptManifest("example", "Example", 1), settings, emptyMap()), Instant.now(), 1)
    /**
     * Set by storeScript or by the test itself; scriptInstancesFor reads it, and reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var main: MainScript

    /** Stand-in for the scripts' package repository: holds the one instance once it is stored. */
    private val packages = object : PackageRepository {
        val stored = mutableListOf<ScriptPackageInstance>()
        // koin is initialised after this object, but the body reads it only when storeScript is
        // called, and by then the fixture is fully built.
        override suspend fun storeScript(groupId: String, instance: ScriptPackageInstance, mainScript: MainScript) {
            koin.get<ScriptPackageLocalStore>().insertScriptPackage(user, instance, mainScript, groupId)
            main = mainScript
            stored += instance
        }
        override suspend fun storeChildScript(scriptInstance: ScriptInstance, scriptId: String, dependency: ChildScriptInstance) = Unit
        // These lookups ignore their arguments and return everything stored so far.
        override suspend fun getScriptPackagesForGroup(group: ScriptPackageGroup) = stored
        override suspend fun deletePackage(instance: ScriptPackageInstance) = Unit
        // Emits the fixture's instance even before anything has been stored.
        override suspend fun observePackagesForGroup(groupId: String) = flowOf(listOf(instance))
        override suspend fun getAllPackages() = stored
        override suspend fun getPackagesByName(sourceId: String) = stored
        override suspend fun getScriptPackage(id: String) = instance
        override suspend fun scriptInstancesFor(instance: ScriptPackageInstance) = listOf<ScriptInstance>(main)
    }

    val koin: Koin = run {
        System.setProperty("user.home", Files.createTempDirectory("home").toString())
        val components = object : ComponentProvider {
            // Each getter throws IllegalStateException; GateScript never reads a component, so a
            // run that did would fail at once.
            override val logger get() = error("unused")
            override val license get() = error("unused")
            override val notification get() = error("unused")
            override val preference get() = error("unused")
            override val scriptLauncher get() = error("unused")
            override val userInteraction get() = error("unused")
        }
        // Stopping first keeps startKoin from failing when an earlier fixture left its context
        // running.
        stopKoin()
        startKoin { modules(module {
            single { RealmProvider(AppConfig(), EncryptedJarReader()) }; single { AccountGroupRepository(get()) }
            single { ProxyLocalDataSource(get()) }; single { BillingProfileLocalDataSource(get()) }; single { RealmDatasetRepository(get()) }
            single { KeyValueMapper(get(), get(), get(), get()) }; single { ScriptPackageLocalStore(get(), get()) }
            single<IdentitySource> { object : IdentitySource { override suspend fun currentUser() = user } }
            single<PackageRepository> { packages }; single { ErrorPresenter() }; single { LoggerRepository() }
            single<TaskRepository> { TaskStore(get(), get(), get(), get()) }
            single { ScriptExecutor(get(), inject()) }; single { TaskManager(get(), get(), get(), get()) }
            scope<TaskRow> { scoped<ComponentProvider> { components } }
            factory { DeleteTaskGroupUseCase(get()) }; factory { ObserveTasksUseCase(get()) }; factory { ObserveGroupsUseCase(get()) }
            factory { DeletePackageInstanceUseCase(get()) }; factory { LoadGroupInstancesQuery(get()) }; factory { CancelTaskUseCase(get()) }
            factory { RetryTaskUseCase(get()) }; factory { AddPackageInstanceUseCase(get(), get()) }; factory { StartIdleTasksUseCase(get(), get()) }
            factory { ClearUserInteractionUseCase(get()) }; factory { LoggingEventsFlowUseCase(get()) }
            // The view model's coroutine scope comes from the request's parameters, which
            // viewModel supplies.
            factory { p -> JobListViewModel(p.get(), CoroutinesDispatcherProvider(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        }) }.koin
    }

    fun viewModel(scope: kotlinx.coroutines.CoroutineScope) = koin.get<JobListViewModel> { parametersOf(scope) }
}
