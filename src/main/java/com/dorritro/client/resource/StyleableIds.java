package com.dorritro.client.resource;

import com.missutm.bghyu.player.R;

/**
 * Attribute arrays read by index. The order of each declare-styleable gives the indices its view reads.
 */
public class StyleableIds {
    public static final int[] ClipImageView = R.styleable.ClipImageView;
}
