/*
 * Describes a product with a price string, image and Periode, and writes it to an Android Parcel
 * with the Periode fields written inline.
 */
package id.cyvobex.android.atv.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Product(
    val id: Int = 0,
    val price: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",
    val periode: Periode = Periode("", "")
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(price)
        parcel.writeString(imageUrl)
        // The Periode strings follow imageUrl with no marker, so the reader must call Periode's
        // creator at exactly this point.
        periode.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Reads in write order: id, price, imageUrl, then Periode's two strings.
            return Product(
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readString() as String,
                Periode.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
