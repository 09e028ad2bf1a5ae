/*
 * Marker interface with no members that extends ComponentType.
 */
package com.dorritro.core;

import com.dorritro.annotation.ComponentType;

public interface INotify extends ComponentType {

}
