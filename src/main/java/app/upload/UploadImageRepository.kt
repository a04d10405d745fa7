package app.upload

import app.domain.UploadClient
import com.selvinor.enforcer.base_data.remote.ResponseBodyParser
import com.selvinor.enforcer.common_data.uploadimage.UploadImageRemoteSource
import com.selvinor.enforcer.common_data.uploadimage.dto.UploadImageResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import result.Failure
import result.Outcome
import result.Success
import retrofit2.Response

class UploadImageRepository(
    val source: UploadImageRemoteSource
) : UploadClient {

    override suspend fun uploadImage(
        filepath: String,
        enumType: String
    ): Outcome {
        // Any Exception from building or sending the request becomes a Failure carrying its
        // message, or the text "null" when the exception has none.
        return try {
            val file = File(filepath)
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            val requestBody = MultipartBody.Part.createFormData("image", file.name, requestFile)

            val response: Response<UploadImageResponse> = source.storingImage(enumType, requestBody)
            if(response.isSuccessful){
                val data = response.body()
                // A missing body or url still yields Success, with the text "null" as its value
                // rather than a Failure.
                Success(data?.url.toString())
            } else
                Failure(ResponseBodyParser.parseErrorMessage(response.errorBody()))
        } catch (e: Exception) {
            e.printStackTrace()
            Failure(e.message.toString())
        }
    }
}
