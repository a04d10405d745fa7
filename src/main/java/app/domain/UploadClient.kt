package app.domain

import result.Outcome

/** Uploads one local image for a report or ticket and tells the uploaded file's URL (or why not). */
interface UploadClient {
    suspend fun uploadImage(filepath: String, enumType: String): Outcome
}
