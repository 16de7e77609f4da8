/*
 * Static one-line wrappers over platform and JDK calls: the photo picker limit, camera
 * dynamic-range profiles, an accessibility action, the back-invoked dispatcher, a typed Bundle
 * read, Cleaner and AudioManager queries. Each method forwards its arguments or casts them, with
 * no logic and no platform version checks. Callers must only reach a method on devices where the
 * wrapped API exists. The asX methods throw ClassCastException for an object of any other type.
 */
package app.steps;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import backdispatch.A_2;
import backdispatch.q_2;

import java.io.Serializable;
import java.lang.ref.Cleaner;
import java.util.List;
import java.util.Set;

public abstract class PlatformApi {
    public static int getPickImagesMaxLimit() {
        return MediaStore.getPickImagesMaxLimit();
    }

    public static CameraCharacteristics.Key dynamicRangeProfilesKey() {
        return CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES;
    }

    /**
     * An unchecked cast, so a non-DynamicRangeProfiles value throws ClassCastException.
     */
    public static DynamicRangeProfiles asDynamicRangeProfiles(Object obj) {
        return (DynamicRangeProfiles) obj;
    }

    public static AccessibilityNodeInfo.AccessibilityAction showTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Looks up the dispatcher from the view's attached hierarchy, so the result can be null when
     * the view has no dispatcher available.
     */
    public static OnBackInvokedDispatcher findViewBackDispatcher(View view) {
        return view.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getComponentBackDispatcher(q_2 backDispatcherOwner) {
        return backDispatcherOwner.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher asBackInvokedDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    /**
     * The typed overload returns null if the key is missing or its value is not a Boolean. The key
     * matches the one SubmitHelpfulFeedback writes.
     */
    public static Serializable getHasHelpful(Bundle bundle) {
        return bundle.getSerializable("has_helpful", Boolean.class);
    }

    /**
     * The runnable runs at most once, either when the object becomes phantom reachable or when
     * cleanUp is called. It must not hold a reference to the object, or the object is never
     * collected.
     */
    public static Cleaner.Cleanable registerCleaner(Cleaner cleaner, Object obj, Runnable runnable) {
        return cleaner.register(obj, runnable);
    }

    /**
     * Each call creates a new Cleaner with its own background thread.
     */
    public static Cleaner createCleaner() {
        return Cleaner.create();
    }

    public static List getAudioDevicesForAttributes(AudioManager audioManager, AudioAttributes audioAttributes) {
        // Returns the output devices the system would route audio with these attributes to.
        return audioManager.getAudioDevicesForAttributes(audioAttributes);
    }

    public static Set getSupportedProfiles(DynamicRangeProfiles dynamicRangeProfiles) {
        return dynamicRangeProfiles.getSupportedProfiles();
    }

    /**
     * The int is the callback's priority. Callbacks registered at higher priority receive back
     * events first.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, int i, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(i, onBackInvokedCallback);
    }

    public static void unregisterBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, A_2 backCallbackAdapter) {
        // 1000000 is the overlay priority
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallbackAdapter);
    }

    public static void cleanUp(Cleaner.Cleanable cleanable) {
        // Runs the registered action if it has not run yet and deregisters it. A second call does
        // nothing.
        cleanable.clean();
    }

    /**
     * The same call as getAudioDevicesForAttributes, so both methods return identical results.
     */
    public static List getAudioDevicesList(AudioManager audioManager, AudioAttributes audioAttributes) {
        return audioManager.getAudioDevicesForAttributes(audioAttributes);
    }

    public static void unregisterBackCallbackCompat(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // The same call as unregisterBackCallback.
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback);
    }

    public static List getDirectProfilesForAttributes(AudioManager audioManager, AudioAttributes audioAttributes) {
        // Returns the audio profiles that can be played directly, without mixing, for these
        // attributes.
        return audioManager.getDirectProfilesForAttributes(audioAttributes);
    }
}
