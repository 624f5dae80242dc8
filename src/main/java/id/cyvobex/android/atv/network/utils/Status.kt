/*
 * The three states a ResourceStatus result can report.
 */
package id.cyvobex.android.atv.network.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
