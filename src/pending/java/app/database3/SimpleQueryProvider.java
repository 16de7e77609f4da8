/*
 * Marker subtype of QueryProvider that adds no methods.
 */
package app.database3;

public interface SimpleQueryProvider extends QueryProvider {
}
