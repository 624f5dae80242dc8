/*
 * Wraps the "data" product list and makes it Parcelable by hand, so it can be written to and
 * rebuilt from an Android Parcel. The list is flattened as a count followed by each Product's own
 * parcel data, and CREATOR reads it back in that same order.
 */
package id.cyvobex.android.atv.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import id.cyvobex.android.atv.models.Product

data class ResponseProduct(@SerializedName("data") val product: List<Product>) : ResponseStatus(), Parcelable {

    /**
     * Only the product list is written, so a rebuilt copy gets the default Meta and Status.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(product.size)
        product.forEach{
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseProduct> {
        override fun createFromParcel(parcel: Parcel): ResponseProduct {
            val listProduct : ArrayList<Product> = arrayListOf()
            val count = parcel.readInt()

            // The count must come first: two products write 2, then A's fields, then B's; a count
            // of 0 gives an empty list.
            for (x in 0 until count){
                listProduct.add(Product.createFromParcel(parcel))
            }
            return ResponseProduct(listProduct)
        }

        override fun newArray(size: Int): Array<ResponseProduct?> {
            return arrayOfNulls(size)
        }
    }
}
