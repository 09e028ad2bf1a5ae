/*
 * Component host that is also given a FragmentManager and can restore state from a saved Bundle.
 */
package com.dorritro.client.base.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

public interface FragmentHost extends ComponentHost {

    void setFragmentManager(FragmentManager fragmentManager);

    void restoreState(Bundle savedInstanceState);
}
