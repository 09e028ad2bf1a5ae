/*
 * Method-less marker interface that tags components as player-related.
 */
package com.dorritro.client.player.contract;

import com.dorritro.client.base.fragment.ComponentMarker;

public interface PlayerMarker extends ComponentMarker {
}
