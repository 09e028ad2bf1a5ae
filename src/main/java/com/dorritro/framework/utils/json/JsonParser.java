/*
 * Builds one shared Gson instance when the class loads. It registers the same Number serializer
 * for Int64 and for the Uint8, Uint16, Uint32 and Uint64 types. The serializer wraps each value in
 * a JsonPrimitive, so it is written as a bare JSON number, for example 42, rather than as an
 * object of its fields.
 */
package com.dorritro.framework.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dorritro.framework.yyp.Int64;
import com.dorritro.framework.yyp.Uint16;
import com.dorritro.framework.yyp.Uint32;
import com.dorritro.framework.yyp.Uint64;
import com.dorritro.framework.yyp.Uint8;

import java.lang.reflect.Type;

public class JsonParser {
    /**
     * Assigned once in the static block, so it is ready before any caller can reach it.
     */
    public static Gson gson;

    // 将自定义数值类型序列化为 JSON 数字
    private static class NumberTypeAdapter implements JsonSerializer<Number> {
        @Override
        public JsonElement serialize(Number src, Type type, JsonSerializationContext context) {
            return toJsonElement(src, type, context);
        }

        public JsonElement toJsonElement(Number src, Type type, JsonSerializationContext context) {
            // The JsonPrimitive keeps the Number itself, and Gson writes it using that Number's
            // toString text.
            return new JsonPrimitive(src);
        }
    }

    static {
        gson = new GsonBuilder()
                .registerTypeAdapter(Int64.class, new NumberTypeAdapter())
                .registerTypeAdapter(Uint8.class, new NumberTypeAdapter())
                .registerTypeAdapter(Uint16.class, new NumberTypeAdapter())
                .registerTypeAdapter(Uint32.class, new NumberTypeAdapter())
                .registerTypeAdapter(Uint64.class, new NumberTypeAdapter())
                .create();
    }
}
