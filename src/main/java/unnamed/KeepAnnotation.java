package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class, interface, method, field or constructor that the code reaches by name (callbacks
 * from the native layer, reflection), so that shrinking keeps it as it is.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface KeepAnnotation {
}
