package app.util;

public class GsonParser {
    public static final d.f.e.e_2 gson = new d.f.e.e_2();

    /**
     * Any exception while parsing returns null, so null may also mean failure.
     */
    public static <T> T fromJson(String json, d.f.e.x.a_2<T> type) {
        try {
            return gson.i(json, type.e());
        } catch (Exception e) {
            return null;
        }
    }
}
