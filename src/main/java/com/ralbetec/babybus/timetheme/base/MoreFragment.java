/*
 * Swaps child fragments inside a container of this fragment through its child fragment manager,
 * and remembers the visible one in currentFragment.
 */
package com.ralbetec.babybus.timetheme.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.babaybus.android.fw.helper.Helper;

public abstract class MoreFragment extends AppFragment {

    public Fragment currentFragment;

    public void loadFragment(int layoutId, Fragment fragment) {
        if (!Helper.isNotNull(fragment)) {
            // fragment is null
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        if (fragment != currentFragment) {
            if (fragment.isDetached()) {
                fTransaction.attach(fragment);
            } else {
                fTransaction.add(layoutId, fragment);
            }
            if (Helper.isNotNull(currentFragment)) {
                // Detaching rather than removing keeps the previous fragment in the manager, so a
                // later loadFragment call reattaches it through the isDetached branch.
                fTransaction.detach(currentFragment);
            }
            currentFragment = fragment;
        }
        fTransaction.commit();
    }
}
