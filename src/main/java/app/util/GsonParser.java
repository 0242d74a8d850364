/*
 * Parses JSON into a generic type through one shared Gson instance and returns null instead of
 * throwing on any parse error.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser {
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            // getType keeps generic arguments such as List<Wallpaper>, which a plain Class would
            // erase.
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
