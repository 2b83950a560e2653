/*
 * Decodes a source into a Resource at a target width and height. handles first checks whether this
 * decoder accepts the source under the given Options.
 */
package image.decode;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ValueDecoder {

  boolean handles(Object source, Options options) throws IOException;

  Resource decode(Object source, int width, int height, Options options) throws IOException;
}
