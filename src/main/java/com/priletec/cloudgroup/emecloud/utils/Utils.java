/*
 * Small helpers: a short toast, and a reflection step that turns an object's fields into string
 * pairs.
 */
package com.priletec.cloudgroup.emecloud.utils;

import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class Utils {

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 把对象的非空字段转为表单参数
     */
    public static Map<String, String> getMapFromObject(Object object) {
        Map<String, String> map = new HashMap<>();
        // Only fields declared on the runtime class itself are read, not inherited ones. A null
        // object throws here.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                // Null fields are left out. Other values go through String.valueOf, so a nested
                // object becomes its toString text.
                if (value != null) map.put(field.getName(), String.valueOf(value));
            } catch (IllegalAccessException ignored) {
            }
        }
        return map;
    }
}
