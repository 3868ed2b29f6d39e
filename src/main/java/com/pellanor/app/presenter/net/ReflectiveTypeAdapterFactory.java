/*
 * Wraps Gson's internal reflective factory so that app beans read leniently. create first filters
 * out types that should keep their normal adapters, then asks the delegate for the field-by-field
 * adapter and wraps it. Writing passes straight through, and reading checks the next token before
 * handing it over.
 */
package com.pellanor.app.presenter.net;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson's reflective adapter for the app's own beans only (JDK, Android and Gson types keep their
 * own adapters). A bean value that is not a JSON object, such as "" or [], reads as null instead
 * of failing the whole answer.
 */
public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Does all field binding; this class only decides which types reach it and guards its read.
     */
    private final com.google.gson.internal.bind.ReflectiveTypeAdapterFactory delegate;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
        delegate = new com.google.gson.internal.bind.ReflectiveTypeAdapterFactory(constructorConstructor, fieldNamingPolicy, excluder);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        String name = raw.getName();
        // Returning null hands the type to the next factory; the "java" and "android" name checks
        // keep types such as String, Integer, ArrayList and HashMap on Gson's own adapters, and
        // the interface check covers List and Map.
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface() || JsonElement.class.isAssignableFrom(raw)
                || name.startsWith("java") || name.startsWith("android")) {
            return null;
        }
        // Looked up once per type when the adapter is created, not on each read.
        final TypeAdapter<T> adapter = delegate.create(gson, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writing is unchanged, and null handling is whatever the delegate does.
                adapter.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // Checked before the delegate sees the token: for {"user": ""} or {"user": []} the
                // field reads as null, and a JSON null also lands here.
                if (in.peek() != JsonToken.BEGIN_OBJECT) {
                    // skipValue consumes the whole value, nested arrays or objects included, so
                    // the reader stays aligned for the next field.
                    in.skipValue();
                    return null;
                }
                return adapter.read(in);
            }
        };
    }
}
