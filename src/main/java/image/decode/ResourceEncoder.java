/*
 * Adds to FileEncoder a choice of encode strategy, picked from the given Options.
 */
package image.decode;

public interface ResourceEncoder extends FileEncoder {

  int getEncodeStrategy(Options options);
}
