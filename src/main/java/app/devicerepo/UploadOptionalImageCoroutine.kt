/*
 * Builds a multipart request whose image and text parts are each present only when the matching
 * argument is non-null, adds a language part in every case, and passes the three parts to
 * uploadAttachment with the device id. It emits one Result for the outcome.
 */
package app.devicerepo

import app.error.ChatError
import app.network.ApiErrors
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

// Sends an optional image and optional text with the device language as a multipart request.
    internal suspend fun FlowCollector<Result<Any?>>.UploadOptionalImageCoroutine(
        imageFile: File?,
        text: String?,
        service: DeviceRepository,
        deviceId: String
    ) {
        try {
            // A null imageFile yields a null part, so uploadAttachment receives null rather than
            // an empty part; the filename and media type come from the file.
            val imagePart = if (imageFile != null) {
                MultipartBody.Part.createFormData(
                    "image",
                    imageFile.name,
                    imageFile.asRequestBody(imageFile.mimeType.toMediaType()))
            } else {
                null
            }
            
            // An empty string still produces a text part; only null leaves it out.
            val textPart = if (text != null) {
                MultipartBody.Part.createFormData(
                    "text",
                    text)
            } else {
                null
            }
            val languagePart = MultipartBody.Part.createFormData(
                "language",
                Locale.getDefault().language)
            
            // Language comes first in the argument list, ahead of the two nullable parts.
            val response = service.remoteDataSource.uploadAttachment(deviceId,
                languagePart,
                imagePart,
                textPart)
            
            val result = SuccessResult(response)
            emit(value = result)
        } catch (networkError: ChatError) {
            emit(value = ErrorResult(error = networkError))
        } catch (generic: Exception) {
            generic.printStackTrace()
            emit(value = ErrorResult(error = ApiErrors.mapError(throwable = generic)))
        }
    }
