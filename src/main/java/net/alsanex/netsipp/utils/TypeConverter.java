/*
 * Converts a list of strings to a JSON array string and back with Gson, so a string list can be
 * stored as one text value.
 */
package net.alsanex.netsipp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TypeConverter {

    public static List<String> restoreList(String json) {
        return new Gson().fromJson( json, new TypeToken<List<String>>() {}.getType() );
    }

    public static String saveList(List<String> list) {
        return new Gson().toJson(list);
    }
}
