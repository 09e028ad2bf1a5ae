/*
 * Ties one template to a component group fragment and acts as the registry through which
 * components find each other. attach creates the group class by reflection, gives the group this
 * host and adds its fragment to the container; detach removes that fragment. getComponent searches
 * the group's components before those created on demand by requireComponent. release and destroy
 * clear the on-demand components; destroy also drops the group and the fragment manager, which
 * setKeyEventSource, setActionSource and detach rely on.
 */
package com.dorritro.client.base.component;

import android.support.v4.app.FragmentManager;

import com.dorritro.client.base.fragment.ComponentHost;
import com.dorritro.client.base.fragment.ComponentParent;
import com.dorritro.client.base.input.ActionSource;
import com.dorritro.client.base.input.KeyEventSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one template: creates its component group, attaches the group's fragment, finds
 * components by type and creates those that are not in the template on demand.
 */
public class BaseComponentHost {

    /**
     * Identifies the template; here it is only returned by getTemplateId.
     */
    private final int templateId;
    /**
     * Needs a public no-argument constructor, because attach creates it by reflection.
     */
    private final Class<? extends ComponentParent> groupClass;
    private ComponentParent group;
    private FragmentManager fragmentManager;
    // components created by requireComponent
    private final List<ComponentHost> extraComponents = new ArrayList<>();

    public BaseComponentHost(int templateId, Class<? extends ComponentParent> groupClass) {
        this.templateId = templateId;
        this.groupClass = groupClass;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void attach(FragmentManager fragmentManager, int containerViewId) {
        this.fragmentManager = fragmentManager;
        try {
            // Each attach creates a fresh group; any reflection failure becomes an
            // IllegalStateException naming the class.
            group = groupClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + groupClass.getName(), e);
        }
        // The host is given to the group before its fragment transaction is committed.
        group.setComponentManager(this);
        fragmentManager.beginTransaction().add(containerViewId, group.getFragment()).commit();
    }

    public void detach() {
        // Requires a prior attach; the group object stays referenced until destroy.
        fragmentManager.beginTransaction().remove(group.getFragment()).commit();
    }

    public void release() {
        // Only the on-demand components are dropped; the group and the fragment manager stay.
        extraComponents.clear();
    }

    public void destroy() {
        group = null;
        fragmentManager = null;
        extraComponents.clear();
    }

    public ComponentParent getGroup() {
        return group;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Components listening for keys get the key events of the source.
     */
    public void setKeyEventSource(KeyEventSource source) {
        // Each key listener in the group is passed to the source in turn; because the source holds
        // one listener, the last matching component is the one that keeps it.
        for (ComponentHost component : group.getComponents()) {
            if (component instanceof KeyEventSource.KeyEventListener) {
                source.setKeyEventListener((KeyEventSource.KeyEventListener) component);
            }
        }
    }

    /**
     * Same rule as for keys: the last ActionListener in the group is the one that stays.
     */
    public void setActionSource(ActionSource source) {
        for (ComponentHost component : group.getComponents()) {
            if (component instanceof ActionSource.ActionListener) {
                source.setActionListener((ActionSource.ActionListener) component);
            }
        }
    }

    /**
     * The first component of the given type, or null.
     */
    public <T> T getComponent(Class<T> type) {
        // The on-demand components go last and the group's are inserted in front, so when both
        // hold a component of the same type, the template's one is returned.
        List<ComponentHost> components = new ArrayList<>(extraComponents);
        if (group != null) {
            components.addAll(0, group.getComponents());
        }
        for (ComponentHost component : components) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        return null;
    }

    /**
     * Like getComponent, but a missing component is created and given this host.
     */
    public <T> T requireComponent(Class<T> type) {
        T component = getComponent(type);
        if (component == null) {
            try {
                // The type needs a public no-argument constructor and must implement ComponentHost
                // for the cast below.
                component = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
            ((ComponentHost) component).setComponentManager(this);
            // Kept so later getComponent calls return this same instance instead of creating
            // another one.
            extraComponents.add((ComponentHost) component);
        }
        return component;
    }
}
