// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector): not served by the registry
// (af-android-sdk is served and used; it holds neither com.appsflyer.api nor com.appsflyer.internal.models).
// Only the type: no subscription is ever validated here.
package com.appsflyer.internal.models

class SubscriptionValidationResult private constructor()
