package unnamed

import com.ellarix.sdk.component.license.LicenseComponent
import com.ellarix.sdk.component.logger.LoggerComponent
import com.ellarix.sdk.component.logger.LoggerComponentImpl
import com.ellarix.sdk.component.logger.repository.LoggerRepository
import com.ellarix.sdk.component.notification.NotificationComponent
import com.ellarix.sdk.component.preference.PreferenceComponent

object CoreComponentModule {
    @JvmStatic
    val module: Definition = ModuleFactory.create(concurrent = false) {
        registerComponents(this)
    }

    private fun DiScope.createDatabaseHolder(params: DiParams): DatabaseHolder {
        val proxyRepo = this.get<ProxyRepository2>()

        return DatabaseHolder(proxyRepo)
    }

    /**
     * The LicenseSource is wrapped in a LicenseCache, so callers of LicenseComponent never receive
     * the source directly.
     */
    private fun DiScope.createLicenseComponent(params: DiParams): LicenseComponent {
        val licenseSource = this.get<LicenseSource>()

        return LicenseCache(licenseSource)
    }

    private fun DiScope.createLoggerComponent(params: DiParams): LoggerComponent {
        // Throws when the scope instance is not a ScriptPackageInstance; the logger is tagged with
        // the package manifest's name.
        val scriptPackageInstance = this.instance as? ScriptPackageInstance
            ?: throw RuntimeException("ScriptPackageInstance is required")
        val scriptName = scriptPackageInstance.definition.manifest.name
        val loggerRepository = this.get<LoggerRepository>()

        return LoggerComponentImpl(
            scriptName,
            loggerRepository
        )
    }

    private fun DiScope.createNotificationComponent(params: DiParams): NotificationComponent {
        val messageSender = this.get<MessageSender>()
        val discordClient = this.get<DiscordClient>()

        return NotificationSender(
            messageSender,
            discordClient
        )
    }

    private fun DiScope.createPreferenceComponent(params: DiParams): PreferenceComponent {
        // Same requirement as the logger; the preference store gets the whole manifest, not only
        // its name.
        val scriptPackageInstance = this.instance as? ScriptPackageInstance
            ?: throw RuntimeException("ScriptPackageInstance is required")
        val manifest = scriptPackageInstance.definition.manifest
        val menuPersistence = this.get<MenuPersistence>()

        return PreferenceStore(
            manifest,
            menuPersistence
        )
    }

    private fun registerComponents(definition: Definition) {
        // All five components are registered under the ScriptPackageInstance scope, so each script
        // package gets its own set.
        val scopeType = KClassTypeRef(ScriptPackageInstance::class)
        val module = ModuleBuilder(
            type = scopeType,
            definition = definition
        )

        module.apply {
            scoped {
                createDatabaseHolder(it)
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

        // Make the scope known to the module after its definitions are added
        definition.scopes.add(scopeType)
    }
}
