package id.cyvobex.android.atv.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import id.cyvobex.android.atv.base.BaseFragmentV2
import id.cyvobex.android.atv.databinding.FragmentHelpBinding

/**
 * The Help pane of the settings screen; its help text comes with the fragment_help layout.
 */
class HelpFragment : BaseFragmentV2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentHelpBinding.inflate(inflater, container, false).root
    }
}
