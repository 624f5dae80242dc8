/*
 * A Leanback list row that also keeps the HomePages item it was built from, so handlers can get it
 * back through getHome.
 */
package id.cyvobex.android.atv.utils

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import id.cyvobex.android.atv.network.models.HomePages

class HomePageListRow (header: HeaderItem, objectAdapter: ObjectAdapter, homePages: HomePages): ListRow(header, objectAdapter){
    private var mHomePages: HomePages = homePages

    fun getHome(): HomePages {
        return mHomePages
    }
}
