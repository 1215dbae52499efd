/*
 * Declares an annotation that its empty @Target makes applicable to no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTarget {

}
