/*
 * Holds the fixed string labels for the navigation menu entries, from search and home through
 * profile and settings, as compile-time constants.
 */
package id.cyvobex.android.atv.navigation.utils

object Constants {
    const val nav_menu_search: String = "Search"
    const val nav_menu_home: String = "Home"
    const val nav_menu_mylist: String = "MyList"
    const val nav_menu_movies: String = "Movies"
    const val nav_menu_series: String = "Series"
    const val nav_menu_tv: String = "TV"
    const val nav_menu_profile: String = "Profile"
    const val nav_menu_setting: String = "Setting"
}
