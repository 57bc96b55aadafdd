/*
 * Converts between Realm's RealmInstant and java.time.Instant in both directions; the extension
 * functions and InstantConverter all route through the same two conversions.
 */
package unnamed

import io.realm.kotlin.types.RealmInstant
import java.time.Instant

fun RealmInstant.toInstant(): Instant {
  val epochSeconds = this.epochSeconds
  val nanosecondsOfSecond = this.nanosecondsOfSecond

  // For negative seconds, the value moves one second down and the nanos switch sign.
  // RealmInstant(-1, -500,000,000) becomes Instant(-2, 500,000,000), which is -1.5 s, and toRealm
  // reverses this.
  return when {
    epochSeconds >= 0 -> Instant.ofEpochSecond(epochSeconds, nanosecondsOfSecond.toLong())
    else -> Instant.ofEpochSecond(epochSeconds - 1, 1_000_000_000L + nanosecondsOfSecond)
  }
}

fun Instant.toRealm(): RealmInstant {
  val epochSeconds = epochSecond
  val nanos = nano
  return when {
    epochSeconds >= 0 -> RealmInstant.from(epochSeconds, nanos)
    else -> RealmInstant.from(epochSeconds + 1, nanos - 1_000_000_000)
  }
}

fun Instant.toRealmInstant(): RealmInstant = toRealm()

object InstantConverter {
  fun toInstant(value: RealmInstant): Instant = value.toInstant()
  fun toRealmInstant(value: Instant): RealmInstant = value.toRealm()
}
