/*
 * Declares a decoder driven by exchanging buffers: take an input buffer, queue it back, then poll
 * for outputs.
 */
package decoder;

import androidx.media3.decoder.DecoderInputBuffer;

public interface Decoder {
    void setOutputStartTimeUs(long timeUs);

    void queueInputBuffer(DecoderInputBuffer inputBuffer);

    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    void release();
}
