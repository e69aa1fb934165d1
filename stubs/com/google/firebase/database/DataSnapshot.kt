// Stand-in for the Firebase Realtime Database client: one node of the JSON tree.
package com.google.firebase.database

import org.json.JSONObject

class DataSnapshot internal constructor(private val value: Any?) {

    fun exists(): Boolean = value != null && value != JSONObject.NULL

    /** An object node's children, in key order. */
    val children: Iterable<DataSnapshot>
        get() = if (value is JSONObject) {
            // Sorted as text ("10" before "2"); Firebase sorts integer keys numerically.
            value.keys().asSequence().sorted().map { DataSnapshot(value.get(it)) }.toList()
        } else {
            emptyList()
        }

    /**
     * Maps a JSON object onto a new instance made by the class's no-arg constructor, each field
     * through its property setter; any other node gives null.
     */
    fun <T> getValue(valueType: Class<T>): T? {
        // A string node gives null here, even when String is asked for; Firebase returns it.
        val json = value as? JSONObject ?: return null
        val instance = valueType.getDeclaredConstructor().newInstance()
        for (setter in valueType.methods) {
            if (setter.name.length > 3 && setter.name.startsWith("set") && setter.parameterTypes.size == 1) {
                val field = json.opt(setter.name.substring(3).replaceFirstChar { it.lowercaseChar() })
                if (field != null && field != JSONObject.NULL) {
                    setter.invoke(instance, field)
                }
            }
        }
        return instance
    }
}
