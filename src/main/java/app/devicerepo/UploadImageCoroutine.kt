/*
 * Assembles six form-data parts and passes them with the device id to uploadMedia on the remote
 * data source. It then emits one Result: a SuccessResult with the response, or an ErrorResult if
 * building any part or the call throws.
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

// Sends the image together with the form fields and the device language as a multipart request.
    internal suspend fun FlowCollector<Result<Any?>>.UploadImageCoroutine(
        imageFile: File,
        subject: String,
        subCategory: String,
        message: String,
        isRedo: Boolean,
        service: DeviceRepository,
        deviceId: String
    ) {
        try {
            // The media type comes from the file's mimeType; toMediaType throws
            // IllegalArgumentException on a malformed type, and the generic catch turns that into
            // a mapped ErrorResult.
            val requestBody = imageFile.asRequestBody(imageFile.mimeType.toMediaType())
            // Unlike the text fields, this part carries a filename, taken from the file's own
            // name.
            val imagePart = MultipartBody.Part.createFormData(
                name = "image",
                filename = imageFile.name,
                body = requestBody
            )
            
            val subjectPart = MultipartBody.Part.createFormData(
                name = "subject",
                value = subject
            )
            
            val subCategoryPart = MultipartBody.Part.createFormData(
                name = "subCategory",
                value = subCategory
            )
            
            // Only the language code is sent, for example "en" with no region, and it is read at
            // call time, so it follows the current default locale.
            val language = Locale.getDefault().language
            val languagePart = MultipartBody.Part.createFormData(
                name = "language",
                value = language
            )
            
            val messagePart = MultipartBody.Part.createFormData(
                name = "message",
                value = message
            )
            
            // The Boolean travels as the text "true" or "false".
            val isRedoPart = MultipartBody.Part.createFormData(
                name = "isRedo",
                value = isRedo.toString()
            )
            
            // The parts are passed positionally with language second, ahead of subject, not in the
            // order they were built.
            val response = service.remoteDataSource.uploadMedia(
                deviceId,
                imagePart,
                languagePart,
                subjectPart,
                subCategoryPart,
                messagePart,
                isRedoPart
            )
            
            val result = SuccessResult(response)
            emit(value = result)
        } catch (networkError: ChatError) {
            emit(value = ErrorResult(networkError))
        } catch (generic: Exception) {
            generic.printStackTrace()
            emit(value = ErrorResult(ApiErrors.mapError(throwable = generic)))
        }
    }
