/*
 * Maps stored account groups and accounts to the app's domain models and back, using the Realm
 * that the provider returns for each user. Saving opens a write transaction and copies a new
 * group, with its converted accounts, into that Realm. Lookups match by UUID id and return the
 * first match or null. Observation wraps Realm's change flow in two stages: the first unwraps each
 * ResultsChange into a list, and the second maps each element to a domain model. As a result,
 * every change emits a whole new list.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.AccountGroupRealmObject
import com.ellarix.client.data.datasource.database.model.AccountRealmObject
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmUUID
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountGroupRepository(
    val provider: RealmProvider
) {

    suspend fun saveGroup(
        user: User,
        group: AccountGroupData
    ) {
        // The write block's receiver is the MutableRealm, which is passed on so that writeGroup
        // copies the new object within this same transaction.
        provider.getRealm(user).write {
            writeGroup(group, this@AccountGroupRepository, this)
        }
    }

    fun findGroup(
        user: User,
        id: String
    ): AccountGroupData? {
        val realm = provider.getRealm(user)
        // The id string becomes a RealmUUID to match the stored type. first().find() yields null
        // when no group has that id, and the safe call then skips toGroup.
        return realm.query<AccountGroupRealmObject>(
            "id == \$0",
            RealmUUID.from(id)
        ).first()
            .find()
            ?.toGroup()
    }

    fun findAccount(user: User, id: String): AccountModel? =
        provider.getRealm(user).query<AccountRealmObject>("id == \$0", RealmUUID.from(id)).first().find()?.toAccount()

    /**
     * The Realm query flow emits on each change to the group results; AccountGroupListFlow turns
     * each change into a list and AccountGroupDomainFlow maps it to AccountGroupData.
     */
    fun observeGroups(user: User): Flow<List<AccountGroupData>> =
        AccountGroupDomainFlow(AccountGroupListFlow(provider.getRealm(user).query<AccountGroupRealmObject>().asFlow()), this)

    /**
     * Only accounts whose linked group has group.id are selected, and a new list is emitted
     * whenever those results change.
     */
    fun observeAccounts(user: User, group: AccountGroupData): Flow<List<AccountModel>> = AccountDomainFlow(
        AccountResultsFlow(provider.getRealm(user).query<AccountRealmObject>("group.id == \$0", RealmUUID.from(group.id)).asFlow()), this
    )

    /**
     * The count is read at once, but the sequence is lazy, so toAccount runs only when a consumer
     * iterates it.
     */
    private fun AccountGroupRealmObject.toGroup() =
        AccountGroupData(
            id.toString(),
            name,
            accounts.size,
            accounts.asSequence()
                .map { it.toAccount() }
        )

    class AccountGroupListFlow(
        private val upstream: Flow<ResultsChange<AccountGroupRealmObject>>
    ) : Flow<List<AccountGroupRealmObject>> {

        override suspend fun collect(
            collector: FlowCollector<List<AccountGroupRealmObject>>
        ) {
            upstream.collect(AccountGroupListCollector(collector))
        }

        class AccountGroupListCollector(
            private val downstream: FlowCollector<List<AccountGroupRealmObject>>
        ) : FlowCollector<ResultsChange<AccountGroupRealmObject>> {

            override suspend fun emit(value: ResultsChange<AccountGroupRealmObject>) {
                // toList copies the results into a plain list before passing them on.
                downstream.emit(value.list.toList())
            }
        }
    }

    /**
     * Holds the repository because toGroup is a member extension, which can only be called with
     * the repository in scope.
     */
    class AccountGroupDomainFlow(
        private val upstream: Flow<List<AccountGroupRealmObject>>,
        private val owner: AccountGroupRepository
    ) : Flow<List<AccountGroupData>> {

        override suspend fun collect(
            collector: FlowCollector<List<AccountGroupData>>
        ) {
            upstream.collect(AccountGroupDomainCollector(collector, owner))
        }

        class AccountGroupDomainCollector(
            private val downstream: FlowCollector<List<AccountGroupData>>,
            private val owner: AccountGroupRepository
        ) : FlowCollector<List<AccountGroupRealmObject>> {

            override suspend fun emit(value: List<AccountGroupRealmObject>) {
                downstream.emit(value.map { groupFromRealm(owner, it) })
            }
        }
    }

    class AccountResultsFlow(
        private val upstream: Flow<ResultsChange<AccountRealmObject>>
    ) : Flow<RealmResults<AccountRealmObject>> {

        override suspend fun collect(
            collector: FlowCollector<RealmResults<AccountRealmObject>>
        ) {
            upstream.collect(AccountResultsCollector(collector))
        }

        class AccountResultsCollector(
            private val downstream: FlowCollector<RealmResults<AccountRealmObject>>
        ) : FlowCollector<ResultsChange<AccountRealmObject>> {

            override suspend fun emit(value: ResultsChange<AccountRealmObject>) {
                // Unlike the group path, the results are passed on uncopied, and
                // AccountDomainCollector then maps them into a new list.
                downstream.emit(value.list)
            }
        }
    }

    class AccountDomainFlow(
        private val upstream: Flow<RealmResults<AccountRealmObject>>,
        private val owner: AccountGroupRepository
    ) : Flow<List<AccountModel>> {

        override suspend fun collect(
            collector: FlowCollector<List<AccountModel>>
        ) {
            upstream.collect(AccountDomainCollector(collector, owner))
        }

        class AccountDomainCollector(
            private val downstream: FlowCollector<List<AccountModel>>,
            private val owner: AccountGroupRepository
        ) : FlowCollector<RealmResults<AccountRealmObject>> {

            override suspend fun emit(value: RealmResults<AccountRealmObject>) {
                downstream.emit(value.map { accountFromRealm(owner, it) })
            }
        }
    }

    private companion object {

        fun accountFromRealm(
            owner: AccountGroupRepository,
            account: AccountRealmObject
        ) = account.toAccount()

        fun groupFromRealm(
            owner: AccountGroupRepository,
            group: AccountGroupRealmObject
        ) = with(owner) { group.toGroup() }

        /**
         * The id crosses types through its canonical string, so the UUID keeps the same text as
         * the RealmUUID. The !! operators throw NullPointerException when the stored username or
         * password is null.
         */
        fun AccountRealmObject.toAccount() =
            AccountModel(
                UUID.fromString(id.toString()),
                username!!,
                password!!
            )

        /**
         * This is the reverse of toAccount; it fills a new, unmanaged object that becomes stored
         * only through writeGroup's copyToRealm.
         */
        fun AccountModel.toRealmAccount(): AccountRealmObject =
            AccountRealmObject().also { obj ->
                obj.id = RealmUUID.from(id.toString())
                obj.username = username
                obj.password = password
            }

        fun mapToRealmAccount(
            owner: AccountGroupRepository,
            account: AccountModel
        ) = account.toRealmAccount()

        /**
         * Needs a MutableRealm, so it runs only inside a write transaction such as the one in
         * saveGroup, and it returns the managed copy rather than obj.
         */
        fun writeGroup(
            group: AccountGroupData,
            owner: AccountGroupRepository,
            realm: MutableRealm
        ): AccountGroupRealmObject {
            val obj = AccountGroupRealmObject().also { obj ->
                obj.id = RealmUUID.from(group.id)
                obj.name = group.name
                // Each account is converted, the results are collected into a list, and the list
                // is wrapped as a RealmList, so the accounts are copied in along with the group.
                obj.accounts = group.accounts
                    .map { mapToRealmAccount(owner, it) }
                    .toList()
                    .toRealmList()
            }
            return realm.copyToRealm(obj)
        }
    }
}
