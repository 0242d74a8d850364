package app.util;

public class GsonParser {
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Any exception while parsing returns null, so null may also mean failure.
     */
    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> type) {
        try {
            return gson.fromJson(json, type.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
