package unnamed

import kotlinx.coroutines.flow.Flow

class UserFlagStore(
  val realmProvider: RealmProvider,
  val realmSettings: RealmSettings,
) {
  /**
   * Values are read and written in the realm of the given user.
   */
  fun observeValue(user: User, key: String): Flow<Boolean?> =
    realmSettings.observeValue(realmProvider.getRealm(user), key)

  suspend fun saveValue(user: User, key: String, value: Boolean?) {
    realmSettings.saveValue(realmProvider.getRealm(user), key, value)
  }
}
