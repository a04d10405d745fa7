/*
 * One record of the BNI initialization list; both fields may be null.
 */
package app.ui.handlers

data class BniInitializationDataModel(
    val marriedCode: String?,
    val createdAt: String?
)
