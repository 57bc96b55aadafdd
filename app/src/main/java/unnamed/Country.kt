package unnamed

import java.util.Locale

/**
 * A country by its ISO 3166-1 alpha-2 code, e.g. "NL".
 */
data class Country(val code: String) {
    companion object {
        val Netherlands = Country("NL")

        /** Null when value is not an ISO 3166-1 alpha-2 code. */
        fun fromCode(value: String): Country? = if (value in Locale.getISOCountries()) Country(value) else null
    }
}
