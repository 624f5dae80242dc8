package id.cyvobex.android.atv.ui.player

import androidx.fragment.app.Fragment

/**
 * Has no members of its own; everything comes from Fragment.
 */
class VideoQualitySelectorFragment : Fragment(){
}
