/*
 * Holds the encryption details of one sample (IV, key, mode, pattern block counts and subsample
 * byte arrays) around a MediaCodec.CryptoInfo that every constructor path creates. A type other
 * than 1 wraps that CryptoInfo in a CryptoInfoWrapper. Type 1 uses an FK only when Ms.a is at
 * least 24.
 */
package decoder;

import android.media.MediaCodec;

import com.google.android.gms.internal.ads.FK;
import com.google.android.gms.internal.ads.Ms;

public final class CryptoSample {
    public byte[] iv;
    public int mode;
    public byte[] key;
    public int patternEncryptedBlocks;
    public int patternClearBlocks;
    public int subsampleCount;
    public int[] clearBytes;
    public int[] encryptedBytes;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final Object cryptoDelegate;

    public CryptoSample(int type) {
        if (type != 1) {
            MediaCodec.CryptoInfo cryptoInfo1 = new MediaCodec.CryptoInfo();
            this.cryptoInfo = cryptoInfo1;
            this.cryptoDelegate = new CryptoInfoWrapper(cryptoInfo1);
            return;
        }
        MediaCodec.CryptoInfo cryptoInfo1 = new MediaCodec.CryptoInfo();
        this.cryptoInfo = cryptoInfo1;
        // For type 1 with Ms.a below 24, cryptoDelegate stays null.
        this.cryptoDelegate = Ms.a >= 24 ? new FK(cryptoInfo1) : null;
    }

    public final void addClearBytes(int n) {
        // A zero count leaves clearBytes unallocated, so it may remain null.
        if (n == 0) {
            return;
        }
        // The first non-zero call installs the same one-element array as
        // cryptoInfo.numBytesOfClearData, so later sums show up there; e.g. calls with 3 then 5
        // leave element 0 at 8.
        if (this.clearBytes == null) {
            int[] newClearBytes = new int[1];
            this.clearBytes = newClearBytes;
            this.cryptoInfo.numBytesOfClearData = newClearBytes;
        }
        int[] currentClearBytes = this.clearBytes;
        currentClearBytes[0] = currentClearBytes[0] + n;
    }
}
