/*
 * Pairs an in-process lock, shared by every instance with the same name, with an optional
 * operating-system lock on a ".lck" file in the given directory. lock takes the thread lock first
 * and then tries the file lock. unlock closes the channel and then releases the thread lock, so
 * each lock call needs one matching unlock on the same thread.
 */
package app.filelock

import app.di.TextHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileLock(name: String, file: File?, private val shared: Boolean) {
    private val threadLock: Lock
    private val lockFile: File?
    private var channel: FileChannel? = null
    fun lock(shared: Boolean) {
        threadLock.lock()
        if (shared) {
            try {
                if (lockFile != null) {
                    lockFile.parentFile?.mkdirs()
                    channel = FileOutputStream(lockFile).channel
                    // This blocks until no other process holds the lock on this file.
                    channel!!.lock()
                } else throw IOException("No lock directory was provided.")
            } catch (ioe: IOException) {
                try {
                    channel?.close()
                } catch (e: IOException) {
                }
                channel = null
            }
        }
    }

    fun unlock() {
        // Closing the channel releases the file lock.
        if (channel != null) {
            try {
                channel!!.close()
            } catch (ioe: IOException) {
            }
        }
        threadLock.unlock()
    }

    companion object {
        // One in-process lock per name, shared by all instances
        private val lockCache = HashMap<String, Lock>()
    }

    init {
        lockFile = if (file != null) File(file, TextHelper.withSuffix(name, ".lck")) else null
        // The map is guarded because HashMap is not thread-safe, so constructors running at the
        // same time with one name all get the same lock.
        threadLock = synchronized(lockCache) {
            lockCache.getOrPut(name) {
                ReentrantLock()
            }
        }
    }
}
