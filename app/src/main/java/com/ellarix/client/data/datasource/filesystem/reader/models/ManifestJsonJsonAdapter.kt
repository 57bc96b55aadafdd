/*
 * Reads and writes ManifestJson through Moshi by matching the five JSON keys. fromJson collects
 * each field into a nullable local, fails on null or missing required fields, and tracks in mask
 * whether child_scripts was seen. It then calls the primary constructor, or a reflective
 * default-argument constructor cached in constructorRef when the optional field is absent. toJson
 * writes the same keys in a fixed order.
 */
package com.ellarix.client.data.datasource.filesystem.reader.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ManifestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ManifestJson>() {
  /**
   * Key order fixes the indexes that selectName returns below, so 0 is package_name and 4 is
   * child_scripts.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("package_name", "name",
      "version_code", "script", "child_scripts")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "packageName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "versionCode")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "childScriptPackageClasses")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; concurrent first calls
   * may each look it up, which only repeats the same work.
   */
  @Volatile
  private var constructorRef: Constructor<ManifestJson>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ManifestJson").append(')')
  }

  public override fun fromJson(reader: JsonReader): ManifestJson {
    var packageName: String? = null
    var name: String? = null
    var versionCode: Long? = null
    var scriptPackageClass: String? = null
    var childScriptPackageClasses: List<String>? = null
    // Bit 4 is cleared once child_scripts is read; while it is set the constructor default is used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> packageName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("packageName", "package_name", reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> versionCode = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("versionCode", "version_code", reader)
        3 -> scriptPackageClass = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("scriptPackageClass", "script", reader)
        4 -> {
          // Unlike the required fields, a null read here is kept as is, with no unexpectedNull
          // check.
          childScriptPackageClasses = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        -1 -> {
          // Keys not in options are dropped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -17 is -1 with bit 0x10 cleared, meaning child_scripts was read, so the plain constructor
    // can take every value directly.
    if (mask == -17) {
      return ManifestJson(
          packageName = packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          versionCode = versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader),
          scriptPackageClass = scriptPackageClass
              ?: throw Util.missingProperty("scriptPackageClass", "script", reader),
          childScriptPackageClasses = childScriptPackageClasses,
      )
    }
    // Otherwise Kotlin's synthetic default-argument constructor is used. Its extra Int is the
    // mask, where a set bit 0x10 makes it apply the null default for childScriptPackageClasses,
    // and the marker argument is passed as null.
    val constructor: Constructor<ManifestJson> = this.constructorRef
        ?: ManifestJson::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Required fields are still checked here, so a missing package_name throws a missing-property
    // error in both paths.
    return constructor.newInstance(
        packageName ?: throw Util.missingProperty("packageName", "package_name", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        versionCode ?: throw Util.missingProperty("versionCode", "version_code", reader),
        scriptPackageClass ?: throw Util.missingProperty("scriptPackageClass", "script", reader),
        childScriptPackageClasses,
        mask,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ManifestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("package_name")
    stringAdapter.toJson(writer, value_.packageName)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("version_code")
    longAdapter.toJson(writer, value_.versionCode)
    writer.name("script")
    stringAdapter.toJson(writer, value_.scriptPackageClass)
    writer.name("child_scripts")
    nullableListOfStringAdapter.toJson(writer, value_.childScriptPackageClasses)
    writer.endObject()
  }
}
