/*
 * Dispatches messages for pending results on the given Looper. Message code 1 carries a Pair of a
 * ResultCallback and its ApiResult and delivers the result to the callback. Code 2 carries a
 * BasePendingResult and calls its i method with Status.Z. Any other code is logged with Log.wtf
 * and dropped.
 */
package api.callbacks;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.ApiResult;
import apicalls.StringUtil;
import platform.BaseHandler;

public final class ResultHandler extends BaseHandler {
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                Log.wtf("BasePendingResult", StringUtil.concat("Don't know how to handle message: ", i), new Exception());
                return;
            }
            ((BasePendingResult) message.obj).i(Status.Z);
            return;
        }
        Pair pair = (Pair) message.obj;
        // The result goes to its callback; if the callback throws, the result is released first.
        com.google.android.gms.common.api.ResultCallback callback = (com.google.android.gms.common.api.ResultCallback) pair.first;
        ApiResult result = (ApiResult) pair.second;
        try {
            callback.onResult(result);
        } catch (RuntimeException e) {
            BasePendingResult.m(result);
            // Rethrown after the release so the failure still propagates out of handleMessage.
            throw e;
        }
    }

    public ResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
