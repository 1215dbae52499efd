/*
 * An empty annotation whose empty @Target list permits use only as a member type inside other
 * annotations.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface MarkerAnnotation {

}
