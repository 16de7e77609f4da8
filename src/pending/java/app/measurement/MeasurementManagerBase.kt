/*
 * Exposes a coroutine interface over an Android MeasurementManager. Each public suspend method
 * forwards to a private extension in the companion object. Three of those extensions suspend
 * through suspendCancellableCoroutine and pass the wrapped manager, a LambdaExecutor and the
 * continuation, wrapped in a ContinuationReceiver, to a helper call. The caller stays suspended
 * until that continuation is resumed, so getMeasurementApiStatus returns whatever Int it is
 * resumed with. Every public method is open, so a subclass can replace any step.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.camera.extensions.internal.sessionprocessor.a_2
import app.compat2.ContinuationReceiver
import app.concurrent.LambdaExecutor
import com.google.android.gms.internal.ads.IE
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The manager is the only state; it is passed to each helper, and a subclass decides how it is
 * obtained.
 */
abstract class MeasurementManagerBase(
    @JvmField val mMeasurementManager: MeasurementManager
) {

    open suspend fun registerSource(sourceRegistrationRequest: SourceRegistrationRequest) {
        return registerSourceInternal(sourceRegistrationRequest)
    }

    open suspend fun getMeasurementApiStatus(): Int {
        return getMeasurementApiStatusInternal()
    }

    open suspend fun registerEvent(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        return registerEventInternal(attributionSource, inputEvent)
    }

    open suspend fun registerWebSources(
        webSourceRegistrationRequest: WebSourceRegistrationRequest
    ) {
        return registerWebSourcesInternal(webSourceRegistrationRequest)
    }

    open suspend fun registerTrigger(
        trigger: Uri
    ) {
        return registerTriggerInternal(trigger)
    }

    open suspend fun registerWebTrigger(
        webTriggerRegistrationRequest: WebTriggerRegistrationRequest
    ) {
        return registerWebTriggerInternal(webTriggerRegistrationRequest)
    }

    open suspend fun deleteRegistrations(
        deletionRequest: DeletionRequest
    ) {
        return deleteRegistrationsInternal(deletionRequest)
    }

    companion object {
        /**
         * Each extension sees mMeasurementManager through its MeasurementManagerBase receiver,
         * which is why these members live in the companion object without holding an instance.
         */
        private suspend fun MeasurementManagerBase.registerSourceInternal(sourceRegistrationRequest: SourceRegistrationRequest) = suspendCancellableCoroutine<Unit> {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }

        /**
         * Suspends until the ContinuationReceiver resumes the continuation with an Int. Cancelling
         * the caller also cancels this wait, because suspendCancellableCoroutine allows that.
         */
        private suspend fun MeasurementManagerBase.getMeasurementApiStatusInternal() = suspendCancellableCoroutine<Int> { continuation ->
            a_2.o(mMeasurementManager, LambdaExecutor(5), ContinuationReceiver(continuation));
        }

        /**
         * inputEvent may be null and is passed on unchanged with the source Uri.
         */
        private suspend fun MeasurementManagerBase.registerEventInternal(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) = suspendCancellableCoroutine<Unit> { continuation ->
            a_2.m(mMeasurementManager,attributionSource, inputEvent, LambdaExecutor(8), ContinuationReceiver(continuation));
        }

        private suspend fun MeasurementManagerBase.registerWebSourcesInternal(
            webSourceRegistrationRequest: WebSourceRegistrationRequest
        ) {
            IE.i(RegisterWebSourcesContinuation(this, null))
        }

        /**
         * Follows the same pattern as registerEventInternal, with only the trigger Uri added to
         * the call.
         */
        private suspend fun MeasurementManagerBase.registerTriggerInternal(
            trigger: Uri
        ) = suspendCancellableCoroutine<Unit> { continuation ->
            a_2.n(mMeasurementManager, trigger, LambdaExecutor(4), ContinuationReceiver(continuation));
        }

        private suspend fun MeasurementManagerBase.registerWebTriggerInternal(
            webTriggerRegistrationRequest: WebTriggerRegistrationRequest
        ) = suspendCancellableCoroutine<Unit> {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }

        private suspend fun MeasurementManagerBase.deleteRegistrationsInternal(
            deletionRequest: DeletionRequest
        ) = suspendCancellableCoroutine<Unit> {
            // Always fails with a NullPointerException.
            throw NullPointerException()
        }
    }
}
