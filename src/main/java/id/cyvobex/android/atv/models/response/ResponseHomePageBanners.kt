/*
 * Maps the "data" key onto homePage, a nullable list of DataBanner, plus meta and status.
 */
package id.cyvobex.android.atv.models.response

import com.google.gson.annotations.SerializedName

data class ResponseHomePageBanners(@SerializedName("data") val homePage: ArrayList<DataBanner>?) : ResponseStatus()
