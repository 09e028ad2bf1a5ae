/*
 * Component host that also takes a child manager and lists the child hosts it contains.
 */
package com.dorritro.client.base.fragment;

import com.dorritro.client.base.component.BaseComponentHost;

import java.util.List;

public interface ComponentContainer extends ComponentHost {

    void setChildManager(BaseComponentHost childManager);

    List<ComponentHost> getChildren();
}
