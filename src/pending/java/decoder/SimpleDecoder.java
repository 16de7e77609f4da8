/*
 * Decodes on its own DecoderThread using fixed pools of input and output buffers, and lock guards
 * all shared state. A caller dequeues a free input buffer, fills it and queues it back. The thread
 * waits until an input is queued and an output buffer is free, runs decodeInternal, then either
 * queues the output or recycles it. Callers poll dequeueOutputBuffer and return buffers through
 * releaseOutputBuffer. A stored exception ends the thread and is rethrown by later dequeue and
 * queue calls.
 */
package decoder;

import java.util.ArrayDeque;

import errors.DecoderException;
import media.InputBuffer;
import util.ViewBindings;

public abstract class SimpleDecoder implements Decoder {
    /**
     * Set by flush; the decode thread reads and clears it, passes it to decodeInternal as reset,
     * and drops any output that finishes while it is set.
     */
    public boolean flushed;
    public boolean released;
    public final Object lock = new Object();
    /**
     * Used as a stack: slots below availableInputBufferCount are free, and the others are with the
     * caller, queued or being decoded. The output pool works the same way.
     */
    public final DecoderInputBuffer[] availableInputBuffers;
    public int availableInputBufferCount;
    public final OutputBuffer[] availableOutputBuffers;
    public int availableOutputBufferCount;
    public final DecoderThread decodeThread;
    /**
     * The caller holds at most one input buffer at a time; this field is null when it holds none.
     */
    public DecoderInputBuffer dequeuedInputBuffer;
    public DecoderException exception;
    /**
     * Long.MIN_VALUE + 1 marks that no start time is set, so every sample is output.
     */
    public long outputStartTimeUs = -9223372036854775807L;
    public final ArrayDeque queuedInputBuffers = new ArrayDeque();
    public final ArrayDeque queuedOutputBuffers = new ArrayDeque();

    public SimpleDecoder(DecoderInputBuffer[] decoderInputBufferArray, OutputBuffer[] outputBufferArray) {
        this.availableInputBuffers = decoderInputBufferArray;
        this.availableInputBufferCount = decoderInputBufferArray.length;
        for (int i = 0; i < this.availableInputBufferCount; ++i) {
            // The abstract factories fill the pools in place and run here, before any subclass
            // field initialisers.
            this.availableInputBuffers[i] = this.createInputBuffer();
        }
        this.availableOutputBuffers = outputBufferArray;
        this.availableOutputBufferCount = outputBufferArray.length;
        for (int i = 0; i < this.availableOutputBufferCount; ++i) {
            this.availableOutputBuffers[i] = this.createOutputBuffer();
        }
        this.decodeThread = new DecoderThread(this);
        // Started only after both pools are filled, because the decode loop reads them right away.
        this.decodeThread.start();
    }

    @Override
    public final void setOutputStartTimeUs(long timeUs) {
        Object monitor = this.lock;
        synchronized (monitor) {
            // E.g. with a pool of 2 and one buffer dequeued, the count is 1, so the check fails
            // unless flushed is set.
            boolean canSet = this.availableInputBufferCount == this.availableInputBuffers.length || this.flushed;
            ViewBindings.checkState(canSet);
            this.outputStartTimeUs = timeUs;
            return;
        }
    }

    @Override
    public final void queueInputBuffer(InputBuffer inputBuffer) {
        DecoderInputBuffer decoderInputBuffer = inputBuffer;
        this.queueInputBufferInternal(decoderInputBuffer);
    }

