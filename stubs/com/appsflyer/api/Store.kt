// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector): not served by the registry
// (af-android-sdk is served and used; it holds neither com.appsflyer.api nor com.appsflyer.internal.models).
package com.appsflyer.api

enum class Store { GOOGLE }
