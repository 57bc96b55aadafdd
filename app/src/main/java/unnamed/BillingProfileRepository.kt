package unnamed

import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * Billing groups and profiles of the signed-in user.
 */
interface BillingProfileRepository {
    suspend fun saveBillingGroup(group: BillingGroup)
    suspend fun observeBillingGroups(): Flow<List<BillingGroup>>
    suspend fun observeBillingProfiles(group: BillingGroup): Flow<List<BillingProfile>>
    fun importCsv(file: File): List<BillingProfile>
}
