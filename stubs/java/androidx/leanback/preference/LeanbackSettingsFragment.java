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
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private static final String PREFERENCE_FRAGMENT_TAG =
            "androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT";

    /** The container of the preference screens; a fixed id, so restored screens find it again. */
    private static final int CONTAINER_ID = android.R.id.tabcontent;

    /** Called once, when the fragment is first created: start the first screen here. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new SettingsRootView(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The screens go in a child: a fragment inflated from a layout's <fragment> tag gets its root's id replaced.
        FrameLayout screens = new FrameLayout(inflater.getContext());
        screens.setId(CONTAINER_ID);
        root.addView(screens, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows the given screen; the screen shown before it is kept on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(PREFERENCE_FRAGMENT_TAG) != null) {
            fragmentManager.beginTransaction()
                    .replace(CONTAINER_ID, fragment, PREFERENCE_FRAGMENT_TAG)
                    .addToBackStack(null)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .add(CONTAINER_ID, fragment, PREFERENCE_FRAGMENT_TAG)
                    .commit();
        }
    }

    /** BACK goes to the previous preference screen while there is one, before the activity sees it. */
    private class SettingsRootView extends FrameLayout {
        SettingsRootView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isAdded()
                    && getChildFragmentManager().getBackStackEntryCount() > 0) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    getChildFragmentManager().popBackStack();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
