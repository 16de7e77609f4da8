/*
 * Contract for anything that can report an analytics parameter name.
 */
package app.models;

public interface AnalyticsParam {
    String getParamName();
}
