package unnamed.scripts

import example.ExampleScript
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream

/** The example script package as the build packs it (manifest.json + classes), beside the test classes. */
val exampleJar: File = File(ExampleScript::class.java.protectionDomain.codeSource.location.toURI()).parentFile
    .listFiles()!!.single { it.name.endsWith("-example-script.jar") }

/** A jar holding a class but no manifest.json. */
fun brokenJar(): ByteArray = ByteArrayOutputStream().also { out ->
    JarOutputStream(out).use { it.putNextEntry(JarEntry("example/ExampleScript.class")); it.write(byteArrayOf(0)) }
}.toByteArray()
