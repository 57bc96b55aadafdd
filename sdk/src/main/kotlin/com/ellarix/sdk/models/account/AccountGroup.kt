/*
 * A named, described account group whose items are untyped (Any).
 */
package com.ellarix.sdk.models.account

data class AccountGroup(val name: String, val description: String, val items: List<Any>)
