/*
 * Checked exception for an API whose Uri is not supported; it carries a message built from the Uri
 * and, for a non-null Uri, that Uri's string form.
 */
package com.dorritro.client.common.utils.rest.exception;

import android.net.Uri;

public class RestAPINotSupportException extends Exception {

    private String uriString;

    public RestAPINotSupportException(Uri uri) {
        this(genDetailMessage(uri));
        if (uri != null) {
            uriString = uri.toString();
        }
    }

    public RestAPINotSupportException(String message) {
        super(message);
    }

    /**
     * Null when the exception was built from a plain message or from a null Uri.
     */
    public String getUriString() {
        return uriString;
    }

    private static String genDetailMessage(Uri uri) {
        if (uri != null) {
            return "API:" + uri.toString() + " not support.";
        }
        return "API: null uri.";
    }

}
