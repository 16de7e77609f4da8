/*
 * Declares a marker annotation with no members, kept at runtime for reflection.
 */
package serialization.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {
}
