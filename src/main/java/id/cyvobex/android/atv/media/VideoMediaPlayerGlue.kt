/*
 * Extends leanback's transport-control glue with repeat, thumbs up/down, picture-in-picture,
 * closed-captioning and more-actions buttons whose clicks it handles itself. onActionClicked sends
 * those six actions to dispatchAction, which shows a toast naming the action, advances multi-state
 * actions to their next index and asks whichever controls-row adapter holds the action to redraw
 * that one item. Every other action, play/pause included, goes to the superclass. The adapters are
 * read from controlsRow on each access, so redraws are skipped while no controls row is set. When
 * playback completes, a posted task restarts it unless the repeat action is at its no-repeat
 * index.
 */
package id.cyvobex.android.atv.media

import android.content.Context
import android.os.Handler
import android.widget.Toast

import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.media.PlayerAdapter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PlaybackControlsRow.ClosedCaptioningAction
import androidx.leanback.widget.PlaybackControlsRow.PictureInPictureAction
import androidx.leanback.widget.PlaybackControlsRow.RepeatAction
import androidx.leanback.widget.PlaybackControlsRow.ThumbsDownAction
import androidx.leanback.widget.PlaybackControlsRow.ThumbsUpAction

class VideoMediaPlayerGlue<T : PlayerAdapter>(context: Context, impl: T) : PlaybackTransportControlGlue<T>(context, impl) {

    /**
     * Each action is created once in init; clicks are matched against these same instances.
     */
    private var mPlayPause: PlaybackControlsRow.PlayPauseAction
    private var mRepeatAction: RepeatAction
    private var mThumbsUpAction: ThumbsUpAction
    private var mThumbsDownAction: ThumbsDownAction
    private var mPipAction: PictureInPictureAction
    private var mClosedCaptioningAction: ClosedCaptioningAction
    private var mQualityAction: PlaybackControlsRow.MoreActions

    /**
     * A Handler built without a looper uses the looper of the thread that constructs the glue;
     * onPlayCompleted posts its restart there.
     */
    var mHandler = Handler()

    init {
        mPlayPause = PlaybackControlsRow.PlayPauseAction(context)
        mRepeatAction = RepeatAction(context)
        mThumbsUpAction = ThumbsUpAction(context)
        mThumbsDownAction = ThumbsDownAction(context)
        mPipAction = PictureInPictureAction(context)
        mClosedCaptioningAction = ClosedCaptioningAction(context)
        mQualityAction = PlaybackControlsRow.MoreActions(context)

        // The thumbs actions start at their outline index, so the first click moves them to their
        // next state.
        mThumbsUpAction.index = ThumbsUpAction.INDEX_OUTLINE
        mThumbsDownAction.index = ThumbsDownAction.INDEX_OUTLINE
    }

    override fun onActionClicked(action: Action) {
        if (shouldDispatchAction(action)) {
            dispatchAction(action)
            return
        }
        // Super class handles play/pause.
        super.onActionClicked(action)
    }

    private fun shouldDispatchAction(action: Action): Boolean {
        return action == mRepeatAction ||
                action == mThumbsDownAction ||
                action == mThumbsUpAction ||
                action == mPipAction  ||
                action == mClosedCaptioningAction   ||
                action == mQualityAction}

    private fun dispatchAction(action: Action) {
        // The more-actions button is not advanced through states; it is only redrawn, and only
        // when it is in the secondary adapter (indexOf gives -1 otherwise).
        if (action == mQualityAction) {
            val multiAction = action as PlaybackControlsRow.MoreActions
            Toast.makeText(context!!, action.toString(), Toast.LENGTH_LONG).show()
            if (secondaryActionsAdapter != null) {
                val index = secondaryActionsAdapter!!.indexOf(action)
                if (index >= 0) {
                    secondaryActionsAdapter?.notifyArrayItemRangeChanged(index, 1)
                }
            }
        } else {
            Toast.makeText(context!!, action.toString(), Toast.LENGTH_LONG).show()
            val multiAction = action as PlaybackControlsRow.MultiAction
            // nextIndex wraps around, so a repeat action at its last index returns to 0, the
            // no-repeat index.
            multiAction.nextIndex()
            // Notify adapter of action changes to handle secondary actions, such as, thumbs down/up.
            notifyActionChanged(multiAction)
        }
    }

    /**
     * The primary adapter is searched first; the secondary one is tried only when the action is
     * not found there, and an action absent from both is not redrawn.
     */
    private fun notifyActionChanged(action: PlaybackControlsRow.MultiAction) {
        var index = -1
        if (primaryActionsAdapter != null) {
            index = primaryActionsAdapter!!.indexOf(action)
        }
        if (index >= 0) {
            primaryActionsAdapter?.notifyArrayItemRangeChanged(index, 1)
        } else {
            if (secondaryActionsAdapter != null) {
                val index2 = secondaryActionsAdapter!!.indexOf(action)
                if (index2 >= 0) {
                    secondaryActionsAdapter?.notifyArrayItemRangeChanged(index2, 1)
                }
            }
        }
    }

    /**
     * Null until the glue has a controls row; the row's adapter is cast to ArrayObjectAdapter.
     */
    private val primaryActionsAdapter: ArrayObjectAdapter?
        get() = if (controlsRow == null) null else controlsRow!!.primaryActionsAdapter as ArrayObjectAdapter

    private val secondaryActionsAdapter: ArrayObjectAdapter?
        get() = if (controlsRow == null) null else controlsRow!!.secondaryActionsAdapter as ArrayObjectAdapter

    override fun onPlayCompleted() {
        super.onPlayCompleted()

        // Give UI time for pause button to update before looping back play.
        mHandler.post(Runnable {
            // Playback restarts for every repeat index except the no-repeat one.
            if (mRepeatAction.index != RepeatAction.INDEX_NONE) {
                play()
            }
        })
    }

    /**
     * Sets the repeat index directly instead of cycling it, so mode should be a RepeatAction
     * index; without a primary adapter the button is not redrawn, but the new index still decides
     * whether onPlayCompleted restarts playback.
     */
    fun setMode(mode: Int) {
        mRepeatAction.index = mode
        if (primaryActionsAdapter == null) {
            return
        }
        notifyActionChanged(mRepeatAction)
    }

}
