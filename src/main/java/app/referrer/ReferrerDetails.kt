package app.referrer

import android.os.Bundle

/** Contains information about the install referrer for the app. */
class ReferrerDetails(private val mOriginalBundle: Bundle)
