/*
 * Immutable description of one image load, put together through a fluent Builder whose setters
 * each return the builder so calls can be chained before build copies the three values into a
 * request.
 */
package com.dorritro.framework.imageloader.glide;

import android.widget.ImageView;

/**
 * What to load (url), where (target) and what to show meanwhile (placeholder).
 */
public class ImageLoadRequest {

    public final String url;
    public final ImageView target;
    public final int placeholder;

    /**
     * Private, so requests come only from Builder.build; the fields are copied here, so later
     * changes to the builder do not alter a request already built.
     */
    private ImageLoadRequest(Builder builder) {
        url = builder.url;
        target = builder.target;
        placeholder = builder.placeholder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private ImageView target;
        /**
         * Stays 0 when placeholder is never called.
         */
        private int placeholder;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder target(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageLoadRequest build() {
            return new ImageLoadRequest(this);
        }
    }
}
