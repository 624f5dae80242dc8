/*
 * Callbacks to toggle the navigation menu according to toShow, and to signal onFocusNaviDisable.
 */
package id.cyvobex.android.atv.navigation.interfaces

interface NavigationMenuCallback {
    fun navMenuToggle(toShow: Boolean)

    fun onFocusNaviDisable()
}
