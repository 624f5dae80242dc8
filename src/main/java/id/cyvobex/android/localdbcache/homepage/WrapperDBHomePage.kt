/*
 * Wraps the home page list so it fits one JSON column.
 */
package id.cyvobex.android.localdbcache.homepage

import id.cyvobex.android.atv.network.models.HomePages

data class WrapperDBHomePage(
    val homepages: List<HomePages>
)
