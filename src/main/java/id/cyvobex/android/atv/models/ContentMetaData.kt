/*
 * Holds the descriptive fields of one content item as a mutable value that can be passed between
 * Android components inside an Intent or Bundle.
 */
package id.cyvobex.android.atv.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentMetaData(var contentTitle : String = "",
                           var categoryId : String = "",
                           var subcategoryId : String = "",
                           var contentId : String = "",
                           var contentCoreId : String = "",
                           var contentTags : String = "",
                           var contentAttribute : String = "",
                           var contentUri : String = "",
                           var contentEps : String = "",
                           var contentDesc : String = "",
                           var contentImgUrl : String = "",
                           var viewsCount : Int = 0) : Parcelable
