package com.ellarix.sdk

/**
 * The configuration of a script: a class whose primary constructor parameters are the configuration
 * items, each described by [ScriptConfigurationItem]. A parameter of a list type is the custom dataset;
 * the constructor parameters of its element class are the dataset's columns.
 */
interface ScriptConfiguration
