/*
 * Billing profiles grouped under a name and description; the items are untyped.
 */
package com.ellarix.sdk.models.billing

data class BillingProfileGroup(val name: String, val description: String, val items: List<Any>)
