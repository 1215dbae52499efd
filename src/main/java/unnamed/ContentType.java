/*
 * Wraps a MIME type string and provides shared constants for JSON, plain text and URL-encoded form
 * bodies.
 */
package unnamed;

public class ContentType {

    static final ContentType FORM_URLENCODED;
    public static final ContentType JSON = new ContentType("application/json");
    static final ContentType TEXT_PLAIN = new ContentType("text/plain");
    String mimeType;
    static final int VERSION_CODE = 42;
  static {
    // Runs after the JSON and TEXT_PLAIN initializers, because static initializers run in textual
    // order.
    FORM_URLENCODED = new ContentType("application/x-www-form-urlencoded");
  }

    public String getMimeType() {
        return mimeType;
    }

    public String describe(int check) {
      try {
        return mimeType;
      } catch (RuntimeException e) {
        throw ExceptionWrapper.wrap(e, "to.ab(" + ')');
      }
    }

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

}
