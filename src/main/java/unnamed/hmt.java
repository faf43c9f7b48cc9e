package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that was written in Kotlin (the Kotlin compiler's class metadata marker). It
 * carries nothing; it stays readable at run time like the compiler's own marker.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface hmt {
}
