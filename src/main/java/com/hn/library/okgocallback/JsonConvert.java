/*
 * Turns an OkHttp response into T, choosing the decoding path from the target type. A Class target
 * goes through parseClass. It returns String, JSONObject and JSONArray bodies as they arrive; for
 * other classes it tries AES decryption, then URL-decoding plus zlib inflation, and Gson-parses
 * the first text that works. A ParameterizedType is streamed through Gson; when its raw type is
 * BaseResponseModel, any non-zero code becomes an IllegalStateException. Every path that reads the
 * body closes the response before returning.
 */
package com.hn.library.okgocallback;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.hn.library.utils.AESCBCUtil;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.convert.Converter;
import com.seldarel.model.BaseResponseModel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;
    private Class<T> clazz;

    /**
     * Usable only through a subclass with a concrete type argument; on a plain instance
     * getGenericSuperclass returns Object and the ParameterizedType cast fails.
     */
    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Precedence is explicit Type, then explicit Class, then the generic argument, which is
        // cached in type for later calls.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }

        // ParameterizedType goes to the BaseResponseModel-aware parser, a plain Class to the
        // decrypting parser, and any other Type to a direct Gson read.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 普通的解析
     */
    private T parseClass(Response response, Class<?> cls) throws Exception {
        if (cls == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        T data = null;
        // The body is read once with string(); these three targets skip decryption and
        // decompression entirely.
        if (cls == String.class) data = (T) body.string();
        else if (cls == JSONObject.class) data = (T) new JSONObject(body.string());
        else if (cls == JSONArray.class) data = (T) new JSONArray(body.string());
        else {
            String strbody = body.string();
            // An empty decryption result is taken to mean the body was not encrypted, so the raw
            // text becomes the input to the inflate attempt.
            String strDecrypted = AESCBCUtil.decrypt(strbody);
            String strZiphandle = "";

            if(TextUtils.isEmpty(strDecrypted)){
                try {
                    // ISO-8859-1 maps each byte 0–255 to one char, so decompress can recover the
                    // exact bytes after URL-decoding. Any failure is swallowed and leaves
                    // strZiphandle empty, so the text is parsed as it is.
                    strZiphandle = decompress(URLDecoder.decode(strbody,"ISO-8859-1"),"ISO-8859-1");
                } catch (Exception e) {
                }
                if(TextUtils.isEmpty(strZiphandle)){
                    HnWriteLogSDCard.writeLog("数据请求", response.toString() + ",body:" + strbody, null);
                    data = (T) Convert.fromJson(strbody, cls);
                }else{
                    HnWriteLogSDCard.writeLog("数据请求", response.toString() + ",body:" + strZiphandle, null);
                    data = (T) Convert.fromJson(strZiphandle, cls);
                }
            }else{
                try {
                    strZiphandle = decompress(URLDecoder.decode(strDecrypted,"ISO-8859-1"),"ISO-8859-1");
                } catch (Exception e) {
                }
                if(TextUtils.isEmpty(strZiphandle)){
                    HnWriteLogSDCard.writeLog("数据请求", response.toString() + ",body:" + strDecrypted, null);
                    data = (T) Convert.fromJson(strDecrypted, cls);
                }else{
                    HnWriteLogSDCard.writeLog("数据请求", response.toString() + ",body:" + strZiphandle, null);
                    data = (T) Convert.fromJson(strZiphandle, cls);
                }
            }
            // Picks the final text actually parsed: inflated first, then decrypted, then the raw
            // body. strDecrypted holds that text from here on.
            try{
                if(!TextUtils.isEmpty(strZiphandle)) {
                    strDecrypted = strZiphandle;
                }else if(TextUtils.isEmpty(strDecrypted)){
                    strDecrypted = strbody;
                }
                // Only bodies containing one of these payment-related keys are written to the
                // PayDebug log.
                if(!TextUtils.isEmpty(strDecrypted) && (strDecrypted.contains("render_type")
                        || strDecrypted.contains("pay_params")
                        || strDecrypted.contains("order_id")
                        || strDecrypted.contains("pay_method"))){
                    Log.d("PayDebug", "解密后服务端原始body=" + strDecrypted);
                }
            }catch (Exception ex){
                //忽略异常
            }


            // For code 10031, extra_msg is read from the "d" object of the final text and copied
            // onto the model. optString gives "" when the key is absent, and a missing or
            // non-object "d" is ignored.
            if(!TextUtils.isEmpty(strbody)){
                if(data instanceof BaseResponseModel) {
                    if (10031 == ((BaseResponseModel) data).getC()) {
                        try {
                            JSONObject jsonObject = new JSONObject(strDecrypted);
                            String extramsg = jsonObject.getJSONObject("d").optString("extra_msg","");
                            ((BaseResponseModel) data).setExtra_msg(extramsg);

                        } catch (Exception e) {
                        }
                    }
                }
            }else{
                // Same extra_msg copy, taken from the inflated text.
                if(!TextUtils.isEmpty(strZiphandle)) {
                    if(data instanceof BaseResponseModel) {
                        if (10031 == ((BaseResponseModel) data).getC()) {
                            try {
                                JSONObject jsonObject = new JSONObject(strZiphandle);

                                String extramsg = jsonObject.getJSONObject("d").optString("extra_msg","");
                                ((BaseResponseModel) data).setExtra_msg(extramsg);

                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        response.close();
        return data;
    }

    /**
     * 对于返回值 T 不是 BaseResponse 的情况
     *
     * @param response 返回
     * @param type     类型
     * @return 对象
     */
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // Streams the body straight into Gson with no decryption or decompression.
        JsonReader jsonReader = new JsonReader(body.charStream());
        T data = Convert.fromJson(jsonReader, type);
        response.close();
        return data;
    }

    /**
     * 对于返回值 T 是 BaseResponse 的情况
     *
     * @param response 返回
     * @param type     类型
     * @return 对象
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;

        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                     //获取第一层类型
        Type typeArgument = type.getActualTypeArguments()[0];             //获取第二层类型
        // Types not rooted in BaseResponseModel, e.g. List<Foo>, are parsed whole with no code
        // check.
        if (rawType != BaseResponseModel.class) {                          //对于只有一层的数据( 例如 data 是一个对象，或者一个数组，或者一个字符串)
            T data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            BaseResponseModel baseResponseModel = (BaseResponseModel) Convert.fromJson(jsonReader, type);  //有数据基类第一层的情况( 例如 { code:xx, msg:xx ,data : {...} } )
            response.close();
            int code = baseResponseModel.getC();
            // Code 0 returns the model; 104, 105 and all other codes throw IllegalStateException
            // out of convertResponse, carrying the code and server message in the generic case.
            if (code == 0) {
                //noinspection unchecked
                return (T) baseResponseModel;
            } else if (code == 104) {
                throw new IllegalStateException("用户授权信息无效");
            } else if (code == 105) {
                throw new IllegalStateException("用户收取信息已过期");
            } else {
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + baseResponseModel.getM());
            }
        }
    }

    private String decompress(String body,String charname) throws Exception {

        // The charset must match the one used for decoding (ISO-8859-1 here) so that each char
        // becomes its original byte.
        byte[] input = body.getBytes(charname);

        byte[] output = new byte[0];
        // The default Inflater expects a zlib header; raw deflate or gzip data fails and yields an
        // empty result.
        Inflater decompresser = new Inflater();
        decompresser.reset();

        decompresser.setInput(input);
        // Sized to the compressed length as a first guess; the stream grows as inflated output is
        // written.
        ByteArrayOutputStream o = new ByteArrayOutputStream(input.length);

        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.inflate(buf);
                // Without this check, truncated input or a missing dictionary would make inflate
                // return 0 forever and spin the loop.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    throw new DataFormatException("incomplete zlib data");
                }
                o.write(buf, 0, i);
            }
            output = o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                o.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Releases the Inflater's native memory on both the success and failure paths.
        decompresser.end();
        // Decodes the inflated bytes with the platform default charset.
        return new String(output);
    }
}
