/*
 * Maps org.json data onto plain Java objects by reflection. parseJsonObject(String) parses the
 * text and hands the JSONObject to the reflective overload. That overload creates the target with
 * its no-argument constructor and fills each field declared on the class from the key of the same
 * name, choosing a branch by the field's type name. List fields recurse through parseJsonArray
 * with the list's type argument as element class, and other reference fields recurse into
 * parseJsonObject. Field errors are printed and handled per field, so missing or mismatched keys
 * give a partly filled object.
 */
package com.belbeza;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * 解析jsonarray类型
     *
     * @param targetList 目标对象
     * @param clazz      实体对象
     * @param jsonArray  json的array对象
     * @return
     */
    public static Object parseJsonArray(List<Object> targetList, Class<?> clazz,
                                        JSONArray jsonArray) {
        // Fills targetList in place and always returns null, so callers read the list they passed
        // in.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json;
            try {
                Object item = jsonArray.get(i);
                // Whole numbers come as Integer or Long; they are widened for Long and Double lists.
                if (item instanceof Number && clazz == Long.class) item = ((Number) item).longValue();
                if (item instanceof Number && clazz == Double.class) item = ((Number) item).doubleValue();
                // Values already of the element class, such as strings for List<String>, are added
                // as they are; anything else must be a JSON object, or getJSONObject throws and
                // the item is skipped.
                if (clazz.isInstance(item)) {
                    targetList.add(item);
                    continue;
                }
                json = jsonArray.getJSONObject(i);
                Object t = parseJsonObject(clazz, json);
                // A null from parseJsonObject, which happens when clazz cannot be instantiated, is
                // left out of the list.
                if (t != null) targetList.add(t);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析jsonObject类型
     *
     * @param clazz 实体对象
     * @param json  json字符串
     * @return
     */
    public static Object parseJsonObject(Class<?> clazz, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Text that is not a JSON object is printed and yields null.
            return parseJsonObject(clazz, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析jsonObject类型
     *
     * @param clazz    实体对象
     * @param jsonobj  json对象
     * @return
     */
    public static Object parseJsonObject(Class<?> clazz, JSONObject jsonobj) {
        String key;
        JSONObject obj = null;
        Object target = null;
        // getDeclaredFields sees only fields declared on clazz itself, so fields inherited from a
        // superclass are never filled.
        Field[] allFields = clazz.getDeclaredFields();
        try {
            // Needs an accessible no-argument constructor; otherwise target stays null, every
            // field assignment fails and the method returns null.
            target = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Field field : allFields) {
            key = field.getName();
            Field targetField = null;
            try {
                targetField = clazz.getDeclaredField(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            targetField.setAccessible(true);
            // Primitive fields report names like "int" and boxed ones "java.lang.Integer", which
            // is why each branch tests both forms.
            String filedType = targetField.getType().getName();
            // JSON values are assigned without conversion, apart from numbers into double and long
            // fields; for example a JSON number into a String
            // field throws, and the field becomes null.
            if (filedType.contains("java.lang.String")) {
                try {
                    // A missing key or a JSON null, since JSONObject.NULL is not a String, sets
                    // the field to null.
                    targetField.set(target, jsonobj.get(key));
                } catch (Exception e) {
                    try {
                        targetField.set(target, null);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
            } else if (filedType.equals("int")
                    || filedType.contains("java.lang.Integer")) {
                try {
                    // Only an Integer value fits: 3.5 or a number beyond int range arrives as
                    // Double or Long, the assignment throws and the field becomes 0, as with a
                    // missing key.
                    targetField.set(target, jsonobj.get(key));
                } catch (Exception e) {
                    try {
                        targetField.set(target, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
            } else if (filedType.equals("double")
                    || filedType.contains("java.lang.Double")) {
                try {
                    Object value = jsonobj.get(key);
                    targetField.set(target, value instanceof Number ? ((Number) value).doubleValue() : value);
                } catch (Exception e) {
                    try {
                        // For a primitive double field the 0 is widened to 0.0; a missing key
                        // lands here.
                        targetField.set(target, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
            } else if (filedType.equals("boolean")
                    || filedType.contains("java.lang.Boolean")) {
                try {
                    // A missing or non-boolean value leaves the field at its default.
                    targetField.set(target, jsonobj.get(key));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            } else if (filedType.equals("long")
                    || filedType.contains("java.lang.Long")) {
                try {
                    Object value = jsonobj.get(key);
                    // Converting any Number lets a small value such as 5, which org.json returns
                    // as Integer, fill a long field.
                    targetField.set(target, value instanceof Number ? ((Number) value).longValue() : value);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            } else if (filedType.contains("java.util.List")
                    || filedType.contains("java.util.ArrayList")) {
                ArrayList<Object> arrayList = new ArrayList<Object>();
                Type genericType = targetField.getGenericType(); // 关键的地方，如果是List类型，得到其Generic的类型

                if (genericType == null)
                    continue;
                // A raw List without a type argument leaves the field unset.
                if (genericType instanceof ParameterizedType) // 如果是泛型参数的类型
                {
                    ParameterizedType pt = (ParameterizedType) genericType;
                    // The type argument must be a plain class; its elements go into a new
                    // ArrayList that replaces the field, or the field becomes null when the key is
                    // missing.
                    Class genericClazz = (Class) pt.getActualTypeArguments()[0];

                    try {
                        JSONArray keyJSONArray = jsonobj.getJSONArray(key);
                        parseJsonArray(arrayList, genericClazz, keyJSONArray);
                        targetField.set(target, arrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            targetField.set(target, null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        continue;
                    }
                }
            } else {
                try {
                    // Any other field type is treated as a nested object; other primitives like
                    // float or short fail in Class.forName and are skipped.
                    Class fieldClass = Class.forName(filedType);
                    // The key must hold a JSON object; a missing key, JSON null or any other value
                    // leaves the field at its default.
                    obj = jsonobj.getJSONObject(key);
                    targetField.set(target,
                            parseJsonObject(fieldClass, obj));
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
        }
        return target;
    }
}
