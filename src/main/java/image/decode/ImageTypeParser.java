/*
 * Declares how an image's type and orientation are read from either an InputStream or a
 * ByteBuffer, so readers over different sources can share one parser. The orientation calls also
 * take an ArrayPool from which implementations can draw byte arrays.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageTypeParser {

  ImageHeaderParser.ImageType getType(InputStream is)
      throws IOException;

  ImageHeaderParser.ImageType getType(ByteBuffer buffer) throws IOException;

  int getOrientation(InputStream is, ArrayPool byteArrayPool)
      throws IOException;

  int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool)
      throws IOException;
}
