/*
 * An IOException that carries an HTTP status code in its message, with or without a cause.
 */
package image.decode;

import java.io.IOException;

public final class HttpException extends IOException {

  public HttpException(int statusCode, int kind) {
    // A kind of 1 leaves the message null. Any other value puts statusCode in the message.
    super(
            kind != 1 ? "Http request failed, status code: "
                    + statusCode
                    : null);
  }

  public HttpException(int statusCode, String message, IOException cause) {
    // Example: status 404 with message "timeout" gives "timeout, status code: 404", and the cause
    // stays attached.
    super(message + ", status code: " + statusCode, cause);
  }
}
