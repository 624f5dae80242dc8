/*
 * Declares one no-argument hook, onLoadDetail, for implementers to supply.
 */
package id.cyvobex.android.atv.base

interface BaseFragmentCallback {

    fun onLoadDetail()
}
