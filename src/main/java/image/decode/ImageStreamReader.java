/*
 * Reads big-endian unsigned bytes and shorts from a wrapped InputStream, along with skips and bulk
 * reads, for image header parsing. It also lets an ImageTypeParser inspect the stream before
 * rewinding it. The type field chooses how end of stream is reported: 1 throws EOFException, while
 * other values return masked or short results.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public final class ImageStreamReader implements ImageTypeReader {

  public final InputStream stream;
  /**
   * With 1, end of stream raises EOFException; with any other value, reads return partial or
   * 0xFF-filled data.
   */
  public final int type;

  public ImageStreamReader(InputStream  stream, int type) {
    this.type = type;
    this.stream = stream;
  }

  public short readUInt8() throws IOException {
    switch (type) {
      default:
        // At end of stream read() gives -1, which the mask turns into 255. Callers therefore
        // cannot tell end of stream from a real 0xFF byte here.
        return (short) (stream.read() & 0xFF);
      case 1:
        int byteCount = stream.read();
        if (byteCount == -1) {
          throw new java.io.EOFException();
        }
        return (short) byteCount;
    }
  }

  public long skip(long byteCount) throws IOException {
    switch (type) {
      case 0:
        if (byteCount < 0) {
          return 0;
        }
        // A stream's skip can return 0 without being at the end, so each failed skip falls back to
        // one read, which either makes progress or detects end of stream. Returns the count
        // actually skipped: skip(10) with 4 bytes left returns 4, and a negative count returns 0.
        long amountToSkip = byteCount;
        while (amountToSkip > 0) {
          long skipped = stream.skip(amountToSkip);
          if (skipped > 0) {
            amountToSkip -= skipped;
          } else {
            // Skip didn't work. Try a single read.
            int testEofByte = stream.read();
            if (testEofByte == -1) {
              break; // EOF
            } else {
              amountToSkip--;
            }
          }
        }
        return byteCount - amountToSkip;
      default:
        // Same loop and result as the type 0 branch.
        if (byteCount < 0) {
          return 0;
        }
        long toSkip = byteCount;
        while (toSkip > 0) {
          long skipped = stream.skip(toSkip);
          if (skipped > 0) {
            toSkip -= skipped;
          } else {
            // Skip didn't work. Try a single read.
            int b = stream.read();
            if (b == -1) {
              break; // EOF
            } else {
              toSkip--;
            }
          }
        }
        return byteCount - toSkip;
      }
  }

  public int readUInt16() throws IOException {
    switch (type) {
      default:
        // Big-endian: the bytes 0x12 then 0x34 give 0x1234. At end of stream, each missing byte
        // reads as 0xFF.
        return ((stream.read() << 8) & 0xFF00) | (stream.read() & 0xFF);
      case 1:
        // The left operand is evaluated first, so the high byte is read first. EOFException comes
        // from readUInt8.
        return (readUInt8() << 8) | readUInt8();
    }
  }

  public int read(int length, byte[] buffer) throws IOException {
    int amountRead = 0;
    int totalRead = 0;

    switch (type) {
      default:
        int toRead = length;
        // Loops because read may fill less than asked. Returns the number of bytes stored, which
        // is below length only at end of stream.
        while (toRead > 0 && ((amountRead = stream.read(buffer, (length - toRead), toRead)) != -1)) {
          toRead -= amountRead;
        }
        return length - toRead;
      case 1:
        while (totalRead < length && (amountRead = stream.read(buffer, totalRead, length
                - totalRead)) != -1) {
          totalRead += amountRead;
        }

        // Throws only when nothing was read and the stream ended. A short read that got some bytes
        // returns its count, and length 0 returns 0.
        if (totalRead == 0 && amountRead == -1) {
          throw new java.io.EOFException();
        }

        return totalRead;
    }
  }

  @Override
  public ImageHeaderParser.ImageType getImageType(ImageTypeParser parser) throws IOException {
      // The parser advances the stream, so reset in finally rewinds it to its last mark even when
      // parsing throws. The stream must support mark and have been marked beforehand, or reset
      // itself can throw IOException.
      try {
        return parser.getType(stream);
      } finally {
        stream.reset();
      }
  }
}
