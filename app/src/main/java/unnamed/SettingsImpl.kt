package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class SettingsImpl : SessionDao {
    override val user = MutableStateFlow<User?>(null)
    override val isLoggedIn = MutableStateFlow<Boolean?>(null)
}
