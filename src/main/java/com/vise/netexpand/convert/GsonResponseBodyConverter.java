/*
 * Converts a Retrofit response body into T by reading it as JSON with the given Gson TypeAdapter.
 * A null result, or an ApiResult that ResponseHelper.isSuccess rejects, becomes an
 * UnknownServiceException carrying the result's message or "unknow error". With a null gson or
 * adapter, it returns null without reading the body.
 */
package com.vise.netexpand.convert;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.vise.netexpand.common.ResponseHelper;
import com.vise.netexpand.mode.ApiResult;

import java.io.IOException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;

    }

    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        if (adapter != null && gson != null) {
            // newJsonReader applies the Gson instance's reader settings, such as leniency, to the
            // body's character stream.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            try {
                T t = adapter.read(jsonReader);
                if (t == null) {
                    throw new UnknownServiceException("server back data is null");
                }
                if (t instanceof ApiResult) {
                    ApiResult result = (ApiResult) t;
                    if (!ResponseHelper.isSuccess(result)) {
                        throw new UnknownServiceException(result.getMsg() == null ? "unknow error" : result.getMsg());
                    }
                }
                return t;
            } finally {
                // Closing in finally releases the body even when reading or the success check
                // throws.
                value.close();
            }
        }
        return null;

    }
}
