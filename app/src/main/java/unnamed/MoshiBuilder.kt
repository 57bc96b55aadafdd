package unnamed

import com.ellarix.apiclient.responses.model.BigDecimalAdapter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

/**
 * The program's Moshi: the generated adapters are found by name; BigDecimal needs its own.
 */
fun buildMoshi(block: Moshi.Builder.() -> Unit = {}): Moshi =
    Moshi.Builder().add(BigDecimal::class.java, BigDecimalAdapter().nullSafe()).apply(block).build()
