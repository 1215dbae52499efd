/*
 * Declares an interface for reading raw byte arrays, whose getters may throw
 * UnsupportedEncodingException, and for fetching ContentType values by id or as the default,
 * previous or next one.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface ConfigSource {
    byte[] getDataA() throws UnsupportedEncodingException;

    ContentType getDefault();

    byte[] getDataB(int index) throws UnsupportedEncodingException;

    byte[] getDataC() throws UnsupportedEncodingException;

    ContentType getPrevious();

    byte[] getDataD() throws UnsupportedEncodingException;

    ContentType getById(int id);

    ContentType getNext();
}
