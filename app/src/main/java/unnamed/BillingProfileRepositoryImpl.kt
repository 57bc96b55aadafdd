/*
 * Stores and observes billing groups and billing profiles in a Realm chosen for the current user,
 * and turns a CSV file into billing profile objects. Every database method first asks the identity
 * source for the current user and works on that user's Realm. The observe methods wrap live Realm
 * query flows and convert their results to domain lists. importCsv parses rows into BillingCsvRow
 * objects, maps library parse errors to ConfigFormatException, and builds profiles without saving
 * them.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.BillingProfileGroupRealmObject
import com.ellarix.client.data.datasource.database.model.BillingProfileRealmObject
import com.github.doyaaaaaken.kotlincsv.dsl.csvReader
import com.github.doyaaaaaken.kotlincsv.util.MalformedCSVException
import io.blackmo18.kotlin.grass.context.GrassParserContext
import io.blackmo18.kotlin.grass.errors.MissMatchedFieldNameException
import io.blackmo18.kotlin.grass.errors.MissMatchedNumberOfFieldsException
import io.blackmo18.kotlin.grass.pot.Plant
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmUUID
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.UUID

internal class BillingProfileRepositoryImpl(
    private val dataSource: BillingProfileLocalDataSource,
    private val identitySource: IdentitySource,
    private val importSettings: ImportSettings,
) : BillingProfileRepository {
    /**
     * The group is written under whichever user is current at the moment of the call.
     */
    override suspend fun saveBillingGroup(group: BillingGroup) {
        dataSource.saveGroup(identitySource.currentUser(), group)
    }

    override suspend fun observeBillingGroups(): Flow<List<BillingGroup>> {
        // The Realm is picked once, when the flow is built, so a later user switch does not
        // redirect an existing flow; a caller that needs the new user's data has to call again.
        val realm = dataSource.realmProvider.getRealm(identitySource.currentUser())
        // TRUEPREDICATE matches every object, so all groups in this user's Realm are emitted, and
        // asFlow emits again whenever the result set changes.
        val queryFlow = realm.query<BillingProfileGroupRealmObject>(
            query = "TRUEPREDICATE",
        ).asFlow()
        return BillingProfileGroupListFlow(queryFlow)
            .toDomainGroupFlow(localDataSource = dataSource)
    }

    override suspend fun observeBillingProfiles(group: BillingGroup): Flow<List<BillingProfile>> {
        val realm = dataSource.realmProvider.getRealm(identitySource.currentUser())

        // $0 is bound to the group's id converted to a RealmUUID, so only profiles whose group
        // link carries that id are emitted.
        val queryFlow =
            realm
                .query<BillingProfileRealmObject>(
                    query = "group.id == $0",
                    RealmUUID.from(group.id),
                ).asFlow()
        return BillingProfileResultsFlow(queryFlow)
            .toDomainListFlow(localDataSource = dataSource)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun importCsv(file: File): List<BillingProfile> {
        // readAllWithHeader treats the first line as the header and turns every later line into a
        // map from header name to cell; harvest then builds one BillingCsvRow from each map.
        val csvRows =
            try {
                csvReader()
                    .readAllWithHeader(file)
                    .let {
                        Plant<BillingCsvRow>(
                            GrassParserContext(),
                            BillingCsvRow::class,
                        ).harvest(it)
                    }
            } catch (e: MalformedCSVException) {
                // Only these four parse errors become ConfigFormatException; any other exception,
                // such as a missing file, leaves the method unchanged.
                throw ConfigFormatException(
                    message = e.message ?: "Unexpected error",
                )
            } catch (e: MissMatchedNumberOfFieldsException) {
                // The message lists the expected column names for comparison with the file header;
                // for example, a row class with 3 fields a, b, c gives "expected 3 fields
                // [a,b,c]".
                val fields = CsvColumns.names(BillingCsvRow::class)
                throw ConfigFormatException(
                    message =
                        "Incorrect number of columns provided in the CSV, " +
                            "expected ${fields.size} fields " +
                            "[${fields.joinToString(separator = ",")}]",
                )
            } catch (e: MissMatchedFieldNameException) {
                // The message lists all expected names but does not say which one failed to match.
                throw ConfigFormatException(
                    message =
                        "A field is missing in the CSV file, " +
                            "expected fields are [${CsvColumns.names(BillingCsvRow::class).joinToString(separator = ",")}]",
                )
            } catch (e: NumberFormatException) {
                // Neither the row nor the column of the bad cell is included in the message.
                throw ConfigFormatException(
                    message = "A number is expected but instead a text is provided.",
                )
            }
        // Each row gets a fresh random id, so importing the same file twice gives duplicates. An
        // unknown country code in any row throws, so the whole import fails and no rows are
        // returned.
        return csvRows.map {
            BillingProfile(
                id = UUID.randomUUID(),
                profileName = it.profileName,
                emailAddress = it.emailAddress,
                phoneNumber = it.phoneNumber,
                addresses =
                    with(it) {
                        // A Different address set is always built, even when the shipping and
                        // billing columns hold the same values. Shipping country is resolved
                        // before billing, so when both codes are unknown, only shipping_country
                        // appears in the exception's map.
                        AddressSet.Different(
                            shipping =
                                Address(
                                    firstName = shippingFirstName,
                                    lastName = shippingLastName,
                                    address = shippingAddress,
                                    addressAddition = shippingAddressAddition,
                                    zipcode = shippingZipcode,
                                    city = shippingCity,
                                    state = shippingState,
                                    country =
                                        Country.fromCode(value = shippingCountry) ?: throw UnknownCountryException(
                                            unknownCountries =
                                                mapOf(
                                                    "shipping_country" to shippingCountry,
                                                ),
                                        ),
                                ),
                            billing =
                                Address(
                                    firstName = billingFirstName,
                                    lastName = billingLastName,
                                    address = billingAddress,
                                    addressAddition = billingAddressAddition,
                                    zipcode = billingZipcode,
                                    city = billingCity,
                                    state = billingState,
                                    country =
                                        Country.fromCode(value = billingCountry) ?: throw UnknownCountryException(
                                            unknownCountries =
                                                mapOf(
                                                    "billing_country" to billingCountry,
                                                ),
                                        ),
                                ),
                        )
                    },
                paymentCard =
                    PaymentCard(
                        cardNumber = it.cardNumber,
                        cardHolderName = it.cardHolderName,
                        expiration =
                            CardExpiration(
                                expirationMonth = it.expirationMonth,
                                expirationYear = it.expirationYear,
                            ),
                        cvcCode = it.cvcCode,
                    ),
            )
        }
    }
}
