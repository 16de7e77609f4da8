package app.ads2

import app.ads.AdConfigKey
import app.ads.AdConfigProvider
import app.model.AdConfig

/** The ad slots' remote config (ads_config), null before Remote Config is set up. */
internal fun adsConfig(): AdConfig? = AdConfigProvider.get()?.get(AdConfigKey.ADS_CONFIG, AdConfig::class.java)
