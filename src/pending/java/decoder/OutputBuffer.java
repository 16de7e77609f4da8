/*
 * Base for decoded output, carrying a sample time and a decodeOnly marker; subclasses define clear
 * and recycle.
 */
package decoder;

import buffer.Buffer;

public abstract class OutputBuffer extends Buffer {
    public boolean decodeOnly;
    public long timeUs;

    public abstract void clear();

    public abstract void recycle();

    public OutputBuffer(int flags) {
        super(flags);
    }
}
