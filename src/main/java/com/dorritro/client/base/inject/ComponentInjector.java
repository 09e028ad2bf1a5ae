/*
 * Marker-typed injector that ComponentFragment looks up in its component manager and calls with
 * itself during onActivityCreated.
 */
package com.dorritro.client.base.inject;

import com.dorritro.client.base.fragment.ComponentHost;
import com.dorritro.client.base.fragment.ComponentMarker;

/**
 * @see com.dorritro.client.base.fragment.ComponentFragment#onActivityCreated(android.os.Bundle)
 */
public interface ComponentInjector extends ComponentMarker {
    void inject(ComponentHost component);
}
