package com.dorritro.client.base.fragment;

/**
 * 注入Component到Fragment的标记接口
 */
public interface ComponentMarker {
}
