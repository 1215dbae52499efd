/*
 * Turns a map of string parameters into a URL query string and serves it as UTF-8 bytes through
 * the ConfigSource data methods. Each of the four getData methods calls buildQueryStringChecked
 * with a guard above 3, so none can reach its IllegalStateException branch and all return the same
 * bytes. The ContentType lookups return null. installContexts, which does not use the map, stores
 * two archives into static fields of other classes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class FormBody implements ConfigSource
{
    static ClientPlayer sessionHandle;
    /**
     * Iterated in the map's own entry order; keys and values are cast to String, so any other type
     * fails with a ClassCastException when the query is built.
     */
    final Map params;
    static final int paramLimit = 6;
    static final int flagLimit = 2;

    @Override
    public byte[] getDataD() throws UnsupportedEncodingException
    {
        return buildQueryStringChecked((byte) 107).getBytes("UTF-8");
    }

    @Override
    public ContentType getById(int index)
    {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ab(" + ')');
        }
    }

    @Override
    public byte[] getDataC() throws UnsupportedEncodingException
    {
        return buildQueryStringChecked((byte) 111).getBytes("UTF-8");
    }

    public FormBody(Map params)
    {
        this.params = params;
    }

    @Override
    public ContentType getNext()
    {
        return null;
    }

    /**
     * Each key and value is form-encoded with URLEncoder, so spaces become '+', and the pairs are
     * joined as key=value separated by '&'. The trailing '&' is then dropped and a '?' prepended.
     * Example: {"a": "b c"} gives "?a=b+c".
     */
    public String buildQueryStringChecked(byte guard) throws UnsupportedEncodingException {
        try {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = this.params.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
                String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                builder.append(key).append("=").append(value).append("&");
            }

            // An empty map yields an empty string with no '?'; with a guard of 3 or less this case
            // throws instead, wrapped with a method tag.
            if (builder.length() == 0) {
                if (guard <= 3) {
                    throw new IllegalStateException();
                }

                return "";
            } else {
                builder.deleteCharAt(builder.length() - 1);
                builder.insert(0, "?");
                return builder.toString();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.au(" + ')');
        }
    }

    @Override
    public ContentType getDefault()
    {
        return null;
    }

    @Override
    public byte[] getDataB(int unused) throws UnsupportedEncodingException {
        try {
            return buildQueryStringChecked((byte) 11).getBytes("UTF-8");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.aw(" + ')');
        }
    }

    @Override
    public byte[] getDataA() throws UnsupportedEncodingException
    {
        return buildQueryStringChecked((byte) 25).getBytes("UTF-8");
    }

    @Override
    public ContentType getPrevious()
    {
        return null;
    }

    /**
     * Same output as buildQueryStringChecked, but any failure inside propagates without being
     * wrapped.
     */
    public String buildQueryString() throws UnsupportedEncodingException
    {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.params.entrySet().iterator();

        while (iterator.hasNext())
        {
            Entry entry = (Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0)
        {
            return "";
        }
        else
        {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
    }

    /**
     * Stores the two archives into static fields of SpotAnimationDefinition and ArchiveRegistry;
     * the third parameter is ignored.
     */
    public static void installContexts(Archive definitionsArchive, Archive definitions2, int unused) {
        try {
            SpotAnimationDefinition.archive = definitionsArchive;
            ArchiveRegistry.archive = definitions2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "tf.ab(" + ')');
        }
    }
}
