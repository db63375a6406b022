/*
 * Builds Retrofit response-body converters: for each declared return type it looks up the Gson
 * adapter and hands it, with the Gson instance, to CustomGsonResponseBodyConvert, which does the
 * parsing.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response bodies go through CustomGsonResponseBodyConvert, which hands "data" on as a string.
 */
public class CustomGsonConvertFactory extends Converter.Factory {

    /**
     * One Gson instance, made in create(), shared by every converter this factory returns.
     */
    private final Gson gson;

    public static CustomGsonConvertFactory create() {
        return new CustomGsonConvertFactory(new Gson());
    }

    private CustomGsonConvertFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter comes from the full generic type, so parameterized return types keep their
        // type arguments.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CustomGsonResponseBodyConvert<>(gson, adapter);
    }
}
