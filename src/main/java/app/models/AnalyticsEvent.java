/*
 * Contract for anything that can report an analytics event name.
 */
package app.models;

public interface AnalyticsEvent {
    String getEventName();
}
