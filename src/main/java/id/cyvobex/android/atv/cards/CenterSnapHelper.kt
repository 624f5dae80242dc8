package id.cyvobex.android.atv.cards

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the attached list so the item nearest its centre sits in the middle, and can bring a given
 * position to the middle on request.
 */
class CenterSnapHelper : LinearSnapHelper() {

    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Centres position in the attached list. A smooth scroll also reaches items not laid out yet;
     * without it the list jumps to the item and then centres it once laid out.
     */
    fun scrollTo(position: Int, smooth: Boolean) {
        val list = recyclerView ?: return
        val layoutManager = list.layoutManager ?: return
        if (smooth) {
            createScroller(layoutManager)?.let {
                it.targetPosition = position
                layoutManager.startSmoothScroll(it)
            }
        } else {
            list.scrollToPosition(position)
            list.post {
                layoutManager.findViewByPosition(position)?.let { view ->
                    calculateDistanceToFinalSnap(layoutManager, view)?.let { list.scrollBy(it[0], it[1]) }
                }
            }
        }
    }
}
