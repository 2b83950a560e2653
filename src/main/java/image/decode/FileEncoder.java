/*
 * Declares a single write step that stores a data object into a file under the given Options and
 * reports success as a boolean.
 */
package image.decode;

import java.io.File;

public interface FileEncoder {

  boolean encode(Object data, File file, Options options);
}
