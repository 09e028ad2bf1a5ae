/*
 * Names a fixed set of API kinds, starting with Invalid.
 */
package com.dorritro.client.common.utils.rest;

public enum ApiMathCode {
    Invalid,
    CommonCenter,
    FeedBack,
    OnlineCenter,
    TaskCenter,
    SubCategory,
}
