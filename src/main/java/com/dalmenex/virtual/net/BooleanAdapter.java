/*
 * Moshi finds the @FromJson and @ToJson methods once an instance is added to its builder. fromJson
 * peeks at the next token to pick a branch before consuming it.
 */
package com.dalmenex.virtual.net;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * Reads a boolean leniently: true / false, a number (0 is false) or a string ("true" or "1" is
 * true). Writes a JSON boolean.
 */
public final class BooleanAdapter {
    @FromJson
    public boolean fromJson(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                // Any nonzero number is true: 2 and 0.5 both read as true, while 0 and 0.0 read as
                // false.
                return reader.nextDouble() != 0;
            case STRING:
                String text = reader.nextString();
                // Case is ignored for the word only: "TRUE" is true, and "yes" or "0" is false.
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            default:
                // Any other token goes to nextBoolean, which throws on null or a non-boolean.
                return reader.nextBoolean();
        }
    }

    @ToJson
    public void toJson(JsonWriter writer, boolean value) throws IOException {
        writer.value(value);
    }
}
