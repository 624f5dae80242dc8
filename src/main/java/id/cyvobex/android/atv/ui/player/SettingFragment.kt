/*
 * Fragment that carries three string lists, for videos, audios and subtitles, through its
 * arguments bundle. getInstance stores the lists under fixed keys. onCreateView reads them back
 * under the same keys and inflates the fragment_episodes layout. Create it through getInstance so
 * those arguments exist.
 */
package id.cyvobex.android.atv.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import id.cyvobex.android.atv.R

class SettingFragment : Fragment() {
    private var videos: ArrayList<String> = arrayListOf()
    private var audios: ArrayList<String> = arrayListOf()
    private var subtitles: ArrayList<String> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The !! calls throw a NullPointerException if the fragment has no arguments or any of the
        // three keys is missing.
        videos = arguments?.getStringArrayList("videos")!!
        audios = arguments?.getStringArrayList("audios")!!
        subtitles = arguments?.getStringArrayList("subtitles")!!
        return inflater.inflate(R.layout.fragment_episodes, container, false)
    }

    companion object {
        fun getInstance(
            videos: ArrayList<String>,
            audios: ArrayList<String>,
            subtitles: ArrayList<String>
        ): SettingFragment {
            val bundle = Bundle()
            // These keys must match the ones read in onCreateView.
            bundle.putStringArrayList("videos", videos)
            bundle.putStringArrayList("audios", audios)
            bundle.putStringArrayList("subtitles", subtitles)
            val fragment = SettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
