/*
 * Tests Realm model classes directly. One test opens a file-backed realm with all seven model
 * classes in a temporary folder, writes two script packages and reads their createdAt back. The
 * other checks how KeyValueRealmObject turns its stored type string into a ValueType.
 */
package unnamed

import com.ellarix.client.data.datasource.database.model.KeyValueRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptConfigurationRealmObject
import com.ellarix.client.data.datasource.database.model.ScriptPackageGroupRealmObject
import com.ellarix.client.data.datasource.database.model.FinishedTaskRealmObject
import com.ellarix.client.data.datasource.database.model.FinishedTaskStatusRealmObject
import com.ellarix.client.data.datasource.database.model.ValueType
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.query
import java.nio.file.Files
import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals

class RealmModelTest {
    @Test
    fun `a script package keeps its creation time, before and after 1970`() {
        val dir = Files.createTempDirectory("realm").toFile()
        val config = RealmConfiguration.Builder(
            setOf(
                ScriptPackageGroupRealmObject::class, ScriptPackageRealmObject::class, ScriptRealmObject::class,
                ScriptConfigurationRealmObject::class, KeyValueRealmObject::class,
                FinishedTaskRealmObject::class, FinishedTaskStatusRealmObject::class,
            )
        ).directory(dir.absolutePath).name("test.realm").build()
        val realm = Realm.open(config)
        // One time after the epoch with a 250 ns fraction, and one 1.5 s before it (−2 s plus 0.5
        // s), so both the sign and the sub-second part must survive storage.
        val times = listOf(Instant.ofEpochSecond(1_700_000_000, 250), Instant.ofEpochSecond(-2, 500_000_000))
        realm.writeBlocking {
            times.forEachIndexed { i, time ->
                copyToRealm(ScriptPackageRealmObject().apply { packageName = "p$i"; createdAt = time })
            }
        }
        // Sorting by the p0/p1 names lines the results up with times, whatever order the query
        // returns. The realm is closed before the assertion, so it is closed even when the check
        // fails.
        val stored = realm.query<ScriptPackageRealmObject>().find().sortedBy { it.packageName }.map { it.createdAt }
        realm.close()
        assertEquals(times, stored)
    }

    @Test
    fun `an unknown stored value type reads as UNKNOWN`() {
        val kv = KeyValueRealmObject()
        // typeEnum is read from the type string. Setting typeEnum round-trips, and a string that
        // names no ValueType reads as UNKNOWN instead of failing.
        kv.typeEnum = ValueType.PROXY_GROUP
        assertEquals(ValueType.PROXY_GROUP, kv.typeEnum)
        kv.type = "no such type"
        assertEquals(ValueType.UNKNOWN, kv.typeEnum)
    }
}
