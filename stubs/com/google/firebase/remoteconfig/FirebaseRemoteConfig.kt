// Stand-in for Firebase Remote Config (not served here): with no server, each key holds the
// default the app set; a key nobody set gives "" and false, as Firebase's static defaults do.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, Any> = emptyMap()

    fun setDefaultsAsync(defaults: Map<String, Any>) {
        this.defaults = defaults
    }

    fun getString(key: String): String = defaults[key]?.toString() ?: ""

    fun getBoolean(key: String): Boolean = getString(key).toBoolean()

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
