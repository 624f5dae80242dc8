/*
 * Holds per-event tracking attributes as mutable nullable strings that default to empty. Six of
 * them are joined into one custom dimension string.
 */
package id.cyvobex.android.Utilities.FirebaseTracking

data class FirebaseCustomDimensions (
    var userID:String? = "",
    var sessionID:String? = "",
    var title:String? = "",
    var type:String?  = "",
    var genre:String?  = "",
    var season:String?  = "",
    var episode:String?  = "",
    var kidsMode:String?  = "",
    var appVersion:String?  = "",
    var deviceModel:String?  = "",
    var connectionType: String? = "",
    var category: String? = "",
    var subcategory: String? = "",
    var userType: String? = "",
    var sourcePage: String? = "",
    var clusterName: String? = ""
)
{
    val getCustomDimension: String
        get() {
            // The values are joined without separators, and a null field appears as "null". For
            // example, userID "u1" and title "Show" with the others empty give "u1Show".
            return "$userID$title$genre$subcategory$season$episode"
        }

}
