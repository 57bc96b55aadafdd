/*
 * Wires the app's services into one Koin module whose definitions are built lazily, on first
 * lookup. The config single chooses an endpoint, a PEM public key and an environment id by run
 * mode. Singles are cached for the life of the Koin context, while factories build a new object on
 * every lookup. Each create function fills its constructor through get() calls that Koin resolves
 * by type, so every argument type must have a definition in some loaded module, or resolution
 * fails at runtime.
 */
package unnamed

import org.koin.core.scope.Scope
import org.koin.dsl.module

object ServiceModule {

    val module = module {
        // This is a single, so Environment.runMode() is read once, on first resolution. Changing the
        // run mode later never reaches the cached config.
        single { createEnvironmentConfig() }
        // Bound only under Session, so get<SessionImpl>() finds no definition.
        single<Session> { createSession() }

        // Cached, so all consumers share one ApiClientImpl; its single argument's type is inferred
        // from the ApiClientImpl constructor.
        single { createApi() }
        factory { createDispatcherProvider() }
        // Each lookup builds a new SessionManager and resolves its four arguments again, so
        // singles among them are shared while factories among them are fresh.
        factory { createSessionManager() }
        // A factory, so each consumer gets its own billing profile repository.
        factory { createBillingProfileRepository() }
        // As a single, TaskManager captures its dependencies once, so any factory-made argument it
        // holds lives as long as the TaskManager itself.
        single { createTaskManager() }
        single { createAuthService() }
        single { createProfileService() }
    }

    private fun Scope.createEnvironmentConfig(): AppConfig {
        return when (Environment.runMode()) {
            // The ACCEPTANCE and LOCAL branches differ only in endpoint, key and environmentId, so
            // adding a run mode means adding a branch here.
            RunMode.ACCEPTANCE -> AppConfig(
                endpoint = "https://marketplace.acceptance.example/",
                certificatePEM = """-----BEGIN PUBLIC KEY-----
      MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAt3Aie1e/cjMeqDo0Xtam
      2jJpdu2NwT8375qzL40bbOZ2GtmvTQNl9/CWNQWNllBIRLlTFzK9dEHd65tYirpV
      dq18D8G5nCCLpVQ40XJ+FghM5IpMOgH4U1E2ZdsSrWpX1YAQfRtLRstXWoN25Odn
      d0d5MpVrCaUbp+uE0C35nqWVoWPVRROz2lrrd6imlKkVG/NXTfBeedSXgfKCXFpT
      g//fbPNyTcOIJNQKsmqDV5DiYsTEttyqBKcCcgCqKlT1AcTG0m5uzu4txrIYlUTf
      HNU7sCz4lvnVkx1N0ktLRXnNN3eBmOJTGg6+ASu3rEuxOewznLL1iJwwnATTcm4g
      NxWvN+Is6F0M72vLv2JEFdy+NNv78MjQVHuNIj0amkcoXC24XQGGzVQgBx+oHP4a
      7QMH9eilwVZAytBn/GGXKajQMSGjL6mNY29X3rSGGRTOWdjCO9v6gHE35QtE/7U6
      JmmFwQZHEe+MfxId25P0nRE11WyxBwD0JgOHUwfru0UigxQH6eq0Twa9WLa4FErv
      +jr0hebi4EvvjKDw2jh78LCibjjfB00x/0nH4ulWCDYnWO2GFLtdMCqY4c5tUweF
      yW564b/z51mlBmAk4asH4Ik1tm/+LWTMEr7hTFHA2PyznKc4x3qpJozBW+ToDsNN
      iAL/0dx0fgR/TkdfYCqnp4kCAwEAAQ==
      -----END PUBLIC KEY-----""",
                environmentId = "-Acc",
            )

            // Environment.localPort() is read once, when the config single is first built.
            RunMode.LOCAL -> AppConfig(
                endpoint = "http://localhost:${Environment.localPort()}/",
                certificatePEM = """-----BEGIN PUBLIC KEY-----
    MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA7adgo9a2yvRXksyqiQBi
    3xh8BdtW2+S9XucsSv/yy4+NOoOO4TJqEPnVD5cVCnKPVb+JkbBTUD8gedceup4j
    UD4YsLWMbDIgTtSF4IQSo+J4tKcBhLNT/PndZHrEggjSgEN3IRQ/DYqfEP0YoGTO
    L+g4GNAlVjqCDwk8C8ax225ybAE5XgIOrm/78cOw8jG/sIzlZOVJQJF40k9LZgTQ
    z2A9Teki+hwE7hWc/ebAoKTfh4wuPXrP3AR2AiBp+2hQpDnykmjywOhKMxPT/gh5
    B8KenA4aOm/BhwYSJ+vEYU8n3/BCqHjcWxRL8Nm3hLmTDDXPNYevxttlQcoKhLEr
    za1Kg8gloy/seCkom2R7ydXen128crm4bhgFy2zJZcazR3/FDk6uCgYnZr/fARGj
    S5R7pqYc74fGftt35tZw/ee7h/LVkS0UiHFTQPe7jb53ybyV55ZpGk8kcSvp9oO2
    aAkEALEM2tZNCnF2FJAittugI6MrK4lLzZR5aVqEswAcN3DdqPqV6+sioEoA5eNn
    MDfcxStbP3TzvcNFpH1UZjw1zrKa6mD/0IntOiVYnsxZIEZRaZWJlgYqEwuNIRM1
    7GvuEbNAYm0E5OvpWbE51WVR+0uovaTmgWIEPrH+HbkBKcFdZXsx7sZy0wMePjz+
    ijsShofX3wx6qkeKeA0PSgUCAwEAAQ==
    -----END PUBLIC KEY-----""",
                environmentId = "-Local",
            )

            // Any other run mode uses the config's default values
            else -> AppConfig()
        }
    }

    /**
     * The return type exposes only the Session interface to Koin.
     */
    private fun Scope.createSession(): Session {
        return SessionImpl()
    }

    private fun Scope.createApi(): ApiClient {
        return ApiClientImpl(
            get(),
        )
    }

    private fun Scope.createDispatcherProvider(): CoroutinesDispatcherProvider {
        return CoroutinesDispatcherProvider()
    }

    private fun Scope.createSessionManager(): SessionManager {
        return SessionManager(
            get(),
            get(),
            get(),
            get(),
        )
    }

    private fun Scope.createBillingProfileRepository(): BillingProfileRepository {
        return BillingProfileRepositoryImpl(
            get(),
            get(),
            get(),
        )
    }

    private fun Scope.createTaskManager(): TaskManager {
        return TaskManager(
            get(),
            get(),
            get(),
            get()
        )
    }

    /**
     * Arguments are matched by position and type, so reordering the AuthService constructor
     * parameters needs no change here unless the types change.
     */
    private fun Scope.createAuthService(): AuthService {
        return AuthService(
            get(),
            get(),
            get()
        )
    }

    private fun Scope.createProfileService(): ProfileService {
        return ProfileService(
            get(),
            get()
        )
    }

}
