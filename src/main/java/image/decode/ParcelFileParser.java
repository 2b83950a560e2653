/*
 * Lets an ImageTypeParser read the type or orientation of an image held behind a
 * ParcelFileDescriptor. Each call rewinds the descriptor, wraps it in a
 * RecyclableBufferedInputStream backed by the shared ArrayPool, and runs the parser. It then
 * releases the buffer and rewinds again in finally, so the next reader starts at the beginning
 * even when parsing throws.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ParcelFileParser implements ImageTypeReader, OrientationReader {

  /**
   * Supplies the buffer of each wrapping stream; release in finally hands the buffer back.
   */
  public final ArrayPool arrayPool;
  /**
   * rewindAndGet seeks the descriptor back to its start and returns it. It is called before and
   * after each parse.
   */
  public final ParcelFileDescriptorRewinder fetcher;

  public ParcelFileParser(ParcelFileDescriptorRewinder fetcher,
      ArrayPool arrayPool) {
    this.fetcher = fetcher;
    this.arrayPool = arrayPool;
  }

  @Override
  public ImageHeaderParser.ImageType getImageType(ImageTypeParser parser)
      throws IOException {
    RecyclableBufferedInputStream parcelFileInputStream = null;
    try {
      parcelFileInputStream =
          new RecyclableBufferedInputStream(
              new FileInputStream(fetcher.rewindAndGet().getFileDescriptor()), arrayPool);
      return parser.getType(parcelFileInputStream);
    } finally {
      if (parcelFileInputStream != null) {
        parcelFileInputStream.release();
      }
      fetcher.rewindAndGet();
    }
  }

  @Override
  public int getOrientation(ImageTypeParser parser) throws IOException {
    RecyclableBufferedInputStream parcelFileInputStream = null;
    try {
      parcelFileInputStream =
          new RecyclableBufferedInputStream(
              new FileInputStream(fetcher.rewindAndGet().getFileDescriptor()), arrayPool);
      return parser.getOrientation(parcelFileInputStream, arrayPool);
    } finally {
      if (parcelFileInputStream != null) {
        parcelFileInputStream.release();
      }
      fetcher.rewindAndGet();
    }
  }
}
