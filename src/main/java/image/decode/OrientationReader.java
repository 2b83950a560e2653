/*
 * Lets a source hand its data to an ImageTypeParser and return the orientation the parser reports.
 */
package image.decode;

import java.io.IOException;

public interface OrientationReader {

  int getOrientation(ImageTypeParser parser) throws IOException;
}
