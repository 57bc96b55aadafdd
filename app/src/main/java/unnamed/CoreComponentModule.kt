/*
 * Registers five components in one Koin module, each created once per ScriptPackageInstance scope:
 * a proxy repository holder, a license cache, a logger, a notification sender and a preference
 * store. Each scoped definition calls a private Scope extension that resolves its dependencies
 * through the same scope. The logger and preference store also read the scope's
 * ScriptPackageInstance manifest, so they are tied to one script package.
 */
package unnamed

import DiscordNotifierImpl
import com.ellarix.sdk.component.license.LicenseComponent
import com.ellarix.sdk.component.logger.LoggerComponent
import com.ellarix.sdk.component.logger.LoggerComponentImpl
import com.ellarix.sdk.component.logger.repository.LoggerRepository
import com.ellarix.sdk.component.notification.NotificationComponent
import com.ellarix.sdk.component.preference.PreferenceComponent
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

object CoreComponentModule {
    @JvmStatic
    val module: Module = module {
        registerComponents(this)
    }

    private fun Scope.createProxyRepositoryHolder(params: ParametersHolder): ProxyRepositoryHolder {
        return ProxyRepositoryHolder(this.get<ProxyRepository>())
    }

    private fun Scope.createLicenseComponent(params: ParametersHolder): LicenseComponent {
        val licenseSource = this.get<LicenseSource>()

        // Callers asking for a LicenseComponent receive this LicenseCache wrapped around the
        // resolved LicenseSource.
        return LicenseCache(licenseSource)
    }

    private fun Scope.createLoggerComponent(params: ParametersHolder): LoggerComponent {
        // If the scope yields no ScriptPackageInstance, creation stops with a RuntimeException
        // rather than building a logger without a script name.
        val scriptPackageInstance = this.getOrNull<ScriptPackageInstance>()
            ?: throw RuntimeException("ScriptPackageInstance is required")
        val scriptName = scriptPackageInstance.definition.manifest.name
        return LoggerComponentImpl(
            scriptName,
            this.get<LoggerRepository>()
        )
    }

    private fun Scope.createNotificationComponent(params: ParametersHolder): NotificationComponent {
        return NotificationSender(
            this.get<MessageSender>(),
            this.get<DiscordNotifierImpl>()
        )
    }

    private fun Scope.createPreferenceComponent(params: ParametersHolder): PreferenceComponent {
        val scriptPackageInstance = this.getOrNull<ScriptPackageInstance>()
            ?: throw RuntimeException("ScriptPackageInstance is required")
        // The whole manifest is passed on, not just its name as for the logger.
        val manifest = scriptPackageInstance.definition.manifest
        return PreferenceStore(
            manifest,
            this.get<PreferenceDataStore>()
        )
    }

    /**
     * Koin builds each scoped definition on its first request within a scope and reuses it until
     * that scope closes, so every script package gets its own set.
     */
    private fun registerComponents(definition: Module) {
        definition.scope<ScriptPackageInstance> {
            scoped {
                createProxyRepositoryHolder(it)
            }

            scoped {
                createLicenseComponent(it)
            }

            scoped {
                createLoggerComponent(it)
            }

            scoped {
                createNotificationComponent(it)
            }

            scoped {
                createPreferenceComponent(it)
            }
        }

    }
}
