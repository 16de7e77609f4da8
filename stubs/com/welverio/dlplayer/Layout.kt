// Stand-in for the dotLottie player's core types (dotlottie-rs Kotlin bindings, package renamed in this
// app): not served from Maven Central. Only what the app calls.
package com.welverio.dlplayer

enum class Mode { FORWARD }

class Layout

fun createDefaultLayout(): Layout = Layout()
