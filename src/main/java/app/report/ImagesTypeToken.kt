package app.report

import com.google.gson.reflect.TypeToken

/**
 * Gson type of a report's stored image list (ReportEntity.imagesJson): a JSON array of paths or URLs.
 */
class ImagesTypeToken : TypeToken<List<String>>()
