/*
 * Plain holder of crop parameters (aspect ratio, maximum width, tip text and source path) in
 * public fields, with a toString that quotes every value.
 */
package com.dorritro.client.common.ui.widget.clipimage;

/**
 * 关联属性
 */
public class ClipParaInfo {
    public int aspectX, aspectY, maxWidth;
    public String tip, inputPath;

    @Override
    public String toString() {
        return "clipParaInfo{" +
                "aspectX='" + aspectX + '\'' +
                ", aspectY='" + aspectY + '\'' +
                ", maxWidth='" + maxWidth + '\'' +
                ", tip='" + tip + '\'' +
                ", inputPath='" + inputPath + '\'' +
                '}';
    }
}
