/*
 * Package-private final subclass of the raw TypeToken, adding no members.
 */
package com.dorritro.framework.utils.json;

import com.google.gson.reflect.TypeToken;

final class JsonTypeToken extends TypeToken {

}
