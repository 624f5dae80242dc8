/*
 * Reports a navigation state change: whether it is expanded, and the last selected entry as a
 * string.
 */
package id.cyvobex.android.atv.navigation.interfaces

interface NavigationStateListener {
    fun onStateChanged(
        expanded: Boolean,
        lastSelected: String
    )
}
