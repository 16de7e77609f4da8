/*
 * Lists analytics events for the scan flow, each tied to a fixed event-name string that
 * getEventName returns to meet the AnalyticsEvent contract. Each constant stores its name when it
 * is constructed. getEntries hands out an entries list that is built once from values() when the
 * enum class is initialised.
 */
package scan;

import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import app.models.AnalyticsEvent;
import kotlin.enums.EnumEntries;

public enum ScanEvent implements AnalyticsEvent {
    SCAN_STARTED("fb_scan_started"),
    SCAN_SUBJECT_SELECTED("fb_scan_subject_selected"),
    SCAN_ZOOM_SELECTED("fb_scan_zoom_selected"),
    SCAN_CAPTURED("fb_scan_captured"),
    SCAN_CROPPED("fb_scan_cropped"),
    SCAN_FINISHED("fb_scan_finished"),
    SCAN_FINISHED_AGAIN("fb_scan_finished_again"),
    SCAN_EDITED("fb_scan_edited"),
    REWARDED_ADS_CLICKED("fb_rewared_ads_clicked")
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String eventName;

    ScanEvent(String eventName) {
        this.eventName = eventName;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    @Override
    public String getEventName() {
        return eventName;
    }

}
