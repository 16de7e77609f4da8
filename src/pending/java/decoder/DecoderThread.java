/*
 * Runs one of three jobs, chosen by which constructor set type and target. Type 0 keeps calling
 * SimpleDecoder.decodeNextBuffer until it returns false. Type 1 sets this thread's priority value
 * to 9 and then runs the Runnable given to Thread. Any other type hands the string target to a new
 * TaskRunner.
 */
package decoder;

import android.os.Process;

import tasks.TaskRunner;
import threading.PriorityThreadFactory;

public final class DecoderThread extends Thread {
    // 0: decoder loop, 1: runnable at raised priority, 2: task for a string
    public final int type;
    public final Object target;

    public DecoderThread(SimpleDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.type = 0;
        this.target = decoder;
    }

    public DecoderThread(String argument) {
        super();
        this.type = 2;
        this.target = argument;
    }

    public DecoderThread(PriorityThreadFactory factory, Runnable runnable) {
        super(runnable);
        this.type = 1;
        this.target = factory;
    }

    @Override
    public final void run() {
        int threadType = this.type;
        Object targetObject = this.target;
        switch (threadType) {
            case 0: {
                SimpleDecoder simpleDecoder = (SimpleDecoder)targetObject;
                try {
                    while (simpleDecoder.decodeNextBuffer()) {
                    }
                    return;
                }
                catch (InterruptedException interruptedException) {
                    // An interrupt while the decoder waits for work ends this thread with an
                    // IllegalStateException.
                    throw new IllegalStateException(interruptedException);
                }
            }
            case 1: {
                Process.setThreadPriority(9);
                super.run();
                return;
            }
        }
        // There is no case 2 label; type 2 reaches this line by falling out of the switch.
        new TaskRunner(null).execute((String)targetObject);
    }
}
