package unnamed

import kotlinx.coroutines.flow.first

class AuthTokenRepository(
    private val realmManager: RealmManager
) : AuthTokenStore {
    override suspend fun saveToken(value: String) {
        realmManager.settings.setValue(realmManager.getSettingsRealm(), PreferenceKey.UserAuthenticationToken.key, value)
    }

    /**
     * Suspends until the settings flow emits the token value, then returns that first emission.
     */
    override suspend fun loadToken(): String {
        return realmManager.settings.valueFlow(realmManager.getSettingsRealm(), PreferenceKey.UserAuthenticationToken.key).first()
    }
}
