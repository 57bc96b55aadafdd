package unnamed

import kotlinx.coroutines.flow.first

class ScriptRepository(
    private val realmManager: RealmManager
) : AccountProvider {
    override suspend fun putValue(value: String) {
        realmManager.settings.setValue(realmManager.getRealm(), PreferenceKey.UserAuthenticationToken.key, value)
    }

    /**
     * Suspends until the settings flow emits the token value, then returns that first emission.
     */
    override suspend fun getFirstValue(): String {
        return realmManager.settings.valueFlow(realmManager.getRealm(), PreferenceKey.UserAuthenticationToken.key).first()
    }
}
