/*
 * Moves files over HTTP with OkHttp. download streams a response body into a file and reports
 * progress. upload posts one file plus optional form fields as multipart, and three helper methods
 * wrap it for fixed endpoints. Every request runs through enqueue, so results arrive through
 * Function callbacks on OkHttp's worker threads, not as return values. Uploads send the cookies
 * saved in CodecFactory and parse the reply with a lazily built Moshi instance, which
 * FeedbackImageCallback reuses. Failures are reported as a false flag plus a localized message
 * read from AppUtils.appContext.
 */
package com.dalmenex.virtual.net;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.cast.list.CodecFactory;

import com.orhanobut.logger.Logger;

import util.AppUtils;
import com.dalmenex.virtual.R;
import com.dalmenex.virtual.api.model.BaseUpModel;
import com.dalmenex.virtual.api.model.BaseModel;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class DownloadUtils {
   /**
    * One client, carrying the ServerSetting interceptor, serves every download and upload from
    * this instance, so they share its connection pool and settings.
    */
   private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerSetting()).build();
   /**
    * Built on the first getMoshi call; Kotlin's lazy synchronizes that first build by default, so
    * callbacks on different threads get the same instance.
    */
   private final Lazy moshiDelegate = LazyKt.lazy(new Function0() {
      @Override
      public final Moshi invoke() {
         // addLast places the Kotlin reflection factory after Moshi's other registered factories,
         // so those are tried first.
         return (new Moshi.Builder()).addLast(new KotlinJsonAdapterFactory()).build();
      }
   });

   /**
    * Joins every saved cookie into one Cookie header value. For example, cookies {a=1, b=2} give
    * "a=1; b=2; " with a trailing separator, in HashSet order, which is unspecified. With no saved
    * set the result is an empty string.
    */
   private final String getCookie() {
      HashSet cookies = CodecFactory.getInstance().getCookies();
      String cookieHeader;
      if (cookies == null) {
         cookieHeader = "";
      } else {
         StringBuffer buffer = new StringBuffer();
         Iterator iterator = cookies.iterator();

         while (iterator.hasNext()) {
            Object cookie = iterator.next();
            Intrinsics.checkNotNullExpressionValue(cookie, "it");
            buffer.append((String)cookie + "; ");
         }

         cookieHeader = buffer.toString();
         Intrinsics.checkNotNullExpressionValue(cookieHeader, "stringBuilder.toString()");
      }

      return cookieHeader;
   }

   /**
    * Starts the transfer and returns at once. callback receives (false, message) on a network
    * failure, a non-2xx status or a read/write error, and (true, message) once the file is
    * written. progressCallback receives whole percentages while bytes arrive.
    */
   public final void download(String url, final String savePath, final Function1 progressCallback, final Function2 callback) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(savePath, "savePath");
      // Asks for an uncompressed body, so OkHttp does not decompress it on the fly and the
      // reported content length matches the bytes written, which the progress math divides by.
      Request request = (new Request.Builder()).addHeader("Accept-Encoding", "identity").url(url).build();
      this.client.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(e, "e");
            Context context = AppUtils.appContext;
            if (context == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mApplication");
               throw null;
            }
            String message = context.getString(R.string.common_download_error);
            Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
            if (e instanceof SocketTimeoutException) {
               Context timeoutContext = AppUtils.appContext;
               if (timeoutContext == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }
               message = timeoutContext.getString(R.string.http_server_out_time);
               Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
            }

            if (e instanceof UnknownHostException) {
               context = AppUtils.appContext;
               if (context == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                  throw null;
               }
               message = context.getString(R.string.http_network_error);
               Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
            }

            if (callback != null) {
               callback.invoke(false, message);
            }

         }

         @Override
         public void onResponse(Call call, Response response) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // isSuccessful covers status 200 through 299; any other status goes to the else branch
            // with the server's reason phrase.
            if (response.isSuccessful()) {
               FileOutputStream output = null;
               try {
                  // Each read call fills at most 1024 bytes of this buffer.
                  byte[] buffer = new byte[1024];
                  Long contentLength = null;
                  ResponseBody body = response.body();
                  if (body != null) {
                     contentLength = body.contentLength();
                  }

                  // contentLength is null only when there is no body; checkNotNull then throws,
                  // and the catch below turns that into the generic error. An unknown length
                  // arrives as -1 instead.
                  Intrinsics.checkNotNull(contentLength);
                  long total = contentLength;
                  body = response.body();
                  InputStream input;
                  if (body != null) {
                     input = body.byteStream();
                  } else {
                     input = null;
                  }

                  File file = new File(savePath);
                  // An existing file at savePath is deleted and a new one written in its place; a
                  // missing parent directory makes FileOutputStream throw, which ends in the
                  // generic error.
                  if (file.exists()) {
                     file.delete();
                  }

                  output = new FileOutputStream(file);
                  long downloaded = 0L;

                  while(true) {
                     Integer readCount;
                     if (input != null) {
                        readCount = input.read(buffer);
                     } else {
                        readCount = null;
                     }

                     int length;
                     if (readCount != null) {
                        length = readCount;
                     } else {
                        length = -1;
                     }

                     // Loops until read returns -1 at end of stream; each chunk is written, added
                     // to downloaded and turned into a percentage.
                     if (readCount == null || length != -1) {
                        output.write(buffer, 0, length);
                        downloaded += length;
                        // Truncated percentage so far: 512 of 2048 bytes gives 512 * 1.0 / 2048 *
                        // 100 = 25, and the last chunk reaches 100. The float step keeps integer
                        // division from yielding 0 before the end.
                        int progress = (int)(downloaded * 1.0F / total * 100);
                        Function1 progressListener = progressCallback;
                        // Without a content length (-1) there is no fraction to report.
                        if (progressListener != null && total > 0) {
                           progressListener.invoke(progress);
                        }
                        continue;
                     }
                     break;
                  }

                  // The output is flushed and closed before the success callback, so the file is
                  // complete when the caller is told.
                  output.flush();
                  output.close();
                  if (input != null) {
                     input.close();
                  }

                  // The success message is built only when a callback exists; without one, the
                  // method simply ends.
                  if (callback != null) {
                     Boolean success = true;
                     Context context = AppUtils.appContext;
                     if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                     }
                     String message = context.getString(R.string.common_download_success);
                     Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
                     callback.invoke(success, message);
                     return;
                  }
               } catch (Exception e) {
                  // Any failure while reading or writing reports the generic download error. A
                  // partly written file is not removed here; the file and the response are closed.
                  Logger.e("下载失败" + e);
                  try {
                     if (output != null) {
                        output.close();
                     }
                  } catch (IOException closeError) {
                     Logger.e("下载失败" + closeError);
                  }
                  // Closes the response here because the body may have been left partly read.
                  response.close();
                  if (callback != null) {
                     Boolean success = false;
                     Context context = AppUtils.appContext;
                     if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                     }
                     String message = context.getString(R.string.common_download_error);
                     Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
                     callback.invoke(success, message);
                  }
               }
            } else {
               // The reason phrase is read before closing and appended right after the generic
               // error text, with no separator; a 404 with reason Not Found gives the error text
               // followed directly by Not Found.
               String responseMessage = response.message();
               response.close();
               if (callback != null) {
                  Boolean success = false;
                  StringBuilder builder = new StringBuilder();
                  Context context = AppUtils.appContext;
                  if (context == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                     throw null;
                  }
                  String message = context.getString(R.string.common_download_error);
                  Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
                  callback.invoke(success, builder.append(message).append(responseMessage).toString());
               }
            }

         }
      });
   }

   /**
    * Used by upload's response handling and by FeedbackImageCallback, so both parse with the same
    * lazily built instance.
    */
   final Moshi getMoshi() {
      return (Moshi)this.moshiDelegate.getValue();
   }

   /**
    * Posts the file as the form part named file, typed application/octet-stream, then one text
    * part per map entry in the map's iteration order. callback receives (success, message, raw
    * body). The raw body is passed only for a 2xx reply that parsed to a model and is empty
    * otherwise.
    */
   public final void upload(final String url, String filePath, Map<String, String> map, final Function3 callback) {
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      Logger.d("upload \nurl:" + url + " \nfilePath:" + filePath + ", \nparams:" + map);
      File file = new File(filePath);
      // RequestBody.create reads the File only when the request is written, so a missing file
      // surfaces later through onFailure, not here.
      MultipartBody.Builder builder = (new MultipartBody.Builder()).setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
      if (map != null) {
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            builder.addFormDataPart((String)entry.getKey(), (String)entry.getValue());
         }
      }

      MultipartBody multipartBody = builder.build();
      String cookie = this.getCookie();
      // The Cookie header is added even when getCookie returns an empty string.
      Request request = (new Request.Builder()).url(url).post(multipartBody).addHeader("Cookie", cookie).build();
      this.client.newCall(request).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(e, "e");
            if (callback != null) {
               Boolean success = false;
               String message = e.getMessage();
               if (message == null) {
                  Context context = AppUtils.appContext;
                  if (context == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                     throw null;
                  }
                  message = context.getString(R.string.common_upload_error);
                  Intrinsics.checkNotNullExpressionValue(message, "mApplication.getString(id)");
               }

               callback.invoke(success, message, "");
            }

         }

         @Override
         public void onResponse(Call call, Response response) throws IOException {
            Intrinsics.checkNotNullParameter(call, "call");
            Intrinsics.checkNotNullParameter(response, "response");
            // string() reads the whole body into memory and closes it, so no separate close is
            // needed. A missing body becomes an empty string, which then fails to parse and lands
            // in the catch below.
            ResponseBody body = response.body();
            String bodyText = null;
            if (body != null) {
               bodyText = body.string();
            }

            if (bodyText == null) {
               bodyText = "";
            }

            Logger.d("upload \nurl:" + url + " \nresponse:" + response.isSuccessful() + " " + response.code() + " " + response.message() + " \nbody:" + bodyText);
            if (response.isSuccessful()) {
               try {
                  // The server's code field decides the result: 0 is success and any other value
                  // is failure, even with HTTP 2xx. Both cases forward the server's msg, or an
                  // empty string if it has none, together with the raw body.
                  BaseModel model = DownloadUtils.this.getMoshi().adapter(BaseModel.class).fromJson(bodyText);
                  if (model != null) {
                     if (model.getCode() == 0) {
                        if (callback != null) {
                           Boolean success = true;
                           String msg = model.getMsg();
                           String message;
                           if (msg == null) {
                              message = "";
                           } else {
                              message = msg;
                           }

                           callback.invoke(success, message, bodyText);
                        }
                     } else {
                        if (callback != null) {
                           Boolean success = false;
                           String msg = model.getMsg();
                           String message;
                           if (msg == null) {
                              message = "";
                           } else {
                              message = msg;
                           }

                           callback.invoke(success, message, bodyText);
                        }
                     }
                  } else {
                     // A JSON null body parses to a null model and is reported like a parse error:
                     // the upload error and data-explain texts are joined with no space.
                     if (callback != null) {
                        Boolean success = false;
                        Context context = AppUtils.appContext;
                        if (context == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                           throw null;
                        }
                        String uploadError = context.getString(R.string.common_upload_error);
                        Intrinsics.checkNotNullExpressionValue(uploadError, "mApplication.getString(id)");
                        context = AppUtils.appContext;
                        if (context == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                           throw null;
                        }
                        String explainError = context.getString(R.string.http_data_explain_error);
                        Intrinsics.checkNotNullExpressionValue(explainError, "mApplication.getString(id)");
                        callback.invoke(success, uploadError.concat(explainError), "");
                     }
                  }
               } catch (Exception e) {
                  if (callback != null) {
                     Boolean success = false;
                     Context context = AppUtils.appContext;
                     if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                     }
                     String uploadError = context.getString(R.string.common_upload_error);
                     Intrinsics.checkNotNullExpressionValue(uploadError, "mApplication.getString(id)");
                     context = AppUtils.appContext;
                     if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                        throw null;
                     }
                     String explainError = context.getString(R.string.http_data_explain_error);
                     Intrinsics.checkNotNullExpressionValue(explainError, "mApplication.getString(id)");
                     callback.invoke(success, uploadError.concat(explainError), "");
                  }
               }
            } else {
               // For a non-2xx status, the generic upload error is followed directly by the reason
               // phrase, and the body read above is not passed on.
               String responseMessage = response.message();
               if (callback != null) {
                  Boolean success = false;
                  StringBuilder builder = new StringBuilder();
                  Context context = AppUtils.appContext;
                  if (context == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                     throw null;
                  }
                  String uploadError = context.getString(R.string.common_upload_error);
                  Intrinsics.checkNotNullExpressionValue(uploadError, "mApplication.getString(id)");
                  callback.invoke(success, builder.append(uploadError).append(responseMessage).toString(), "");
               }
            }

         }
      });
   }

   /**
    * Sends imgType as the extra form field named type, drops the raw body and forwards only
    * (success, message) to callback.
    */
   public final void uploadUserBgImage(String filePath, String imgType, final Function2 callback) {
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      Intrinsics.checkNotNullParameter(imgType, "imgType");
      Map params = new LinkedHashMap();
      params.put("type", imgType);
      String url = "https://work.virtual-api.example/api/acp/v2/cvh/user_background_images/";
      upload(url, filePath, params, new Function3() {
         @Override
         public Object invoke(Object success, Object msg, Object rsp) {
            // The untyped invoke unboxes the arguments, delegates to the typed overload below and
            // returns Unit, as Function3 requires.
            this.invoke(((Boolean)success).booleanValue(), (String)msg, (String)rsp);
            return Unit.INSTANCE;
         }

         public final void invoke(boolean success, String msg, String rsp) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNullParameter(rsp, "<anonymous parameter 2>");
            if (callback != null) {
               callback.invoke(success, msg);
            }

         }
      });
   }

   /**
    * The reply is parsed again by FeedbackImageCallback, so on success callback receives the value
    * of getProblem_img_url, not the server message.
    */
   public final void uploadUserFeedbackImage(String filePath, Function2 callback) {
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      String url = "https://work.virtual-api.example/api/tts/v2/cvh/upload_img/";
      this.upload(url, filePath, null, new FeedbackImageCallback(callback));
   }

   /**
    * Uploads with no extra form fields; like the background helper, it discards the raw body
    * before calling callback.
    */
   public final void uploadUserTextureImage(String filePath, final Function2 callback) {
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      String url = "https://work.virtual-api.example/api/acp/v2/cvh/user_texture_images/";
      this.upload(url, filePath, null, new Function3() {
         @Override
         public Object invoke(Object success, Object msg, Object rsp) {
            this.invoke(((Boolean)success).booleanValue(), (String)msg, (String)rsp);
            return Unit.INSTANCE;
         }

         public final void invoke(boolean success, String msg, String rsp) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNullParameter(rsp, "<anonymous parameter 2>");
            if (callback != null) {
               callback.invoke(success, msg);
            }

         }
      });
   }

   // Rethrows the given throwable unchanged, even when it is a checked exception.
   @SuppressWarnings("unchecked")
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E)thrown;
   }

   /**
    * Adapts upload's three-argument result to a two-argument callback by reading a successful body
    * as BaseUpModel.
    */
   private final class FeedbackImageCallback implements Function3 {
      private final Function2 callback;

      public FeedbackImageCallback(Function2 callback) {
         this.callback = callback;
      }

      @Override
      public Object invoke(Object success, Object msg, Object rsp) {
         this.invoke(((Boolean)success).booleanValue(), (String)msg, (String)rsp);
         return Unit.INSTANCE;
      }

      public final void invoke(boolean success, String msg, String rsp) {
         Intrinsics.checkNotNullParameter(msg, "msg");
         Intrinsics.checkNotNullParameter(rsp, "rsp");
         // Only a successful upload is parsed again; a failure passes upload's message through
         // unchanged.
         if (success) {
            BaseUpModel model;
            try {
               model = DownloadUtils.this.getMoshi().adapter(BaseUpModel.class).fromJson(rsp);
            } catch (IOException e) {
               // A parse IOException is rethrown unchecked. upload calls this adapter inside its
               // try block, so its catch handles the exception and runs this adapter again with
               // success false and the upload error text. callback is therefore still called once,
               // with a failure.
               throw sneakyThrow(e);
            }
            if (model != null) {
               if (this.callback != null) {
                  // Whatever getProblem_img_url returns, null included, is passed along with true.
                  this.callback.invoke(true, model.getProblem_img_url());
               }
            } else {
               if (this.callback != null) {
                  Boolean result = false;
                  Context context = AppUtils.appContext;
                  if (context == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                     throw null;
                  }
                  String uploadError = context.getString(R.string.common_upload_error);
                  Intrinsics.checkNotNullExpressionValue(uploadError, "mApplication.getString(id)");
                  context = AppUtils.appContext;
                  if (context == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("mApplication");
                     throw null;
                  }
                  String explainError = context.getString(R.string.http_data_explain_error);
                  Intrinsics.checkNotNullExpressionValue(explainError, "mApplication.getString(id)");
                  // A JSON null reply counts as a failure, with the upload error and data-explain
                  // texts joined with no space.
                  this.callback.invoke(result, uploadError.concat(explainError));
               }
            }
         } else {
            if (this.callback != null) {
               this.callback.invoke(false, msg);
            }
         }

      }
   }
}
