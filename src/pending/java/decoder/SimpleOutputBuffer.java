/*
 * Output buffer base that always passes 0 as the flags to OutputBuffer.
 */
package decoder;

public abstract class SimpleOutputBuffer extends OutputBuffer {
    protected SimpleOutputBuffer() {
        super(0);
    }
}
