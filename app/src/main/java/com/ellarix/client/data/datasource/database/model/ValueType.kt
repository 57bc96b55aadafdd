package com.ellarix.client.data.datasource.database.model

/**
 * The kind of a stored [KeyValueRealmObject] value; value is the lowercase text kept in the database.
 */
enum class ValueType(val value: String) {
    BOOLEAN("boolean"),
    INT("int"),
    FLOAT("float"),
    DOUBLE("double"),
    LONG("long"),
    SHORT("short"),
    STRING("string"),
    ENUM("enum"),
    FILE("file"),
    INSTANT("instant"),
    ACCOUNT_GROUP("account_group"),
    ACCOUNT("account"),
    PROXY_GROUP("proxy_group"),
    PROXY("proxy"),
    BILLING_PROFILE_GROUP("billing_profile_group"),
    BILLING_PROFILE("billing_profile"),
    CUSTOM_DATASET_GROUP("custom_dataset_group"),
    CUSTOM_DATASET("custom_dataset"),
    UNKNOWN("unknown")
}
