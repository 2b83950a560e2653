/*
 * Teaches Moshi to decode ApiResponse<T> envelopes. The factory answers only for ApiResponse and
 * pairs the next adapter for its type argument with ApiResponseTypeAdapter. Decoding first reads
 * the data type from the same JSON object, then reads its code and msg fields. It returns
 * ApiResponse.OK when code is 0 and ApiResponse.BizError otherwise. Encoding goes straight through
 * the data adapter.
 */
package com.dalmenex.virtual.net;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;

import kotlin.text.StringsKt;

public final class MoshiApiResponseTypeAdapterFactory implements JsonAdapter.Factory {
    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        Type dataType = null;
        Class<?> rawType = Types.getRawType(type);
        if (!Intrinsics.areEqual(rawType, ApiResponse.class)) {
            return null;
        }
        // Expects a parameterized type such as ApiResponse<User>, whose first argument User
        // becomes the data type.
        Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
        if (actualTypeArguments.length != 0) {
            dataType = actualTypeArguments[0];
        }
        if (dataType == null) {
            return null;
        }
        // nextAdapter skips this factory, so the data is decoded by the adapters registered after
        // it, with the same annotations.
        JsonAdapter<Object> adapter = moshi.nextAdapter(this, dataType, annotations);
        return new ApiResponseTypeAdapter<>(rawType, adapter);
    }

    public static final class ApiResponseTypeAdapter<T> extends JsonAdapter<T> {
        private final Type outerType;
        private final JsonAdapter<T> dataTypeAdapter;

        public ApiResponseTypeAdapter(Type outerType, JsonAdapter<T> dataTypeAdapter) {
            this.outerType = outerType;
            this.dataTypeAdapter = dataTypeAdapter;
        }

        @Override
        public T fromJson(JsonReader jsonReader) throws IOException {
            // The data adapter reads a peeked copy; code and msg are then read from the envelope itself.
            // A refusal carries no data fields, so a data error counts only when the code is 0.
            T data = null;
            JsonDataException dataError = null;
            try {
                data = this.dataTypeAdapter.fromJson(jsonReader.peekJson());
            } catch (JsonDataException e) {
                dataError = e;
            }
            jsonReader.beginObject();
            Integer code = null;
            String msg = null;
            while (jsonReader.hasNext()) {
                String nextName = jsonReader.nextName();
                if (Intrinsics.areEqual(nextName, "code")) {
                    String nextString = jsonReader.nextString();
                    // nextString also accepts a JSON number, so 0 and "0" both give 0, while text
                    // that is not an integer gives null.
                    code = StringsKt.toIntOrNull(nextString);
                } else {
                    if (Intrinsics.areEqual(nextName, "msg")) {
                        msg = jsonReader.peek() == JsonReader.Token.NULL ? jsonReader.<String>nextNull() : jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // A missing or non-integer code becomes -1 and a missing or null msg becomes "N/A";
            // {"code":401,"msg":null} yields BizError(401, "N/A").
            if (code == null || code.intValue() != 0) {
                return (T) new ApiResponse.BizError(code != null ? code.intValue() : -1, msg == null ? "N/A" : msg);
            }
            if (dataError != null) {
                throw dataError;
            }
            // Only code 0 gets here, so OK always holds 0 with the decoded data.
            return (T) new ApiResponse.OK(code, data);
        }

        @Override
        public void toJson(JsonWriter jsonWriter, T t) throws IOException {
            // Writes just the given value, without a code or msg wrapper.
            this.dataTypeAdapter.toJson(jsonWriter, t);
        }
    }
}
