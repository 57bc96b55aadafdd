package com.ellarix.sdk.statemodifier

/** Disabled: shown but not editable. */
enum class Visibility { Visible, Disabled, Hidden }
