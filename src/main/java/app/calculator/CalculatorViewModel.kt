/*
 * Supports the calculator fragment by exposing the scan quota, the tracking repository and an
 * image upload flow. It also records, in shared preferences, the first completion of each input
 * type. markInputFinished reads a per-type flag and reports either a first completion or a repeat.
 * The first completion sets the flag so that later calls take the repeat path.
 */
package app.calculator

import androidx.core.content.edit
import app.analytics2.ProfileRepository
import app.analytics2.ToolType
import app.devicerepo.DeviceRepository
import app.devicerepo.LocalRepository
import app.flow.handleErrors
import app.scan.ScanQuota
import app.ui.sheet.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import okhttp3.MultipartBody

class CalculatorViewModel @Inject constructor(
    val counter: ScanQuota,
    val calculatorTrackingManager: ProfileRepository,
    private val localRepository: LocalRepository,
    val networkRepository: DeviceRepository
) : BaseViewModel() {

    /**
     * The flow is cold: nothing is sent until it is collected. Upstream work runs on
     * Dispatchers.IO, while the collector keeps its own context.
     */
    fun uploadImage(deviceId: String, body: MultipartBody.Part) = networkRepository
        .sendPartCoroutine(deviceId, body)
        .flowOn(Dispatchers.IO)
        .handleErrors(this)

    fun markInputFinished(inputType: ToolType) {
        // For example, the first DRAWING finish reads false, writes true and tracks a first
        // finish. Every later DRAWING finish only tracks a repeat.
        val hasFinished = when (inputType) {
            ToolType.DRAWING -> localRepository.preferences.getBoolean("has_finished_calculator_drawing", false)
            ToolType.CALCULATOR -> localRepository.preferences.getBoolean("has_finished_calculator_typing", false)
        }

        if (hasFinished) {
            calculatorTrackingManager.trackCalculatorFinishedMoreThanOnce(inputType)
            return
        }

        when (inputType) {
            // commit = true writes synchronously on the calling thread, so the flag is stored
            // before the finish is tracked.
            ToolType.DRAWING -> localRepository.preferences.edit(commit = true) {
                putBoolean("has_finished_calculator_drawing", true)
            }

            ToolType.CALCULATOR -> localRepository.preferences.edit(commit = true) {
                putBoolean("has_finished_calculator_typing", true)
            }
        }
        calculatorTrackingManager.trackCalculatorFinished(inputType)
    }

    fun trackInputAdded(inputType: ToolType) {
        calculatorTrackingManager.trackInputAdded(inputType)
    }
}
