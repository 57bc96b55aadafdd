package unnamed

import com.ellarix.sdk.Script
import com.ellarix.sdk.ScriptConfiguration
import com.ellarix.sdk.component.ComponentProvider
import com.ellarix.sdk.component.script.ScriptParameters
import com.ellarix.sdk.models.account.AccountGroup
import com.ellarix.sdk.models.billing.BillingProfileGroup
import com.ellarix.sdk.models.proxy.ProxyGroup
import java.io.File
import java.time.Instant
import java.util.UUID
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.primaryConstructor
import org.koin.core.component.KoinComponent

/**
 * Starts child scripts as new tasks ([execute]) and runs the script of a task ([run]) with the
 * components of the task's scope.
 */
class ScriptExecutor(
    private val packages: PackageRepository,
    private val tasks: Lazy<TaskManager>,
) : KoinComponent {

    data class ExecutionRequest(val parent: ScriptInstance, val scriptClass: KClass<*>, val parameters: ScriptParameters)

    /** Creates and stores a child script instance of the requesting script's package, and starts a task of it. */
    suspend fun execute(request: ExecutionRequest): ChildScriptInstance {
        val instance = request.parent.packageInstance
        val (alias, entry) = instance.definition.childScripts.entries.find { it.value.scriptClass == request.scriptClass }
            ?: throw ScriptNotFoundException(request.scriptClass.qualifiedName)
        val dependency = ScriptRegistrar.createChildScript(
            UUID.randomUUID().toString(), entry, instance.childConfigurations[alias].orEmpty(),
            Instant.now(), instance, request.parent, request.parameters,
        )
        packages.storeChildScript(dependency, alias, dependency)
        tasks.value.enqueue(dependency)
        return dependency
    }

    /** Runs the task's script to its end; throws what the script throws. */
    suspend fun run(task: TaskRow) {
        val request = task.scriptInstance
        val components = getKoin().getScope(task.id).get<ComponentProvider>()
        @Suppress("UNCHECKED_CAST")
        val script = request.script.scriptClass.createInstance() as Script<ScriptConfiguration>
        script.execute(
            configurationOf(request.script.configClass, task.configuration) as ScriptConfiguration,
            (request as? ChildScriptInstance)?.parameters ?: ScriptParameters(),
            components,
        )
    }

    /** Builds the configuration object from the task's values, keyed by constructor parameter name. */
    private fun configurationOf(cls: KClass<*>, values: Map<String, Any?>): Any {
        val constructor = cls.primaryConstructor!!
        return constructor.callBy(constructor.parameters.filter { values[it.name] != null || it.type.classifier == List::class || !it.isOptional }.associateWith { p ->
            when (val v = if (p.type.classifier == List::class) values[ConfigurationKey.KEY_CUSTOM_DATASET.key] else values[p.name]) {
                is ProxyGroupData -> ProxyGroup(v.name, "", v.proxies.toList())
                is BillingGroup -> BillingProfileGroup(v.name, "", v.profiles.toList())
                is AccountGroupData -> AccountGroup(v.name, "", v.accounts.toList())
                is CustomDataset -> v.entries.map { configurationOf(p.type.arguments.first().type!!.classifier as KClass<*>, it.fieldValues) }.toList()
                is String -> if (p.type.classifier == File::class) File(v) else v
                else -> v
            }
        })
    }
}
