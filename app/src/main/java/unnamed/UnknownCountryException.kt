package unnamed

/**
 * unknownCountries maps each column name to the country code it held.
 */
class UnknownCountryException(val unknownCountries: Map<String, String>) :
    Exception("Unknown country codes: $unknownCountries")
