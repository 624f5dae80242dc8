/*
 * Groups a mutable list of EPG entries under a single date string.
 */
package id.cyvobex.android.atv.models

data class ListDateEpg(var date: String, var data: MutableList<EPG>)
