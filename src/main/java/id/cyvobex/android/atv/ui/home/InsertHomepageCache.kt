/*
 * Wraps the homepage rows in a WrapperDBHomePage, then a HomePageEntity, and passes that to the
 * fragment's view model for caching.
 */
package id.cyvobex.android.atv.ui.home

import id.cyvobex.android.atv.network.models.HomePages
import id.cyvobex.android.localdbcache.homepage.HomePageEntity
import id.cyvobex.android.localdbcache.homepage.WrapperDBHomePage

fun insertHomepageCache(list: List<HomePages>, fragment: HomeFragmentV2) {
    val wrapper = WrapperDBHomePage(list)
    val entity = HomePageEntity(wrapper)
    fragment.viewModel.insertHomePageCache(entity)
}