    @Override
    public final Object dequeueInputBuffer() {
        try {
            DecoderInputBuffer decoderInputBuffer;
            Object monitor = this.lock;
            synchronized (monitor) {
                if (this.exception != null) {
                    throw this.exception;
                }
                boolean noneDequeued = this.dequeuedInputBuffer == null;
                ViewBindings.checkState(noneDequeued);
                // Pops the top free buffer. With none free it returns null and records null, so a
                // later call can try again.
                decoderInputBuffer = this.availableInputBufferCount == 0 ? null : this.availableInputBuffers[--this.availableInputBufferCount];
                this.dequeuedInputBuffer = decoderInputBuffer;
                return decoderInputBuffer;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public abstract DecoderInputBuffer createInputBuffer();

    @Override
    public final void flush() {
        Object monitor = this.lock;
        synchronized (monitor) {
            this.flushed = true;
            // The caller's held buffer is taken back into the pool, so queueing it afterwards
            // fails the check in queueInputBufferInternal.
            if (this.dequeuedInputBuffer != null) {
                this.dequeuedInputBuffer.clear();
                this.availableInputBuffers[this.availableInputBufferCount++] = this.dequeuedInputBuffer;
                this.dequeuedInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                DecoderInputBuffer decoderInputBuffer = (DecoderInputBuffer)this.queuedInputBuffers.removeFirst();
                decoderInputBuffer.clear();
                this.availableInputBuffers[this.availableInputBufferCount++] = decoderInputBuffer;
            }
            // An output being decoded at this moment is not touched here; the thread recycles it
            // when it finds flushed set.
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((OutputBuffer)this.queuedOutputBuffers.removeFirst()).recycle();
            }
            return;
        }
    }

    public abstract OutputBuffer createOutputBuffer();

    public abstract DecoderException createUnexpectedDecodeException(Throwable error);

    public abstract DecoderException decodeInternal(DecoderInputBuffer inputBuffer, OutputBuffer outputBuffer, boolean reset);

    public final boolean decodeNextBuffer() throws InterruptedException {
        DecoderException decodeException;
        block16: {
            OutputBuffer outputBuffer;
            DecoderInputBuffer decoderInputBuffer;
            boolean wasFlushed;
            Object monitor = this.lock;
            synchronized (monitor) {
                // Rechecks after every wake, since release also notifies. Returning false ends the
                // loop in DecoderThread.
                while (true) {
                    if (this.released) {
                        return false;
                    }
                    if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) break;
                    this.lock.wait();
                }
                decoderInputBuffer = (DecoderInputBuffer)this.queuedInputBuffers.removeFirst();
                outputBuffer = this.availableOutputBuffers[--this.availableOutputBufferCount];
                // Reading and clearing under the lock means reset is passed as true once, for the
                // first input taken after one or more flushes.
                wasFlushed = this.flushed;
                this.flushed = false;
            }
            // An input with flag 4 only copies that flag to the output; it gets no timestamp, no
            // start-time check and no decodeInternal call.
            if (decoderInputBuffer.hasFlag(4)) {
                outputBuffer.addFlag(4);
            } else {
                outputBuffer.timeUs = decoderInputBuffer.timeUs;
                if (decoderInputBuffer.hasFlag(134217728)) {
                    outputBuffer.addFlag(134217728);
                }
                long inputTimeUs = decoderInputBuffer.timeUs;
                monitor = this.lock;
                synchronized (monitor) {
                    boolean shouldOutput = true;
                    // E.g. with a start of 1000 and an input time of 500, the sample is still
                    // decoded, but its output is recycled below instead of queued.
                    if (this.outputStartTimeUs != -9223372036854775807L) {
                        shouldOutput = inputTimeUs >= this.outputStartTimeUs;
                    }
                    if (!shouldOutput) {
                        outputBuffer.decodeOnly = true;
                    }
                }
                try {
                    decodeException = this.decodeInternal(decoderInputBuffer, outputBuffer, wasFlushed);
                }
                catch (RuntimeException runtimeException) {
                    decodeException = this.createUnexpectedDecodeException(runtimeException);
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    decodeException = this.createUnexpectedDecodeException(outOfMemoryError);
                }
                if (decodeException != null) break block16;
            }
            monitor = this.lock;
            synchronized (monitor) {
                // A flush during decodeInternal leaves flushed set, so this output is dropped and
                // the next input is decoded with reset true.
                if (this.flushed) {
                    outputBuffer.recycle();
                } else if (outputBuffer.decodeOnly) {
                    outputBuffer.recycle();
                } else {
                    this.queuedOutputBuffers.addLast(outputBuffer);
                }
                // The input always returns to the pool cleared, whether its output was kept or
                // dropped.
                decoderInputBuffer.clear();
                this.availableInputBuffers[this.availableInputBufferCount++] = decoderInputBuffer;
            }
            return true;
        }
        Object exceptionMonitor = this.lock;
        synchronized (exceptionMonitor) {
            // Returning false stops the decode loop; callers see the error on their next queue or
            // dequeue.
            this.exception = decodeException;
        }
        return false;
    }

    @Override
    public final OutputBuffer dequeueOutputBuffer() {
        try {
            Object monitor = this.lock;
            synchronized (monitor) {
                if (this.exception != null) {
                    throw this.exception;
                }
                // exception is checked first, so an error surfaces even while decoded outputs are
                // waiting.
                if (this.queuedOutputBuffers.isEmpty()) {
                    return null;
                }
                return (OutputBuffer)this.queuedOutputBuffers.removeFirst();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void queueInputBufferInternal(DecoderInputBuffer decoderInputBuffer) {
        try {
            Object monitor = this.lock;
            synchronized (monitor) {
                if (this.exception != null) {
                    throw this.exception;
                }
                boolean isDequeued = decoderInputBuffer == this.dequeuedInputBuffer;
                // Only the buffer last handed out by dequeueInputBuffer may be queued.
                ViewBindings.checkArgument(isDequeued);
                this.queuedInputBuffers.addLast(decoderInputBuffer);
                // The queue cannot be empty right after addLast, so waking depends only on a free
                // output buffer; notify is enough because only the decode thread waits on lock.
                if (!this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0) {
                    this.lock.notify();
                }
                this.dequeuedInputBuffer = null;
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
        Object monitor = this.lock;
        synchronized (monitor) {
            // The buffer is cleared and pushed back, and the thread is woken if an input was
            // waiting for an output slot.
            outputBuffer.clear();
            this.availableOutputBuffers[this.availableOutputBufferCount++] = outputBuffer;
            if (this.queuedInputBuffers.isEmpty()) return;
            if (this.availableOutputBufferCount <= 0) return;
            this.lock.notify();
            return;
        }
    }

    @Override
    public final void release() {
        Object monitor = this.lock;
        synchronized (monitor) {
            // A decode already running finishes before the loop sees released; the join below
            // waits for it.
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        }
        catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
            return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site. The method never returns; its
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
