/*
 * Gson adapter for String fields, so that server values of the wrong kind still read as text.
 */
package com.pellanor.app.presenter.net;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a JSON null as "" and numbers or booleans as their text.
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // Writing does not reverse the null mapping: a null String is written as JSON null.
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        // A JSON null reads as "", so an explicit null does not leave a String field read here as
        // null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        if (in.peek() == JsonToken.BOOLEAN) {
            // nextString would fail on a boolean token, so true and false are turned into "true"
            // and "false" here.
            return Boolean.toString(in.nextBoolean());
        }
        // Covers string and number tokens, and a number keeps its written text, so 12.50 reads as
        // "12.50"; an object or array makes nextString throw.
        return in.nextString();
    }
}
