/*
 * Gson type adapters that tolerate loosely typed server JSON. NumberAdapter reads every number
 * through BigDecimal and narrows it to the kind chosen by type. The Integer, Long and Double
 * default adapters are just NumberAdapter with a fixed type, and StringNullAdapter handles
 * strings.
 */
package com.pellanor.app.presenter.net;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lenient Gson adapters: a null string reads as "", and a number may come as a string, where ""
 * reads as 0.
 */
public class GsonTools {

    /**
     * Each call returns a new StringNullAdapter.
     */
    public static TypeAdapter<String> stringTypeAdapter() {
        return new StringNullAdapter();
    }

    /**
     * type: 0 int, 1 short, 2 long, 3 double, 4 float.
     */
    public static TypeAdapter<Number> longAdapter(int type) {
        // Returns a NumberAdapter for the given type; any type outside 0 to 3 gives float.
        return new NumberAdapter(type);
    }

    /**
     * Package-private and subclassed by IntegerDefaultAdapter, LongDefaultAdapter and
     * DoubleDefaultAdapter, which differ only in type.
     */
    static class NumberAdapter extends TypeAdapter<Number> {
        private final int type;

        NumberAdapter(int type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // JsonWriter writes a null Number as JSON null.
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // A JSON null stays null and is not turned into 0.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // nextString accepts both string and number tokens, so 5 and "5" read alike, and trim
            // makes " 7 " read as 7; a boolean token fails here.
            String text = in.nextString().trim();
            try {
                // "" becomes zero; BigDecimal also accepts exponents, so "1e3" reads as 1000.
                BigDecimal number = text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
                // Narrowing drops any fraction and, on overflow, keeps the low-order bits: for
                // type 0, "3.9" gives 3 and "4294967297" gives 1.
                switch (type) {
                    case 0:
                        return number.intValue();
                    case 1:
                        return number.shortValue();
                    case 2:
                        return number.longValue();
                    case 3:
                        return number.doubleValue();
                    default:
                        return number.floatValue();
                }
            } catch (NumberFormatException e) {
                // Wrapped so that Gson reports text such as "abc" as a syntax error.
                throw new JsonSyntaxException(e);
            }
        }
    }
}
