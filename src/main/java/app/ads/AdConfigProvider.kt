package app.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicReference

/**
 * The app's view of Firebase Remote Config: each key's value read as the type asked for. Set into
 * the holder once the defaults are in place (MathApp.setDefaultRemoteConfig).
 */
class AdConfigProvider(private val remoteConfig: FirebaseRemoteConfig) {
    private val gson = Gson()

    /**
     * The value under key as cls, or null when it is empty or does not parse as cls.
     */
    fun <T> get(key: AdConfigKey, cls: Class<T>): T? {
        val text = remoteConfig.getString(key.value)
        if (text.isEmpty()) return null
        return runCatching { gson.fromJson(text, cls) }.getOrNull()
    }

    companion object {
        @JvmField
        val holder = AtomicReference<AdConfigProvider?>(null)

        @JvmStatic
        fun get(): AdConfigProvider? = holder.get()
    }
}
