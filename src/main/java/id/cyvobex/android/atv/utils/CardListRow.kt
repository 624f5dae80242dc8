package id.cyvobex.android.atv.utils

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import id.cyvobex.android.atv.network.models.CardRow

/**
 * A Leanback ListRow built from a CardRow; ShadowRowPresenterSelector reads cardRow to decide
 * whether the row casts shadows.
 */
class CardListRow(header: HeaderItem?, adapter: ObjectAdapter, val cardRow: CardRow) : ListRow(header, adapter)
