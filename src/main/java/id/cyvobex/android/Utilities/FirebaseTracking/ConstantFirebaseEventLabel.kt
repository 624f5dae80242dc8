/*
 * Builds semicolon-joined label strings, one method per field order, by string templates, so a
 * null argument appears as the text null: movie, null and X give movie;null;X.
 */
package id.cyvobex.android.Utilities.FirebaseTracking

object ConstantFirebaseEventLabel{
    const val SEMICOLON = ";"
    const val DASH = "-"
    const val SPACE = " "

    fun setContentypeGenreTitle(contentType: String?, genre: String?, title: String?): String{
      return  "$contentType$SEMICOLON$genre$SEMICOLON$title"
    }

    fun setContentypeTitle(contentType: String?, title: String?): String{
        return  "$contentType$SEMICOLON$title"
    }

    fun setPackageNamePrice(packageName: String?, price: String?): String{
        return  "$packageName$SEMICOLON$price"
    }

    fun setClusterContentTitle(cluster: String?, contentTitle: String?): String {
        return "$cluster$SEMICOLON$contentTitle"
    }

    fun setAttemptCountPackageNamePrice(attempCount: String?,packageName: String?, price: String?): String {
        return "$attempCount$SEMICOLON$packageName$SEMICOLON$price"
    }

    fun setCategoryClusterContentTypeGenreSubCategoryTitle(category:String?,cluster:String?,contentType: String?, genre: String?, subCategory: String?, title: String?): String {
        return "$category$SEMICOLON$cluster$SEMICOLON$contentType$SEMICOLON$genre$SEMICOLON$subCategory$SEMICOLON$title"
    }

    /**
     * Omitted arguments default to DASH and render as -, while an explicit null still renders as
     * null; only category a and title b give a;-;-;b;-;-.
     */
    fun setCategoryClusterContentTypeTitleSourcePageUserType(category:String? = DASH,cluster:String?= DASH, contentType: String? = DASH, title: String? = DASH,sourcePage: String?= DASH, userType: String?= DASH): String{
        return "$category$SEMICOLON$cluster$SEMICOLON$contentType$SEMICOLON$title$SEMICOLON$sourcePage$SEMICOLON$userType"
    }

    /**
     * The first field is always the literal click, so season 1 and episode 2 give click;1;2.
     */
    fun setClickSeasonEpisode(season: String?, episode: String?): String {
        return "click$SEMICOLON$season$SEMICOLON$episode"
    }

    fun setCategoryContentTypeGenreTitle(category: String?, contentType: String?, genre: String?, title: String?): String{
        return  "$category$SEMICOLON$contentType$SEMICOLON$genre$SEMICOLON$title"
    }

    /**
     * This method alone maps null to an empty string instead of the text null, and returns any
     * other value unchanged.
     */
    fun setCluster(cluster: String?):String{
        var clusterString= cluster ?: ""
        return clusterString
    }
}
