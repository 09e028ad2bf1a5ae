package com.dorritro.client.base.ui.fragment;

import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.component.fragment.ComponentDialogFragment;

/**
 * A component page, e.g. a tab of MoreComponent, created by its parent component.
 */
public abstract class BaseComponentFragment extends ComponentDialogFragment {

    /**
     * The host of the components.
     */
    public BaseComponentHost getComponents() {
        return getComponentManager();
    }
}
