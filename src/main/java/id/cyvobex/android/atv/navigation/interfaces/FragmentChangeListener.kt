/*
 * Callback that asks the implementer to switch to a fragment identified by a string.
 */
package id.cyvobex.android.atv.navigation.interfaces

interface FragmentChangeListener {
    fun switchFragment(fragmentName: String)
}
