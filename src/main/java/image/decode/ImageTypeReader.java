/*
 * Lets a source hand its own data to an ImageTypeParser and return the detected image type.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

public interface ImageTypeReader {

  ImageHeaderParser.ImageType getImageType(ImageTypeParser parser) throws IOException;
}
