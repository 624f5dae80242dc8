/*
 * Immutable event record of category, action, label, custom dimension and screen name, each
 * nullable and defaulting to null.
 */
package id.cyvobex.android.Utilities.FirebaseTracking

data class FirebaseModelContainer (
    val eventCategory: String? = null,
    val eventAction: String? = null,
    val eventLabel: String? = null,
    val customDimension: String? = null,
    val screenName: String? = null
)
