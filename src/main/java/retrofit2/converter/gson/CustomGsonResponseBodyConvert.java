/*
 * Turns a Retrofit response body into T: it parses the body as a JSON object, replaces any "data"
 * member with its string form, then has the Gson adapter parse the rewritten JSON.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomGsonResponseBodyConvert<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public CustomGsonResponseBodyConvert(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // Reads the whole body into memory, before the finally block closes it.
            String response = value.string();
            JSONObject object = new JSONObject(response);
            // 对服务器返回数据进行加工,把 data 字段的值转换成字符串
            if (object.has("data")) {
                Object data = object.get("data");
                if (data != null) {
                    // For example, {"data":{"id":1}} becomes {"data":"{\"id\":1}"}, so T must
                    // declare data as a String.
                    object.put("data", data.toString());
                }
            }
            String json = object.toString();
            return adapter.fromJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object, such as an array, ends up here, wrapped to fit the
            // Converter signature.
            throw new IOException(e);
        } finally {
            // 关闭流
            value.close();
        }
    }
}
