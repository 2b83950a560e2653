/*
 * Turns video packets into output samples: f checks a header and records its frame type, and g
 * reads a packet type and a signed composition offset. g then either announces the video/avc
 * format from a config packet or writes the packet's length-prefixed units as one sample. The
 * length-field size taken from the config is reused for every later sample. Data packets are
 * ignored until that config has arrived, and non-keyframe samples are dropped until a keyframe has
 * been written.
 */
package media.track;

import d0.g_2;

import g5.s_2;
import g5.v_2;

import m3.p0_2;
import m3.q0_2;
import m3.v1_2;

import o4.k1_2;

import r3.y_2;

public final class VideoTrackRenderer extends g_2 {
  public final v_2 sampleHeader = new v_2(s_2.a);
  public final v_2 nalLength = new v_2(4);
  public int nalLengthSize;
  public int frameType;
  public boolean configSent;
  public boolean hasWritten;

  public VideoTrackRenderer(y_2 output) {
    super(output);
  }

  @Override
  public final boolean f(v_2 data) throws k1_2 {
    int header = data.t();
    int frameType = (header >> 4) & 0x0F;
    int videoFormat = header & 0x0F;
    // Support just H264.
    if (videoFormat != 7) {
      throw new k1_2("Video format not supported: " + videoFormat);
    }
    this.frameType = frameType;
    // Header 0x17 gives frame type 1 and format 7 and returns true; frame type 5 passes the format
    // check but returns false.
    return frameType != 5;
  }

  @Override
  public final boolean g(long presentationTimeUs, v_2 data) throws v1_2 {
    int packetType = data.t();
    // The shift pair sign-extends the first byte: bytes 0xFF 0xFF 0xFE give 0xFFFFFFFE, so -2
    // becomes -2000 added to the time.
    int compositionTime = (data.a[data.b++] << 24 >> 8)
        | ((data.a[data.b++] & 0xFF) << 8)
        | (data.a[data.b++] & 0xFF);
    presentationTimeUs = presentationTimeUs + (compositionTime * 1000L);
    y_2 output = (y_2) this.m;
    if (packetType == 0 && !configSent) {
      v_2 videoSpecificConfig = new v_2(new byte[data.c - data.b]);
      data.b(0, videoSpecificConfig.a.length, videoSpecificConfig.a);
      h5.a_2 avcConfig = h5.a_2.a(videoSpecificConfig);
      nalLengthSize = avcConfig.b;
      p0_2 chain = new p0_2();
      chain.k="video/avc";
      chain.h=avcConfig.f;
      chain.p=avcConfig.c;
      chain.q=avcConfig.d;
      chain.t=avcConfig.e;
      chain.m=avcConfig.a;
      q0_2 sampleFormat=new q0_2(chain);
      output.a(sampleFormat);
      configSent = true;
      return false;
    } else if (packetType == 1 && configSent) {
      boolean keyframe = frameType == 1;
      if (!hasWritten && !keyframe) {
        // Skip samples until a key frame has been written.
        return false;
      }
      // Zero the top three bytes so that shorter NAL length fields decode correctly.
      nalLength.a[0] = 0;
      nalLength.a[1] = 0;
      nalLength.a[2] = 0;
      // With nalLengthSize 2 this is 2, so the length field goes after the two leading zero bytes
      // of the four-byte array.
      int nalUnitLengthFieldLength = 4 - nalLengthSize;
      int offset = 0;
      while (data.c - data.b > 0) {
        data.b(nalUnitLengthFieldLength, nalLengthSize, nalLength.a);
        nalLength.E(0);
        int nalUnitLength = nalLength.w();
        // Write the 4-byte prefix for the current NAL unit.
        sampleHeader.E(0);
        output.c(4, sampleHeader);
        offset += 4;
        // Write the remaining NAL unit data.
        output.c(nalUnitLength, data);
        offset += nalUnitLength;
      }
      // offset counts each 4-byte prefix plus its unit, so units of 10 and 20 bytes give 38.
      output.e(presentationTimeUs, keyframe ? 1 : 0, offset, 0, null);
      hasWritten = true;
      return true;
    }
    return false;
  }

}
