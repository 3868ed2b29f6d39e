/*
 * Builds a Gson whose String and numeric values go through GsonTools adapters, and whose object
 * and collection binding uses this package's ReflectiveTypeAdapterFactory and Gson's
 * CollectionTypeAdapterFactory. Both binding factories get their constructors from the
 * instance-creator map read out of the GsonBuilder, and each call returns a new Gson from a new
 * builder.
 */
package com.pellanor.app.presenter.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class MGson {

    /**
     * 避免gson的一些解析问题
     */
    public static Gson newGson() {
        Gson gson = null;
        final GsonBuilder builder = new GsonBuilder();
        Class builderClass = builder.getClass();
        try {
            // GsonBuilder offers no getter for instanceCreators, so the map is read by reflection;
            // if the lookup or access throws, the catch only prints the trace, none of the
            // factories below are registered, and create() gives plain Gson defaults.
            Field fieldInstanceCreators = builderClass.getDeclaredField("instanceCreators");
            fieldInstanceCreators.setAccessible(true);
            Map<Type, InstanceCreator<?>> mInstanceCreators = (Map<Type, InstanceCreator<?>>) fieldInstanceCreators.get(builder);
            // Registered factories are consulted ahead of Gson's built-in adapters, so these
            // replace the default String and number handling; each numeric line covers both the
            // primitive and its boxed type.
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, GsonTools.stringTypeAdapter()));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, GsonTools.longAdapter(0)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(short.class, Short.class, GsonTools.longAdapter(1)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, GsonTools.longAdapter(2)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, GsonTools.longAdapter(3)));
            builder.registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, GsonTools.longAdapter(4)));
            builder.registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(new ConstructorConstructor(mInstanceCreators), FieldNamingPolicy.IDENTITY, Excluder.DEFAULT));
            builder.registerTypeAdapterFactory(new CollectionTypeAdapterFactory(new ConstructorConstructor(mInstanceCreators)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = builder.create();
        return gson;
    }
}
