/* Stand-in for the maker's framework, written from its callers in the Job back end. */
package common.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the Direct API that <code>DirectFactory</code> hands out under that name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Direct {

	String name();
}
