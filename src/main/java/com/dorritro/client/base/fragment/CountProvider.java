/*
 * Single-method contract that supplies an integer count through getCount2.
 */
package com.dorritro.client.base.fragment;

public interface CountProvider {

    int getCount2();
}
