/*
 * A named proxy group with a description and untyped items.
 */
package com.ellarix.sdk.models.proxy

data class ProxyGroup(val name: String, val description: String, val items: List<Any>)
