/*
 * Stand-in for the company's private "core" library (not served): the shared Gson of the app.
 * Dates travel as ISO-8601 strings with milliseconds and zone, as the app's server writes them.
 */
package daldalor.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonFactory {

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

    private static final Gson instance = newInstance();

    public static Gson getInstance() {
        return instance;
    }

    public static Gson newInstance() {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    }

    public static String toJson(Object object) {
        return instance.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return instance.fromJson(json, type);
    }

    /** An absent or empty string gives an empty list. */
    public static <T> List<T> stringToList(String json, Class<T> type) {
        List<T> list = json == null ? null : instance.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
