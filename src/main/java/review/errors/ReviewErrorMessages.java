/*
 * Maps the review error codes -1, -2 and -100 to a guidance message in messages and to a constant
 * name in names. Both maps are filled once when the class loads.
 */
package review.errors;

import java.util.HashMap;

public abstract class ReviewErrorMessages {

    public static final HashMap messages;
    public static final HashMap names;

    static {
        // Keys are boxed Integers, so a lookup with a Long or an unlisted code returns null.
        HashMap hashMap = new HashMap();
        messages = hashMap;
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        messages.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        messages.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");

        HashMap hashMap2 = new HashMap();
        names = hashMap2;
        names.put(-1, "PLAY_STORE_NOT_FOUND");
        names.put(-2, "INVALID_REQUEST");
        names.put(-100, "INTERNAL_ERROR");
    }
}
