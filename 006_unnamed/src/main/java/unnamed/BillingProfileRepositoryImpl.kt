package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.UUID

/**
 * Every method resolves the current user first, so reads and writes only touch that user's realm.
 */
internal class BillingProfileRepositoryImpl(
    private val dataSource: BillingProfileLocalDataSource,
    private val identitySource: IdentitySource,
    private val importSettings: ImportSettings,
) : BillingProfileRepository {
    override suspend fun saveBillingGroup(group: BillingGroup) {
        val userProfile = identitySource.currentUser()
        dataSource.saveGroup(userProfile, group)
    }

    override suspend fun observeBillingGroups(): Flow<List<BillingGroup>> {
        val userProfile = identitySource.currentUser()
        val realm = dataSource.realmProvider.realmFor(userProfile)
        // TRUEPREDICATE matches every group object, and the flow re-emits whenever any of them
        // changes.
        val queryFlow = realm.query<BillingProfileGroupRealmObject>(
            query = "TRUEPREDICATE",
        ).asFlow()
        return BillingProfileGroupListFlow(queryFlow)
            .toDomainGroupFlow(localDataSource = dataSource)
    }

    override suspend fun observeBillingProfiles(group: BillingGroup): Flow<List<BillingProfile>> {
        val userProfile = identitySource.currentUser()
        val realm = dataSource.realmProvider.realmFor(userProfile)

        // Profiles are matched through their group link; the id is wrapped as a RealmUUID to fit
        // the query argument.
        val queryFlow =
            realm
                .query<BillingProfileRealmObject>(
                    query = "group.id == $0",
                    RealmUUID.from(group.id),
                ).asFlow()
        return BillingProfileResultsFlow(queryFlow)
            .toDomainListFlow(localDataSource = dataSource)
    }

    /**
     * Parses and maps rows only and persists nothing. Every CSV parse or mapping error is rethrown
     * as ConfigFormatException.
     */
    override fun importCsv(file: File): List<BillingProfile> {
        val csvRows =
            try {
                csvReader()
                    .readAll(file)
                    .let {
                        CsvRowMapper(
                            config = CsvConfig(),
                            target = BillingCsvRow::class,
                        ).map(rows = it)
                    }
            } catch (e: CsvParseException) {
                // The parser's message may be null, so a generic text is used instead.
                throw ConfigFormatException(
                    message = e.message ?: "Unexpected error",
                )
            } catch (e: ColumnCountException) {
                // The message lists every expected column name, so a user can fix the header row.
                val fields = CsvColumns.names(BillingCsvRow::class)
                throw ConfigFormatException(
                    message =
                        "Incorrect number of columns provided in the CSV, " +
                            "expected ${fields.size} fields " +
                            "[${fields.joinToString(separator = ",")}]",
                )
            } catch (e: MissingFieldException) {
                throw ConfigFormatException(
                    message =
                        "A field is missing in the CSV file, " +
                            "expected fields are [${CsvColumns.names(BillingCsvRow::class).joinToString(separator = ",")}]",
                )
            } catch (e: NumberFormatException) {
                // This does not say which column held the bad value.
                throw ConfigFormatException(
                    message = "A number is expected but instead a text is provided.",
                )
            }
        // Each row gets a fresh random id, so importing the same file twice gives duplicates. An
        // unknown country code in any row throws, so the whole import fails and no rows are
        // returned. updatedAt is taken from the row's createdAt.
        return csvRows.map {
            BillingProfile(
                id = UUID.randomUUID(),
                name = it.name,
                description = it.description,
                note = it.note,
                addressSet =
                    with(it) {
                        // Imported profiles always use separate shipping and billing addresses,
                        // even when both are identical.
                        AddressSet.Different(
                            shipping =
                                Address(
                                    streetNumber = shippingStreetNumber,
                                    streetName = shippingStreetName,
                                    addressLine1 = shippingAddressLine1,
                                    addressLine2 = shippingAddressLine2,
                                    postalCode = shippingPostalCode,
                                    locality = shippingLocality,
                                    country =
                                        Country.fromCode(value = shippingCountry) ?: throw UnknownCountryException(
                                            unknownCountries =
                                                mapOf(
                                                    "shipping_country" to shippingCountry,
                                                ),
                                        ),
                                    legalId = shippingLegalId,
                                ),
                            billing =
                                Address(
                                    streetNumber = billingStreetNumber,
                                    streetName = billingStreetName,
                                    addressLine1 = billingAddressLine1,
                                    addressLine2 = billingAddressLine2,
                                    postalCode = billingPostalCode,
                                    locality = billingLocality,
                                    country =
                                        Country.fromCode(value = billingCountry) ?: throw UnknownCountryException(
                                            unknownCountries =
                                                mapOf(
                                                    "billing_country" to billingCountry,
                                                ),
                                        ),
                                    legalId = billingLegalId,
                                ),
                        )
                    },
                contactDetails =
                    ContactDetails(
                        fullName = it.fullName,
                        phoneNumber = it.phoneNumber,
                        email = it.email,
                        metadata =
                            Metadata(
                                version = it.version,
                                updatedAt = it.createdAt,
                            ),
                    ),
            )
        }
    }
}
