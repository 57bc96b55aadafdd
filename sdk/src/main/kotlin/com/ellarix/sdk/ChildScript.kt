package com.ellarix.sdk

/** Marks a child script of a package: [id] is its key in the package, [name] its display name. */
@Target(AnnotationTarget.CLASS)
annotation class ChildScript(val id: String, val name: String)
