package image.decode;

import java.io.IOException;

public final class HttpException2 extends IOException {

  public HttpException2(int statusCode, int reasonPhrase) {
    // A reasonPhrase of 1 leaves the message null. Any other value puts statusCode in the message.
    super(
            reasonPhrase != 1 ? "Http request failed, status code: "
                    + statusCode
                    : null);
  }

  public HttpException2(int statusCode, String message, IOException cause) {
    super(message + ", status code: " + statusCode, cause);
  }
}
