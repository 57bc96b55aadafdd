package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties

/**
 * The column names of a CSV row class, as its template header holds them.
 */
object CsvColumns {
    fun names(type: KClass<*>): List<String> = type.memberProperties.map { it.name }
}
