package decoder;

import media.InputBuffer;

/**
 * An input buffer is dequeued, filled and queued back, and decoded output is polled separately.
 */
public interface Decoder {
    void setOutputStartTimeUs(long timeUs);

    void queueInputBuffer(InputBuffer inputBuffer);

    Object dequeueInputBuffer();

    Object dequeueOutputBuffer();

    void flush();

    void release();
}
