/*
 * Moshi adapter between JSON numbers and Integer. Reading uses reader.nextInt, which fails on
 * values that cannot be read as an int. Writing goes through writer.value, and a null Integer is
 * written as JSON null.
 */
package com.dalmenex.virtual.net;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class IntJsonAdapter extends JsonAdapter<Integer> {
   @Override
   public Integer fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      return reader.nextInt();
   }

   @Override
   public void toJson(JsonWriter writer, Integer value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      writer.value(value);
   }
}
