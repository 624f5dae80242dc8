/*
 * Stand-in for androidx.leanback:leanback-preference 1.0.0, which Maven Central (and the other
 * registries this build uses) does not serve. It keeps the framework-Fragment (android.app.Fragment)
 * variants that ui/setting/SettingFragment, ui/profile/ProfileFragment and AuthSettingFragment
 * extend, with the behaviour they rely on: LeanbackSettingsFragment hosts one preference screen at
 * a time in its child fragment manager, starts the first one, stacks the next ones and goes back
 * with the BACK key; LeanbackPreferenceFragment routes nested screens to that host and shows its
 * screen under its title. Views are built in code, since the library's layouts are not here.
 */
package androidx.leanback.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    private TextView titleView;

    /** A title above the preference list, which is the parent's view. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout frame = new LinearLayout(inflater.getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        frame.setPadding(padding, padding, padding, 0);
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        frame.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View list = super.onCreateView(inflater, frame, savedInstanceState);
        frame.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceScreen screen = getPreferenceScreen();
        titleView.setText(screen != null ? screen.getTitle() : null);
    }

    /** Nested screens and fragment preferences go to the LeanbackSettingsFragment that hosts this one. */
    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
