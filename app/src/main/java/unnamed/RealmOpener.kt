/*
 * Opens an encrypted Realm with the given schema, file name and directory, creating the directory
 * first.
 */
package unnamed

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.log.LogLevel
import io.realm.kotlin.log.RealmLog
import io.realm.kotlin.types.TypedRealmObject
import java.io.File
import kotlin.reflect.KClass

object RealmOpener {

    fun openRealm(
        dir: File,
        name: String,
        key: ByteArray,
        schema: Set<KClass<out TypedRealmObject>>,
    ): Realm {
        dir.mkdirs()
        val builder = RealmConfiguration.Builder(schema = schema)
        builder.encryptionKey(key)
        // RealmLog is global, so this level applies to every realm, not just this one.
        RealmLog.setLevel(LogLevel.ALL)
        val config = builder.schemaVersion(3).name(name).directory(dir.absolutePath).build()
        return Realm.open(config)
    }
}
