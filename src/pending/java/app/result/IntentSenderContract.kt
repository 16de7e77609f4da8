/*
 * a packs an IntentSenderRequest into an Intent under the INTENT_SENDER_REQUEST action and extra.
 * h wraps the returned code and intent into an ActivityResult.
 */
package app.result

import activityresult.ActivityResult
import activityresult.IntentSenderRequest
import android.content.Intent
import androidx.activity.ComponentActivity
import com.google.android.gms.internal.measurement.v2_2

class IntentSenderContract : v2_2<IntentSenderRequest, ActivityResult>() {
    override fun a(context: ComponentActivity, input: IntentSenderRequest): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    override fun h(resultCode: Int, intent: Intent?): ActivityResult {
        // resultCode is not checked, and a null intent is passed through unchanged.
        return ActivityResult(resultCode, intent)
    }
}
