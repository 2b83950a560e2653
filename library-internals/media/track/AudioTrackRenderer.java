/*
 * Sets up an output track from an audio header, then passes audio payloads to it as timed samples.
 * f reads the format from the upper four bits of the header on the first call only. It announces a
 * fixed format right away for formats 2, 7 and 8, accepts 10 without one, and throws for any
 * other. g then writes each payload with its timestamp. For format 10, the first packet of type 0
 * supplies the codec config, announced as audio/mp4a-latm, before any sample is written.
 */
package media.track;

import d0.g_2;

import e5.f_2;

import g5.v_2;

import java.util.Collections;

import m3.p0_2;
import m3.q0_2;
import m3.v1_2;

import o4.k1_2;

import r3.y_2;

public final class AudioTrackRenderer extends g_2 {
  /**
   * Indexed by bits 2 and 3 of the header; for header 0x2F, (0x2F >> 2) & 3 = 3, which picks
   * 44100.
   */
  public static final int[] sampleRates = new int[] {5512, 11025, 22050, 44100};
  public int audioFormat;
  /**
   * Set once a format has been sent to the output, which f does for formats 2, 7 and 8, so in g
   * only format 10 can reach the config branch.
   */
  public boolean configSent;
  public boolean configured;

  public AudioTrackRenderer(y_2 output) {
    super(output);
  }

  @Override
  public final boolean f(v_2 data) throws k1_2 {
    if (!configured) {
      int header = data.t();
      audioFormat = (header >> 4) & 0x0F;
      y_2 output = (y_2) this.m;
      if (audioFormat == 2) {
        int sampleRateIndex = (header >> 2) & 0x3;
        int sampleRate = sampleRates[sampleRateIndex];
        p0_2 chain = new p0_2();
        chain.k="audio/mpeg";
        chain.x=1;
        chain.y=sampleRate;
        q0_2 sampleFormat=chain.a();
        output.a(sampleFormat);
        configSent = true;
      } else if (audioFormat == 7 || audioFormat == 8) {
        String mimeType =
            audioFormat == 7 ? "audio/g711-alaw" : "audio/g711-mlaw"; // audio/g711-mlaw = g.711 pcm mu-law
        p0_2 chain = new p0_2();
        chain.k=mimeType;
        chain.x=1;
        chain.y=8000; // 8 khz

        q0_2 sampleFormat=chain.a();
        output.a(sampleFormat);
        configSent = true;
      } else if (audioFormat != 10) {
        // configured stays false after this throw, so the next call decodes the header again.
        throw new k1_2("Audio format not supported: " + audioFormat);
      }
      configured = true;
    } else {
      data.F(1);
    }
    return true;
  }

  @Override
  public final boolean g(long presentationTimeUs, v_2 data) throws v1_2 {
    y_2 output = (y_2) this.m;
    if (audioFormat == 2) {
      int sampleSize = data.c - data.b;
      output.c(sampleSize, data);
      output.e(presentationTimeUs, 1, sampleSize, 0, null);
      return true;
    } else {
      int packetType = data.t();
      if (packetType == 0 && !configSent) {
        byte[] audioSpecificConfig = new byte[data.c - data.b];
        data.b(0, audioSpecificConfig.length, audioSpecificConfig);
        o3.a_2 audioCodecConfig = f_2.u(audioSpecificConfig);
        p0_2 chain = new p0_2();
        chain.k="audio/mp4a-latm";
        chain.h=audioCodecConfig.a;
        chain.x=audioCodecConfig.c;
        chain.y=audioCodecConfig.b;
        chain.m=Collections.singletonList(audioSpecificConfig);
        q0_2 sampleFormat=new q0_2(chain);
        output.a(sampleFormat);
        configSent = true;
        return false;
      } else if (audioFormat == 10 && packetType != 1) {
        return false;
      }
      int size = data.c - data.b;
      output.c(size, data);
      output.e(presentationTimeUs, 1, size, 0, null);
      return true;
    }
  }

}
