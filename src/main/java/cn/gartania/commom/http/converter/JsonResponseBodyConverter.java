/*
 * Turns a response body into the Retrofit target type with fastjson, with fallbacks for payloads
 * whose data field does not fit. convert reads the body once as UTF-8 and parses it into the full
 * target type. If that fails, a String target gets the raw text and a BaseEntity target goes
 * through buildFallbackEntity, which keeps code and message and parses data on its own. Any other
 * target type fails with an IOException wrapping the parse error.
 */
package cn.gartania.commom.http.converter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.OriginDataReceiver;
import com.belvivo.rxretrofit.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

@SuppressLint("FastJsonGetValueDetector")
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }


    /**
     * Expects type to be parameterized, for example BaseEntity<String>, because the first type
     * argument decides how data is read. For String, data becomes the JSON text of the data field.
     * Otherwise data is parsed into the raw class, and if that fails data stays null while code
     * and message are kept.
     */
    private T buildFallbackEntity(String content) {
        BaseEntity entity = new BaseEntity();
        JSONObject jsonObject = JSON.parseObject(content);
        entity.code = jsonObject.getInteger("code");
        entity.message = jsonObject.getString("message");
        entity.data = null;

        Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (typeArguments == null || typeArguments.length == 0) {
            return (T) entity;
        }
        Type entryType = typeArguments[0];
        //判断data的实际类型和预测类型是不是一致得
        Class dataType = TypeUtils.getRawType(entryType);
        if (dataType == String.class) {
            entity.data = JSON.parseObject(content).get("data").toString();
        } else {
            try {
                entity.data = JSON.parseObject(JSON.parseObject(content).get("data").toString(),
                        dataType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (T) entity;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = value.source();
        String responseStr = bufferedSource.readUtf8();
        // The source is closed once readUtf8 has loaded all of it, so responseStr is the only copy
        // that later steps can use.
        bufferedSource.close();
        Object entity;
        try {
            entity = JSON.parseObject(responseStr, type);
            //把原始数据值传递给creator
            if (entity instanceof BaseEntity) {
                if (((BaseEntity) entity).data instanceof OriginDataReceiver) {
                    ((OriginDataReceiver) ((BaseEntity) entity).data).setOriginData(responseStr);
                }
            }
            return (T) entity;
        } catch (Exception e) {
            //兼容data为string类型
            Class classType = TypeUtils.getRawType(type);
            T result = null;
            if (classType == String.class) {
                result = (T) responseStr;
            } else if (classType == BaseEntity.class) {
                result = buildFallbackEntity(responseStr);
            } else {
                throw new IOException(e);
            }
            return result;
        }
    }
}
