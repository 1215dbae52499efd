/*
 * Keeps outgoing HTTPS request headers in a name-to-value map. A second map holds content types
 * with weights, and the Accept header value is rebuilt from it whenever a weight is set. Callers
 * fill the maps through the put, remove, content-type, authorization and accept methods, then copy
 * the header map onto an HttpsURLConnection with one of the apply methods. Changes made after
 * applying reach a connection only if an apply method runs again. The static drawPanel does not
 * touch the header state: it reads shared static client fields and draws a title screen, a loading
 * bar and one of several login layouts chosen by screen state.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * An instance owns two mutable maps and a formatter and has no synchronization, so concurrent
 * callers would race on the same HashMaps. The getters hand out the header map itself, so outside
 * code can change what the apply methods send.
 */
public class HeaderBuilder {

    /**
     * Same text as the key that setContentType, setContentTypeFor, clearContentType and
     * removeContentType write or remove; those methods use the literal directly, so changing this
     * constant alone changes none of them.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Raw map from header name to header value. Every apply method casts both key and value to
     * String, so a non-String entry stored through one of the getters would raise
     * ClassCastException only when headers are applied. Keys are case-sensitive, so "accept" and
     * "Accept" would be two separate entries, and HashMap gives no fixed order for
     * setRequestProperty calls.
     */
    final Map headers = new HashMap<>();
    /**
     * Same text as the key that refreshAcceptHeader, resetAccept, reapplyAccept and rebuildAccept
     * replace; those methods also use the literal directly.
     */
    static final String ACCEPT = "Accept";
    /**
     * Raw map from ContentType to a Float weight. The write paths in this class clamp the weight
     * into 0..1 before storing it and then rebuild the Accept entry in headers. Putting the same
     * type again replaces its weight instead of adding a second entry.
     */
    final Map qualities = new HashMap<>();
    /**
     * The "0.##" pattern with Locale.ROOT symbols always uses '.' as the decimal separator,
     * whatever the default locale. The pattern also drops trailing zeros: 0.5f widens to 0.5 and
     * prints "0.5", and 0.8f widens to 0.800000011920929 and prints "0.8". The default HALF_EVEN
     * rounding turns 0.125f into "0.12".
     */
    final DecimalFormat qualityFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Replaces any earlier Content-Type with whatever contentType.describe returns. A null
     * contentType fails with NullPointerException on the describe call, and that exception is not
     * wrapped here.
     */
    public void setContentType(ContentType contentType) {
        this.headers.put("Content-Type", contentType.describe(1400863482));
    }

    /**
     * Copies each stored header onto the connection; setRequestProperty overwrites any value
     * already set there under the same key. With a non-empty map, the junkParam check fails on the
     * first pass before any header is set, so the connection is left untouched. With an empty map
     * the loop body never runs and no check happens.
     */
    public void applyHeaders(HttpsURLConnection connection, int junkParam) {
        try {
            Iterator iterator = this.headers.entrySet().iterator();

            while(iterator.hasNext()) {
                // Checked once per entry, so a failing value aborts on the first entry. Valid
                // values must be above 1058776555.
                if(junkParam <= 1058776555) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry)iterator.next();
                // HttpURLConnection.setRequestProperty throws IllegalStateException once the
                // connection is connected, so this has to run before the request is opened. That
                // exception is wrapped below like any other RuntimeException.
                connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the loop, including ClassCastException from a non-String
            // entry, is rethrown as whatever ExceptionWrapper.wrap returns, tagged with a fixed
            // string.
            throw ExceptionWrapper.wrap(e, "rs.ab(" + ')');
        }
    }

    /**
     * Returns the live header map rather than a copy; junkParam plays no part in the result.
     */
    public Map getHeaders(int junkParam) {
        try {
            return this.headers;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.aw(" + ')');
        }
    }

    /**
     * A null or empty name is ignored silently, and a null value is stored as an empty string. The
     * junkParam check comes before the isEmpty test, so putHeader("", "x", (byte) 0) still throws.
     * The callers in this class pass 66, 32, 81 and 71, which all pass the check.
     */
    public void putHeader(String headerName, String headerValue, byte junkParam) {
        try {
            if(headerName != null) {
                // Any byte of 1 or more passes; 0 and all negative bytes throw.
                if(junkParam <= 0) {
                    throw new IllegalStateException();
                }

                if(!headerName.isEmpty()) {
                    // Repeats the earlier test; by this point junkParam has already been checked,
                    // so this test cannot fail unless the first one was passed.
                    if(junkParam <= 0) {
                        throw new IllegalStateException();
                    }

                    // put replaces an existing value for the same name, so the latest call wins.
                    this.headers.put(headerName, null != headerValue?headerValue:"");
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.at(" + ')');
        }
    }

    /**
     * Only junkParam values below -1255457606 pass the check. So removeHeader("X", 0) throws while
     * removeHeader(null, 0) returns quietly, because the check runs only for a non-null name.
     */
    public void removeHeader(String headerName, int junkParam) {
        try {
            if(headerName != null) {
                if(junkParam >= -1255457606) {
                    throw new IllegalStateException();
                }

                if(!headerName.isEmpty()) {
                    if(junkParam >= -1255457606) {
                        throw new IllegalStateException();
                    }

                    // Removing a name that is not present leaves the map unchanged.
                    this.headers.remove(headerName);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.ae(" + ')');
        }
    }

    /**
     * The stored value is the scheme string, one space and the token: for scheme text S and token
     * T, the header becomes "S T". String.format prints a null token as "null", so a null token
     * yields "S null" rather than clearing the header. The byte 66 passes putHeader's positive
     * check.
     */
    void setAuthorization(AuthScheme scheme, String token, int junkParam) {
        try {
            this.putHeader("Authorization", String.format("%s %s", new Object[]{scheme.getSchemeOrDefault(-1618097958), token}), (byte)66);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.ao(" + ')');
        }
    }

    /**
     * Same effect as removeHeader without the junkParam check or exception wrapping; null, empty
     * and absent names change nothing.
     */
    public void removeHeaderIfPresent(String headerName) {
        if(headerName != null) {
            if(!headerName.isEmpty()) {
                this.headers.remove(headerName);
            }
        }

    }

    /**
     * Stores an Authorization header using the BEARER scheme, delegating to setAuthorization and
     * wrapping any failure with its own tag.
     */
    public void setAuthorizationToken(String token, byte junkParam) {
        try {
            this.setAuthorization(AuthScheme.BEARER, token, 953013274);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.aj(" + ')');
        }
    }

    /**
     * Same map write as setContentType, but a failure such as a null contentType is rethrown
     * through ExceptionWrapper with a tag.
     */
    public void setContentTypeFor(ContentType contentType, int junkParam) {
        try {
            this.headers.put("Content-Type", contentType.describe(508537254));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.av(" + ')');
        }
    }

    /**
     * Drops Content-Type if present; calling it with no Content-Type set is a no-op.
     */
    public void clearContentType(int junkParam) {
        try {
            this.headers.remove("Content-Type");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.au(" + ')');
        }
    }

    /**
     * Registers the type with full weight 1.0, so buildAcceptValue lists it without a ";q="
     * suffix. Adding a type already present resets its weight to 1.0.
     */
    public void addAccept(ContentType contentType, int junkParam) {
        try {
            float defaultQuality = 1.0F;
            this.putQuality(contentType, defaultQuality, 1381500477);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.an(" + ')');
        }
    }

    /**
     * Returns the same live map as the other getters.
     */
    public Map getHeaderMap() {
        return this.headers;
    }

    /**
     * The old Accept entry is removed first so that an empty quality map leaves no stale Accept
     * header behind. Because the removal happens before the junkParam test, a call with
     * -1319876198 on a non-empty map throws after Accept is already gone.
     */
    void refreshAcceptHeader(int junkParam) {
        try {
            this.headers.remove("Accept");
            if(!this.qualities.isEmpty()) {
                if(junkParam != -1319876198) {
                    // Only the value -1319876198 is rejected here; the callers in this class pass
                    // other values, so the rebuild proceeds.
                    this.headers.put("Accept", this.buildAcceptValue(480488005));
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.ai(" + ')');
        }
    }

    /**
     * Copies the entries into a list so that sorting never reorders or mutates the quality map,
     * then joins them in the order FloatEntryComparator defines. For two types A at 1.0 and B at
     * 0.5, ordered A first, the result is "A,B;q=0.5", where A and B stand for the text each
     * describe call returns. An empty map gives "".
     */
    String buildAcceptValue(int junkParam) {
        try {
            ArrayList entries = new ArrayList(this.qualities.entrySet());
            Collections.sort(entries, new FloatEntryComparator(this));
            StringBuilder headerBuilder = new StringBuilder();
            Iterator iterator = entries.iterator();

            while(iterator.hasNext()) {
                // A junkParam of -1450104541 throws on the first entry; any other value lets the
                // loop run.
                if(junkParam == -1450104541) {
                    throw new IllegalStateException();
                }

                Map.Entry entry = (Map.Entry)iterator.next();
                // A comma goes before every entry except the first, with no space after it.
                if(headerBuilder.length() > 0) {
                    if(junkParam == -1450104541) {
                        throw new IllegalStateException();
                    }

                    headerBuilder.append(",");
                }

                headerBuilder.append(((ContentType)entry.getKey()).describe(-1259229453));
                float quality = ((Float)entry.getValue()).floatValue();
                // Full weight is left implicit. A weight of 0 still prints as ";q=0", and a NaN
                // weight fails this test and prints no suffix.
                if(quality < 1.0F) {
                    // The float is widened to double before formatting; the two-digit limit hides
                    // the widening error, so 0.7f prints "0.7".
                    String formattedQuality = this.qualityFormat.format((double)quality);
                    headerBuilder.append(";q=").append(formattedQuality);
                }
            }

            return headerBuilder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.al(" + ')');
        }
    }

    /**
     * Same copy loop as applyHeaders with no junkParam check and no wrapping, so
     * ClassCastException or setRequestProperty failures reach the caller unchanged.
     */
    public void applyAllHeaders(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            connection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }

    }

    /**
     * Identical in effect to applyAllHeaders: every stored header is set on conn, overwriting
     * same-named properties.
     */
    public void applyStoredHeaders(HttpsURLConnection conn) {
        Iterator iterator = this.headers.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry header = (Map.Entry)iterator.next();
            conn.setRequestProperty((String)header.getKey(), (String)header.getValue());
        }

    }

    /**
     * Identical in effect to applyAllHeaders; a map emptied earlier leaves the connection
     * untouched.
     */
    public void applyPlainHeaders(HttpsURLConnection conn) {
        Iterator iterator = this.headers.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry header = (Map.Entry)iterator.next();
            conn.setRequestProperty((String)header.getKey(), (String)header.getValue());
        }

    }

    /**
     * Builds the same string as buildAcceptValue, minus the junkParam check and the exception
     * wrapping.
     */
    String buildAcceptHeader() {
        ArrayList entries = new ArrayList(this.qualities.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder headerBuilder = new StringBuilder();
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(headerBuilder.length() > 0) {
                headerBuilder.append(",");
            }

            headerBuilder.append(((ContentType)entry.getKey()).describe(1160458492));
            float quality = ((Float)entry.getValue()).floatValue();
            if(quality < 1.0F) {
                String formattedQuality = this.qualityFormat.format((double)quality);
                headerBuilder.append(";q=").append(formattedQuality);
            }
        }

        return headerBuilder.toString();
    }

    /**
     * Returns the live header map; changes made through it are what the apply methods later send.
     */
    public Map getHeaderStore() {
        return this.headers;
    }

    /**
     * Returns the field itself rather than a new map, so writes through the result change this
     * builder.
     */
    public Map getHeaderCopy() {
        return this.headers;
    }

    /**
     * Also returns the field itself; later changes to the builder show up in the returned map.
     */
    public Map getHeaderSnapshot() {
        return this.headers;
    }

    /**
     * Same rule as putHeader without its junkParam check: null or empty keys are skipped, and a
     * null value becomes "".
     */
    public void putHeaderIfNotEmpty(String key, String value) {
        if(key != null) {
            if(!key.isEmpty()) {
                this.headers.put(key, null != value?value:"");
            }
        }

    }

    /**
     * Same behaviour as putHeaderIfNotEmpty; a repeated key overwrites the earlier value.
     */
    public void putHeaderValue(String key, String value) {
        if(key != null) {
            if(!key.isEmpty()) {
                this.headers.put(key, null != value?value:"");
            }
        }

    }

    /**
     * Same rebuild as refreshAcceptHeader without its guard. The -658205318 passed to
     * buildAcceptValue differs from that method's rejected value, so no exception comes from the
     * check.
     */
    void resetAccept() {
        this.headers.remove("Accept");
        if(!this.qualities.isEmpty()) {
            this.headers.put("Accept", this.buildAcceptValue(-658205318));
        }

    }

    /**
     * Same guarded removal as removeHeaderIfPresent.
     */
    public void removeHeaderByName(String name) {
        if(name != null) {
            if(!name.isEmpty()) {
                this.headers.remove(name);
            }
        }

    }

    // junkParam is an integrity value; any other value than the expected one aborts or throws
    static void drawPanel(RasterFont fontVerySmall, RasterFont nameFont, RasterFont buttonFont, int junkParam) {
        // Runs before the try block, so any RuntimeException from this hook escapes unwrapped.
        client.drawTitleHook(fontVerySmall, nameFont, buttonFont);
        try {
            // These three writes form a chain: centerX is derived from panelX and MathUtil.counter
            // from centerX, so they must stay in this order. The rest of the method reads each
            // field multiplied by a fixed constant before using it as a pixel position.
            AudioConfig.panelX = (ClientLoader.counter * -646372875 - 765) / 2 * 237128503;
            AudioConfig.centerX = AudioConfig.panelX * 751571569 + 391619078;
            MathUtil.counter = AudioConfig.centerX * -738402549 - 2003159772;
            // In compact mode nothing else in this method is drawn. The inventory panel is drawn
            // only when junkParam matches, and the method returns either way.
            if(AudioConfig.compact) {
                if(junkParam != 335005567) {
                    return;
                }

                NpcOverrideData.drawInventoryPanel(fontVerySmall, nameFont, -1556242361);
                return;
            }

            // Two background images are drawn side by side at the top edge, the second starting
            // 382 pixels right of panelX.
            UserRankComparator.rankTable.drawOpaque(-1261479289 * AudioConfig.panelX, 0);
            ReverseSortComparator.cache.drawOpaque(AudioConfig.panelX * -1261479289 + 382, 0);
            // The logo is centred on the seam at panelX + 382 by subtracting half its width, using
            // integer division. A width of 200 puts its left edge at 282 pixels right of panelX,
            // and 18 pixels down.
            ScriptPool.logo.draw(-1261479289 * AudioConfig.panelX + 382 - ScriptPool.logo.width / 2, 18);
            // The bar below is drawn only when the scaled game state is 0 or 5. State 0 skips the
            // outer test entirely, and state 5 passes the inner test. Any other state breaks out
            // of the block, and a wrong junkParam returns before drawing.
            loadingBar: {
                if(client.gameState * -41867285 != 0) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    if(5 != -41867285 * client.gameState) {
                        break loadingBar;
                    }

                    if(junkParam != 335005567) {
                        return;
                    }
                }

                // Lifts both the text and the bar 20 pixels above their base positions.
                int offset = 20;
                fontVerySmall.drawCentered(ChatStrings.CHAT_1, 180 + AudioConfig.centerX * 1953712247, 245 - offset, 16777215, -1);
                int barY = 253 - offset;
                // The outer frame is 304x34 and the black inner frame is 302x32, one pixel in.
                // This leaves a 300x30 interior starting two pixels in from the frame.
                ClientConfig2.drawRect(1953712247 * AudioConfig.centerX + 180 - 152, barY, 304, 34, 9179409);
                ClientConfig2.drawRect(1953712247 * AudioConfig.centerX + 180 - 151, barY + 1, 302, 32, 0);
                // The filled part is as wide as the scaled progress value and the black remainder
                // takes 300 minus that. For a scaled progress of 120 with bar centre c, the fill
                // covers c-150 to c-30 and black covers c-30 to c+150. Values outside 0..300 make
                // the two widths stop summing to the interior.
                ClientConfig2.fillRect(1953712247 * AudioConfig.centerX + 180 - 150, barY + 2, AudioConfig.progress * 662966049, 30, 9179409);
                ClientConfig2.fillRect(180 + AudioConfig.centerX * 1953712247 - 150 + 662966049 * AudioConfig.progress, 2 + barY, 300 - 662966049 * AudioConfig.progress, 30, 0);
                fontVerySmall.drawCentered(AudioConfig.titleText, 1953712247 * AudioConfig.centerX + 180, 276 - offset, 16777215, -1);
            }

            // With scaled game state 20, three message lines are drawn. Unless the scaled screen
            // state is 4 or 10, a name row and a masked-input row follow.
            if(20 == -41867285 * client.gameState) {
                if(junkParam != 335005567) {
                    return;
                }

                ScrollBar.panelSprite.draw(AudioConfig.centerX * 1953712247 + 180 - ScrollBar.panelSprite.width / 2, 271 - ScrollBar.panelSprite.height / 2);
                // Lines are 15 pixels apart, with an extra 7-pixel gap before the input rows.
                int y = 201;
                fontVerySmall.drawCentered(AudioConfig.line1, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                y += 15;
                fontVerySmall.drawCentered(AudioConfig.line2, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                y += 15;
                fontVerySmall.drawCentered(AudioConfig.line3, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                y += 15;
                y += 7;
                if(AudioConfig.screenState * 1236758477 != 4) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    if(10 != 1236758477 * AudioConfig.screenState) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        fontVerySmall.draw(ChatStrings.CHAT_56, 1953712247 * AudioConfig.centerX + 180 - 110, y, 16777215, 0);
                        int maxWidth = 200;
                        String name;
                        // Cuts the last character on each pass until the name fits within 200
                        // pixels, so the start of the name stays visible.
                        for(name = ResultTask.getDisplayName(-1664377448); fontVerySmall.stringWidth(name) > maxWidth; name = name.substring(0, name.length() - 1)) {
                            if(junkParam != 335005567) {
                                throw new IllegalStateException();
                            }
                        }

                        // Tags in the name are escaped before drawing, so markup inside a
                        // user-supplied name is shown as text rather than applied.
                        fontVerySmall.draw(CharMetrics.escapeTags(name), 180 + 1953712247 * AudioConfig.centerX - 70, y, 16777215, 0);
                        y += 15;
                        String masked;
                        // Unlike the name above, the masked text loses characters from the front,
                        // keeping its end visible.
                        for(masked = ScriptOpcodes.maskSequence(AudioConfig.nameInput, -387650301); fontVerySmall.stringWidth(masked) > maxWidth; masked = masked.substring(1)) {
                            if(junkParam != 335005567) {
                                throw new IllegalStateException();
                            }
                        }

                        fontVerySmall.draw(ChatStrings.CHAT_53 + masked, AudioConfig.centerX * 1953712247 + 180 - 108, y, 16777215, 0);
                        y += 15;
                    }
                }
            }

            // The login box is drawn for scaled game states 10, 11 and 50; every other state
            // breaks out before the panel sprite.
            loginBox: {
                if(10 != -41867285 * client.gameState) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    if(11 != -41867285 * client.gameState) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        if(client.gameState * -41867285 != 50) {
                            break loginBox;
                        }

                        if(junkParam != 335005567) {
                            return;
                        }
                    }
                }

                // The panel sprite is drawn at the scaled centerX itself, while most text in the
                // screens below is centred on that value plus 180.
                ScrollBar.panelSprite.draw(AudioConfig.centerX * 1953712247, 171);
                // Each screen below draws its buttons with the sprite's top-left 73 pixels left
                // and 20 pixels above the label anchor. With centre c, the left button in this
                // screen has its sprite at x c-153 and the right one at c+7.
                if(1236758477 * AudioConfig.screenState == 0) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 251;
                    fontVerySmall.drawCentered(ChatStrings.CHAT_2, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 30;
                    int leftX = 1953712247 * AudioConfig.centerX + 180 - 80;
                    int buttonY = 291;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    // The button text is wrapped into the same 144x40 box the button sprite
                    // covers.
                    fontVerySmall.drawLines(ChatStrings.CHAT_5, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                    int rightX = 80 + (1953712247 * AudioConfig.centerX + 180);
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawLines(ChatStrings.CHAT_6, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if(1 == AudioConfig.screenState * 1236758477) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    fontVerySmall.drawCentered(AudioConfig.labelHeader, 1953712247 * AudioConfig.centerX + 180, 201, 16776960, 0);
                    int y = 236;
                    fontVerySmall.drawCentered(AudioConfig.line1, 180 + AudioConfig.centerX * 1953712247, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line2, 1953712247 * AudioConfig.centerX + 180, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line3, 180 + AudioConfig.centerX * 1953712247, y, 16777215, 0);
                    y += 15;
                    int leftX = 180 + 1953712247 * AudioConfig.centerX - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_13, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 180 + AudioConfig.centerX * 1953712247 + 80;
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_12, rightX, buttonY + 5, 16777215, 0);
                } else if(2 == 1236758477 * AudioConfig.screenState) {
                    int y = 201;
                    fontVerySmall.drawCentered(AudioConfig.line1, MathUtil.counter * 731779013, y, 16776960, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line2, MathUtil.counter * 731779013, y, 16776960, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line3, MathUtil.counter * 731779013, y, 16776960, 0);
                    y += 15;
                    y += 7;
                    fontVerySmall.draw(ChatStrings.CHAT_56, 731779013 * MathUtil.counter - 110, y, 16777215, 0);
                    int maxWidth = 200;
                    String name;
                    // Drops the first character on each pass until the name is at most 200 pixels
                    // wide.
                    for(name = ResultTask.getDisplayName(-1732633059); fontVerySmall.stringWidth(name) > maxWidth; name = name.substring(1)) {
                        if(junkParam != 335005567) {
                            return;
                        }
                    }

                    StringBuilder nameBuilder = new StringBuilder().append(CharMetrics.escapeTags(name));
                    // The name row shows the cursor only when the scaled selection index is 0; the
                    // masked row below needs index 1.
                    int nameSelected = 0 == 416222615 * AudioConfig.selectionIndex ? 1 : 0;
                    int cursorVisible;
                    // The cursor is visible for 20 of every 40 cycles. Java's % keeps the sign of
                    // the dividend, so a negative scaled cycle gives a remainder below 20 and
                    // keeps the cursor visible.
                    if(-2073252979 * client.cycle % 40 < 20) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        cursorVisible = 1;
                    } else {
                        cursorVisible = 0;
                    }

                    // The int flags are combined with bitwise AND, so the cursor is drawn only
                    // when both are 1.
                    fontVerySmall.draw(nameBuilder.append((nameSelected & cursorVisible) != 0 ? ColorTags.colorTag(16776960, -1209944427) + DialogBox.cursor : "").toString(),
                            MathUtil.counter * 731779013 - 70, y, 16777215, 0);
                    y += 15;
                    String masked;
                    for(masked = ScriptOpcodes.maskSequence(AudioConfig.nameInput, -1993257994); fontVerySmall.stringWidth(masked) > maxWidth; masked = masked.substring(1)) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }
                    }

                    StringBuilder maskedBuilder = new StringBuilder().append(ChatStrings.CHAT_53).append(masked);
                    int maskedSelected;
                    if(1 == AudioConfig.selectionIndex * 416222615) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        maskedSelected = 1;
                    } else {
                        maskedSelected = 0;
                    }

                    int maskedCursorVisible;
                    if(client.cycle * -2073252979 % 40 < 20) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        maskedCursorVisible = 1;
                    } else {
                        maskedCursorVisible = 0;
                    }

                    String cursorText;
                    if((maskedSelected & maskedCursorVisible) != 0) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        cursorText = ColorTags.colorTag(16776960, -2139752516) + DialogBox.cursor;
                    } else {
                        cursorText = "";
                    }

                    fontVerySmall.draw(maskedBuilder.append(cursorText).toString(), MathUtil.counter * 731779013 - 108, y, 16777215, 0);
                    y += 15;
                    int optionY = 277;
                    int firstX = -117 + MathUtil.counter * 731779013;
                    // Each checkbox sprite is picked by its boolean state, and its label is drawn
                    // 5 pixels right of the sprite and 13 pixels lower.
                    CursorState firstBox = Point2.selectVariant(client.rememberUsername, AudioConfig.cursorSheet, (byte) -48);
                    firstBox.draw(firstX, optionY);
                    int firstLabelX = firstX + (5 + firstBox.width);
                    nameFont.draw(ChatStrings.CHAT_62, firstLabelX, optionY + 13, 16776960, 0);
                    int secondX = MathUtil.counter * 731779013 + 24;
                    CursorState secondBox = Point2.selectVariant(UrlLauncher.sessionStore.isOptionEnabled(-567748158), AudioConfig.cursorSheetAlt, (byte) -64);
                    secondBox.draw(secondX, optionY);
                    int secondLabelX = secondX + (secondBox.width + 5);
                    nameFont.draw(ChatStrings.CHAT_45, secondLabelX, 13 + optionY, 16776960, 0);
                    optionY += 15;
                    int leftX = MathUtil.counter * 731779013 - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_21, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 80 + MathUtil.counter * 731779013;
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_12, rightX, buttonY + 5, 16777215, 0);
                    int linkY = 357;
                    // A scaled error mode of 2 selects CHAT_9 for the link line, and every other
                    // value selects CHAT_10.
                    switch(AudioConfig.errorMode * -1461455765) {
                    case 2:
                        IndexType.cachePath = ChatStrings.CHAT_9;
                        break;
                    default:
                        IndexType.cachePath = ChatStrings.CHAT_10;
                        break;
                    }

                    // Fresh bounds objects are stored in shared static fields on every frame this
                    // screen draws. Their widths are measured with nameFont and their height is
                    // fixed at 11, so any hit test reading them tracks the current text.
                    SceneKind.sharedCache = new Bounds(731779013 * MathUtil.counter, linkY, nameFont.stringWidth(IndexType.cachePath), 11);
                    FloorUnderlay.sHelper2 = new Bounds(731779013 * MathUtil.counter, linkY, nameFont.stringWidth(ChatStrings.CHAT_11), 11);
                    nameFont.drawCentered(IndexType.cachePath, MathUtil.counter * 731779013, linkY, 16777215, 0);
                } else if(3 == AudioConfig.screenState * 1236758477) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 201;
                    fontVerySmall.drawCentered(ChatStrings.CHAT_27, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(ChatStrings.CHAT_18, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(ChatStrings.CHAT_19, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 15;
                    int topX = 1953712247 * AudioConfig.centerX + 180;
                    int topY = 276;
                    AudioConfig.buttonModel.draw(topX - 73, topY - 20);
                    buttonFont.drawCentered(ChatStrings.CHAT_20, topX, topY + 5, 16777215, 0);
                    int bottomX = 180 + AudioConfig.centerX * 1953712247;
                    int bottomY = 326;
                    AudioConfig.buttonModel.draw(bottomX - 73, bottomY - 20);
                    buttonFont.drawCentered(ChatStrings.CHAT_64, bottomX, bottomY + 5, 16777215, 0);
                } else if(1236758477 * AudioConfig.screenState == 4) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    fontVerySmall.drawCentered(ChatStrings.CHAT_22, 180 + 1953712247 * AudioConfig.centerX, 201, 16776960, 0);
                    int y = 236;
                    fontVerySmall.drawCentered(AudioConfig.line1, AudioConfig.centerX * 1953712247 + 180, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line2, AudioConfig.centerX * 1953712247 + 180, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line3, AudioConfig.centerX * 1953712247 + 180, y, 16777215, 0);
                    y += 15;
                    // The code entry shows masked input followed by a blinking cursor, on the same
                    // 20-of-40-cycle rhythm.
                    StringBuilder codeBuilder = new StringBuilder().append(ChatStrings.CHAT_14).append(ScriptOpcodes.maskSequence(client.codeInput, -1736003860));
                    String cursorText;
                    if(-2073252979 * client.cycle % 40 < 20) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        cursorText = ColorTags.colorTag(16776960, -1804384146) + DialogBox.cursor;
                    } else {
                        cursorText = "";
                    }

                    fontVerySmall.draw(codeBuilder.append(cursorText).toString(), 1953712247 * AudioConfig.centerX + 180 - 108, y, 16777215, 0);
                    // Moves back up 8 pixels so the CHAT_15 line sits beside the input row rather
                    // than below it.
                    y -= 8;
                    fontVerySmall.draw(ChatStrings.CHAT_15, 1953712247 * AudioConfig.centerX + 180 - 9, y, 16776960, 0);
                    y += 15;
                    fontVerySmall.draw(ChatStrings.CHAT_16, 1953712247 * AudioConfig.centerX + 180 - 9, y, 16776960, 0);
                    // The checkbox starts 15 pixels after the end of the CHAT_16 text, and its top
                    // is aligned to the text top by subtracting the font ascent from the baseline
                    // y.
                    int checkboxX = 1953712247 * AudioConfig.centerX + 180 - 9 + fontVerySmall.stringWidth(ChatStrings.CHAT_16) + 15;
                    int checkboxY = y - fontVerySmall.ascent;
                    CursorState checkbox;
                    // One of two shared checkbox sprites is chosen by AudioConfig.fieldFlag.
                    if(AudioConfig.fieldFlag) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        checkbox = AudioConfig.cursorState;
                    } else {
                        checkbox = LoginPacketHolder.cursorState;
                    }

                    checkbox.draw(checkboxX, checkboxY);
                    y += 15;
                    int leftX = 180 + AudioConfig.centerX * 1953712247 - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_13, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = AudioConfig.centerX * 1953712247 + 180 + 80;
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_12, rightX, buttonY + 5, 16777215, 0);
                    nameFont.drawCentered(ChatStrings.CHAT_10, 180 + AudioConfig.centerX * 1953712247, 36 + buttonY, 16777215, 0);
                } else if(5 == AudioConfig.screenState * 1236758477) {
                    fontVerySmall.drawCentered(ChatStrings.CHAT_23, AudioConfig.centerX * 1953712247 + 180, 201, 16776960, 0);
                    int y = 221;
                    buttonFont.drawCentered(AudioConfig.line1, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(AudioConfig.line2, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(AudioConfig.line3, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 15;
                    y += 14;
                    fontVerySmall.draw(ChatStrings.CHAT_24, 180 + AudioConfig.centerX * 1953712247 - 145, y, 16777215, 0);
                    // This screen allows only 174 pixels for the name and trims from the front
                    // without any junkParam check.
                    int maxWidth = 174;
                    String name;
                    for(name = ResultTask.getDisplayName(-1486491412); fontVerySmall.stringWidth(name) > maxWidth; name = name.substring(1)) {
                    }

                    StringBuilder nameBuilder = new StringBuilder().append(CharMetrics.escapeTags(name));
                    String cursorText;
                    if(-2073252979 * client.cycle % 40 < 20) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        cursorText = ColorTags.colorTag(16776960, -1880540821) + DialogBox.cursor;
                    } else {
                        cursorText = "";
                    }

                    fontVerySmall.draw(nameBuilder.append(cursorText).toString(), 1953712247 * AudioConfig.centerX + 180 - 34, y, 16777215, 0);
                    y += 15;
                    int leftX = 180 + AudioConfig.centerX * 1953712247 - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_25, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + (1953712247 * AudioConfig.centerX + 180);
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, rightX, buttonY + 5, 16777215, 0);
                    nameFont.drawCentered(ChatStrings.CHAT_11, 731779013 * MathUtil.counter, 356, 268435455, 0);
                } else if(6 == 1236758477 * AudioConfig.screenState) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    int y = 201;
                    fontVerySmall.drawCentered(AudioConfig.line1, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line2, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line3, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 15;
                    int buttonX = AudioConfig.centerX * 1953712247 + 180;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(buttonX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, buttonX, 5 + buttonY, 16777215, 0);
                } else if(7 == AudioConfig.screenState * 1236758477) {
                    // When both conditions hold, eight entry slots are drawn. Otherwise the same
                    // text and buttons as screen state 32 are shown.
                    if(LoginFlags.unusedFlag && !client.loginRestricted) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        int y = 201;
                        fontVerySmall.drawCentered(AudioConfig.line1, MathUtil.counter * 731779013, y, 16776960, 0);
                        y += 15;
                        fontVerySmall.drawCentered(AudioConfig.line2, MathUtil.counter * 731779013, y, 16776960, 0);
                        y += 15;
                        fontVerySmall.drawCentered(AudioConfig.line3, 731779013 * MathUtil.counter, y, 16776960, 0);
                        int slotX = MathUtil.counter * 731779013 - 150;
                        y += 10;
                        // Each slot is a 30x40 box. Its text, or an empty string for a null slot,
                        // is drawn 10 pixels in and 27 down, with the cursor only on the selected
                        // slot.
                        for(int slot = 0; slot < 8; slot++) {
                            if(junkParam != 335005567) {
                                throw new IllegalStateException();
                            }

                            AudioConfig.buttonModel.drawScaled(slotX, y, 30, 40);
                            int slotSelected;
                            if(slot == 956097323 * AudioConfig.selected) {
                                if(junkParam != 335005567) {
                                    throw new IllegalStateException();
                                }

                                slotSelected = 1;
                            } else {
                                slotSelected = 0;
                            }

                            int cursorVisible;
                            if(client.cycle * -2073252979 % 40 < 20) {
                                if(junkParam != 335005567) {
                                    throw new IllegalStateException();
                                }

                                cursorVisible = 1;
                            } else {
                                cursorVisible = 0;
                            }

                            int showCursor = slotSelected & cursorVisible;
                            StringBuilder slotBuilder = new StringBuilder();
                            String slotText;
                            if(AudioConfig.slots[slot] == null) {
                                if(junkParam != 335005567) {
                                    throw new IllegalStateException();
                                }

                                slotText = "";
                            } else {
                                slotText = AudioConfig.slots[slot];
                            }

                            fontVerySmall.draw(slotBuilder.append(slotText).append(showCursor != 0 ? ColorTags.colorTag(16776960, -1208898785) + DialogBox.cursor : "")
                                    .toString(), 10 + slotX, y + 27, 16777215, 0);
                            if(1 != slot) {
                                if(junkParam != 335005567) {
                                    throw new IllegalStateException();
                                }

                                if(slot != 3) {
                                    slotX += 35;
                                    continue;
                                }
                            }

                            // a separator follows the second and fourth slot
                            slotX += 50;
                            // Starting from s = centre - 150, the slots land at s, s+35, s+85,
                            // s+120, s+170, s+205, s+240 and s+275. The two slashes land at s+72
                            // and s+157, 13 pixels left of the third and fifth slots.
                            fontVerySmall.draw(CharMetrics.escapeTags("/"), slotX - 13, y + 27, 16777215, 0);
                        }

                        int leftX = 731779013 * MathUtil.counter - 80;
                        int buttonY = 321;
                        AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                        fontVerySmall.drawCentered("Submit", leftX, 5 + buttonY, 16777215, 0);
                        int rightX = 80 + MathUtil.counter * 731779013;
                        AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                        fontVerySmall.drawCentered(ChatStrings.CHAT_12, rightX, buttonY + 5, 16777215, 0);
                    } else {
                        int y = 216;
                        fontVerySmall.drawCentered(ChatStrings.CHAT_32, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                        y += 15;
                        buttonFont.drawCentered(ChatStrings.CHAT_33, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                        y += 15;
                        buttonFont.drawCentered(ChatStrings.CHAT_34, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                        y += 15;
                        int leftX = AudioConfig.centerX * 1953712247 + 180 - 80;
                        int buttonY = 321;
                        AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                        fontVerySmall.drawCentered(ChatStrings.CHAT_35, leftX, buttonY + 5, 16777215, 0);
                        int rightX = 180 + AudioConfig.centerX * 1953712247 + 80;
                        AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                        fontVerySmall.drawCentered(ChatStrings.CHAT_26, rightX, buttonY + 5, 16777215, 0);
                    }
                } else if(1236758477 * AudioConfig.screenState == 8) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 216;
                    fontVerySmall.drawCentered(ChatStrings.CHAT_31, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(ChatStrings.CHAT_29, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(ChatStrings.CHAT_30, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 15;
                    int leftX = 180 + AudioConfig.centerX * 1953712247 - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_28, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + (1953712247 * AudioConfig.centerX + 180);
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, rightX, buttonY + 5, 16777215, 0);
                } else if(9 == 1236758477 * AudioConfig.screenState) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 221;
                    fontVerySmall.drawCentered(AudioConfig.line1, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 25;
                    fontVerySmall.drawCentered(AudioConfig.line2, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 25;
                    fontVerySmall.drawCentered(AudioConfig.line3, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    int buttonX = 1953712247 * AudioConfig.centerX + 180;
                    int buttonY = 311;
                    AudioConfig.buttonModel.draw(buttonX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_20, buttonX, buttonY + 5, 16777215, 0);
                } else if(AudioConfig.screenState * 1236758477 == 10) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int x = 1953712247 * AudioConfig.centerX + 180;
                    int y = 209;
                    fontVerySmall.drawCentered(ChatStrings.CHAT_2, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    y += 20;
                    AudioConfig.listBox.draw(x - 109, y);
                    // Without a message, the loading sprite sits 18 pixels into the list box. With
                    // one, the sprite moves up to 5 pixels and the message is drawn 53 pixels
                    // down.
                    if(AudioConfig.messageText.isEmpty()) {
                        if(junkParam != 335005567) {
                            return;
                        }

                        TextFormatter.loadingSprite.draw(x - 48, y + 18);
                    } else {
                        TextFormatter.loadingSprite.draw(x - 48, 5 + y);
                        fontVerySmall.drawCentered(AudioConfig.messageText, x, y + 68 - 15, 16776960, 0);
                    }
                } else if(AudioConfig.screenState * 1236758477 == 12) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int x = MathUtil.counter * 731779013;
                    int y = 216;
                    buttonFont.drawCentered(ChatStrings.CHAT_36, x, y, 16777215, 0);
                    y += 17;
                    buttonFont.drawCentered(ChatStrings.CHAT_37, x, y, 16777215, 0);
                    y += 17;
                    buttonFont.drawCentered(ChatStrings.CHAT_38, x, y, 16777215, 0);
                    y += 17;
                    buttonFont.drawCentered(ChatStrings.CHAT_39, x, y, 16777215, 0);
                    int leftX = 731779013 * MathUtil.counter - 80;
                    int buttonY = 311;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_40, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 731779013 * MathUtil.counter + 80;
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_41, rightX, buttonY + 5, 16777215, 0);
                } else if(13 == AudioConfig.screenState * 1236758477) {
                    int y = 231;
                    buttonFont.drawCentered(ChatStrings.CHAT_42, AudioConfig.centerX * 1953712247 + 180, y, 16777215, 0);
                    y += 20;
                    buttonFont.drawCentered(ChatStrings.CHAT_43, 1953712247 * AudioConfig.centerX + 180, y, 16777215, 0);
                    int buttonX = AudioConfig.centerX * 1953712247 + 180;
                    int buttonY = 311;
                    AudioConfig.buttonModel.draw(buttonX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, buttonX, 5 + buttonY, 16777215, 0);
                } else if(14 == 1236758477 * AudioConfig.screenState) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 201;
                    String firstLine = "";
                    String secondLine = "";
                    String thirdLine = "";
                    // Sub states 0, 1 and 2 each pick three text lines. Any other value calls
                    // ConnectionFactory.applyMode(false, ...) and leaves the three lines empty,
                    // but the buttons are still drawn.
                    switch(AudioConfig.loginSubState * -1476619585) {
                    case 0:
                        firstLine = ChatStrings.CHAT_52;
                        secondLine = ChatStrings.CHAT_61;
                        thirdLine = ChatStrings.CHAT_51;
                        break;
                    case 1:
                        firstLine = ChatStrings.CHAT_48;
                        secondLine = ChatStrings.CHAT_49;
                        thirdLine = ChatStrings.CHAT_50;
                        break;
                    case 2:
                        firstLine = ChatStrings.CHAT_63;
                        secondLine = ChatStrings.CHAT_46;
                        thirdLine = ChatStrings.CHAT_47;
                        break;
                    default:
                        ConnectionFactory.applyMode(false, (byte) -10);
                        break;
                    }

                    fontVerySmall.drawCentered(firstLine, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    y += 20;
                    fontVerySmall.drawCentered(secondLine, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 20;
                    fontVerySmall.drawCentered(thirdLine, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    int topX = AudioConfig.centerX * 1953712247 + 180;
                    int topY = 276;
                    AudioConfig.buttonModel.draw(topX - 73, topY - 20);
                    // Only sub state 1 labels the top button with CHAT_54; every other sub state
                    // uses CHAT_55.
                    if(1 == -1476619585 * AudioConfig.loginSubState) {
                        if(junkParam != 335005567) {
                            throw new IllegalStateException();
                        }

                        fontVerySmall.drawCentered(ChatStrings.CHAT_54, topX, topY + 5, 16777215, 0);
                    } else {
                        fontVerySmall.drawCentered(ChatStrings.CHAT_55, topX, topY + 5, 16777215, 0);
                    }

                    int bottomX = AudioConfig.centerX * 1953712247 + 180;
                    int bottomY = 326;
                    AudioConfig.buttonModel.draw(bottomX - 73, bottomY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, bottomX, bottomY + 5, 16777215, 0);
                } else if(24 == AudioConfig.screenState * 1236758477) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    int y = 221;
                    fontVerySmall.drawCentered(AudioConfig.line1, 180 + 1953712247 * AudioConfig.centerX, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line2, 180 + AudioConfig.centerX * 1953712247, y, 16777215, 0);
                    y += 15;
                    fontVerySmall.drawCentered(AudioConfig.line3, 180 + AudioConfig.centerX * 1953712247, y, 16777215, 0);
                    y += 15;
                    int buttonX = 180 + 1953712247 * AudioConfig.centerX;
                    int buttonY = 301;
                    AudioConfig.buttonModel.draw(buttonX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_57, buttonX, buttonY + 5, 16777215, 0);
                } else if(1236758477 * AudioConfig.screenState == 32) {
                    int y = 216;
                    fontVerySmall.drawCentered(ChatStrings.CHAT_32, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(ChatStrings.CHAT_33, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    y += 15;
                    buttonFont.drawCentered(ChatStrings.CHAT_34, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 15;
                    int leftX = 1953712247 * AudioConfig.centerX + 180 - 80;
                    int buttonY = 321;
                    AudioConfig.buttonModel.draw(leftX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_35, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 80 + (1953712247 * AudioConfig.centerX + 180);
                    AudioConfig.buttonModel.draw(rightX - 73, buttonY - 20);
                    fontVerySmall.drawCentered(ChatStrings.CHAT_26, rightX, buttonY + 5, 16777215, 0);
                } else if(33 == 1236758477 * AudioConfig.screenState) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    int y = 201;
                    fontVerySmall.drawCentered(AudioConfig.line1, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(AudioConfig.line2, 180 + 1953712247 * AudioConfig.centerX, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(AudioConfig.line3, 180 + AudioConfig.centerX * 1953712247, y, 16776960, 0);
                    y += 15;
                    int topX = AudioConfig.centerX * 1953712247 + 180;
                    int topY = 276;
                    AudioConfig.buttonModel.draw(topX - 73, topY - 20);
                    buttonFont.drawCentered(ChatStrings.CHAT_44, topX, 5 + topY, 16777215, 0);
                    int bottomX = AudioConfig.centerX * 1953712247 + 180;
                    int bottomY = 326;
                    AudioConfig.buttonModel.draw(bottomX - 73, bottomY - 20);
                    buttonFont.drawCentered(ChatStrings.CHAT_26, bottomX, bottomY + 5, 16777215, 0);
                } else if(34 == AudioConfig.screenState * 1236758477) {
                    if(junkParam != 335005567) {
                        throw new IllegalStateException();
                    }

                    int y = 201;
                    fontVerySmall.drawCentered(AudioConfig.line1, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(AudioConfig.line2, 1953712247 * AudioConfig.centerX + 180, y, 16776960, 0);
                    y += 20;
                    nameFont.drawCentered(AudioConfig.line3, AudioConfig.centerX * 1953712247 + 180, y, 16776960, 0);
                    int topX = 180 + AudioConfig.centerX * 1953712247;
                    int topY = 276;
                    AudioConfig.buttonModel.draw(topX - 73, topY - 20);
                    // The top button text depends only on whether GameState2.current is set.
                    buttonFont.drawCentered(GameState2.current != null ? ChatStrings.CHAT_58 : ChatStrings.CHAT_59, topX, topY + 5, 16777215, 0);
                    int bottomX = 180 + 1953712247 * AudioConfig.centerX;
                    int bottomY = 326;
                    AudioConfig.buttonModel.draw(bottomX - 73, bottomY - 20);
                    buttonFont.drawCentered(ChatStrings.CHAT_26, bottomX, bottomY + 5, 16777215, 0);
                }
            }

            // Scaled game states of 10 and above draw two animated strips at both edges of the
            // 765-pixel panel, inside a temporary clip.
            if(-41867285 * client.gameState >= 10) {
                if(junkParam != 335005567) {
                    throw new IllegalStateException();
                }

                int[] savedClip = new int[4];
                // The current clip is saved first and restored after drawing, so later drawing in
                // this frame is not limited to the panel strip.
                ClientConfig2.saveClip(savedClip);
                ClientConfig2.setClip(-1261479289 * AudioConfig.panelX, 0, 765 + -1261479289 * AudioConfig.panelX, ScreenInfo.screenWidth * 803297283);
                // The left strip starts 22 pixels left of the panel. The right one starts 106
                // pixels left of the panel's right edge (22 - 128), matching a 128-pixel strip
                // that overhangs by 22.
                CharUtils.sFont.drawAnimated(AudioConfig.panelX * -1261479289 - 22, client.cycle * -2073252979, 2096394042);
                CharUtils.sFont.drawAnimated(22 + (765 + AudioConfig.panelX * -1261479289) - 128, -2073252979 * client.cycle, 2101433479);
                ClientConfig2.restoreClip(savedClip);
            }

            CursorState[] icons = AudioConfig.cursorModels;
            int iconIndex;
            // Icon index 1 is used when the session store reports the toggle; otherwise index 0 is
            // used. It is drawn 40 pixels in from the panel's right edge at y 463.
            if(UrlLauncher.sessionStore.isIconToggled(-6569891)) {
                if(junkParam != 335005567) {
                    return;
                }

                iconIndex = 1;
            } else {
                iconIndex = 0;
            }

            icons[iconIndex].draw(AudioConfig.panelX * -1261479289 + 765 - 40, 463);
            // The world button appears only for scaled game states above 5 while the host handle
            // equals ComparisonMode.DEFAULT.
            if(-41867285 * client.gameState > 5) {
                if(junkParam != 335005567) {
                    throw new IllegalStateException();
                }

                if(EventDispatcher.hostHandle == ComparisonMode.DEFAULT) {
                    if(junkParam != 335005567) {
                        return;
                    }

                    // On the first frame the sprite is missing, so it is loaded and nothing is
                    // drawn. Later frames find it cached and draw the button.
                    if(RegionUtil.cacheSource != null) {
                        int buttonX = -1261479289 * AudioConfig.panelX + 5;
                        int buttonY = 463;
                        int buttonWidth = 100;
                        int buttonHeight = 35;
                        RegionUtil.cacheSource.draw(buttonX, buttonY);
                        // The label combines CHAT_60, a space and the scaled world number, centred
                        // in the 100x35 box and 2 pixels above its middle. The second line sits 12
                        // pixels below the middle.
                        fontVerySmall.drawCentered(ChatStrings.CHAT_60 + " " + -663064145 * client.currentWorld, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                        if(GameState2.current != null) {
                            if(junkParam != 335005567) {
                                throw new IllegalStateException();
                            }

                            nameFont.drawCentered(ChatStrings.CHAT_58, buttonWidth / 2 + buttonX, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                        } else {
                            nameFont.drawCentered(ChatStrings.CHAT_65, buttonWidth / 2 + buttonX, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                        }
                    } else {
                        RegionUtil.cacheSource = FontRepository.loadFont(LabelStyle.sharedCache, "sl_button", "", (byte) -123);
                    }
                }
            }

        } catch (RuntimeException e) {
            // Every RuntimeException raised inside the drawing is rethrown through
            // ExceptionWrapper with a fixed tag.
            throw ExceptionWrapper.wrap(e, "rs.ah(" + ')');
        }

    }

    /**
     * Same header text as setAuthorization, but failures are not wrapped at this level; byte 32
     * passes putHeader's check.
     */
    void setAuthorizationValue(AuthScheme scheme, String token) {
        this.putHeader("Authorization", String.format("%s %s", new Object[]{scheme.getSchemeOrDefault(-1618097958), token}), (byte) 32);
    }

    /**
     * Builds the same "scheme token" value and stores it through putHeader with byte 81.
     */
    void setAuthorizationNamed(AuthScheme scheme, String token) {
        this.putHeader("Authorization", String.format("%s %s", new Object[]{scheme.getSchemeOrDefault(-1618097958), token}), (byte) 81);
    }

    /**
     * Builds the same "scheme token" value and stores it through putHeader with byte 71.
     */
    void setAuthorizationRaw(AuthScheme scheme, String token) {
        this.putHeader("Authorization", String.format("%s %s", new Object[]{scheme.getSchemeOrDefault(-1618097958), token}), (byte) 71);
    }

    /**
     * Uses the BASIC scheme; the token is inserted as given, without any encoding.
     */
    public void setBasicAuth(String token) {
        this.setAuthorization(AuthScheme.BASIC, token, 1347317707);
    }

    /**
     * Also uses the BASIC scheme, so it stores the same header value as setBasicAuth.
     */
    public void setTokenAuth(String token) {
        this.setAuthorization(AuthScheme.BASIC, token, -1568738604);
    }

    /**
     * Uses the BEARER scheme.
     */
    public void setBearerAuth(String token) {
        this.setAuthorization(AuthScheme.BEARER, token, -2137363656);
    }

    /**
     * Also uses the BEARER scheme, producing the same header as setBearerAuth.
     */
    public void setApiKeyAuth(String token) {
        this.setAuthorization(AuthScheme.BEARER, token, -1165270752);
    }

    /**
     * Also uses the BEARER scheme, producing the same header as setBearerAuth.
     */
    public void setOAuthAuth(String token) {
        this.setAuthorization(AuthScheme.BEARER, token, -103737500);
    }

    /**
     * Clamps the weight into 0..1: 1.7 becomes 1.0 and -0.2 becomes 0.0. NaN passes through both
     * Math.min and Math.max unchanged and is stored as NaN. The Accept header is then rebuilt, so
     * its value always reflects the latest weights.
     */
    void putQuality(ContentType contentType, float q, int junkParam) {
        try {
            float clamped = Math.max(0.0F, Math.min(1.0F, q));
            this.qualities.put(contentType, Float.valueOf(clamped));
            // The value passed differs from -1319876198, so the rebuild is never rejected by
            // refreshAcceptHeader's check.
            this.refreshAcceptHeader(-1764940403);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.af(" + ')');
        }
    }

    /**
     * Unguarded removal of Content-Type; a missing entry is a no-op.
     */
    public void removeContentType() {
        this.headers.remove("Content-Type");
    }

    /**
     * Adds or resets the type at full weight, so it appears in Accept without a q suffix.
     */
    public void addAcceptType(ContentType contentType) {
        this.putQuality(contentType, 1.0F, 2032211738);
    }

    /**
     * Same clamping and rebuild as putQuality without exception wrapping; a weight of 0.25 appears
     * as ";q=0.25".
     */
    void putAcceptQuality(ContentType contentType, float q) {
        float clamped = Math.max(0.0F, Math.min(1.0F, q));
        this.qualities.put(contentType, Float.valueOf(clamped));
        this.refreshAcceptHeader(1912432755);
    }

    /**
     * Removes Accept, then puts it back only when at least one weight is stored, so an emptied
     * quality map leaves no Accept header.
     */
    void reapplyAccept() {
        this.headers.remove("Accept");
        if(!this.qualities.isEmpty()) {
            this.headers.put("Accept", this.buildAcceptValue(-292428350));
        }

    }

    /**
     * Same clamp, store and rebuild sequence as putAcceptQuality.
     */
    void putAcceptWeight(ContentType contentType, float q) {
        float clamped = Math.max(0.0F, Math.min(1.0F, q));
        this.qualities.put(contentType, Float.valueOf(clamped));
        this.refreshAcceptHeader(-445038014);
    }

    /**
     * Same clamp, store and rebuild sequence as putAcceptQuality; a repeated content type replaces
     * its earlier weight.
     */
    void putAcceptRank(ContentType contentType, float q) {
        float clamped = Math.max(0.0F, Math.min(1.0F, q));
        this.qualities.put(contentType, Float.valueOf(clamped));
        this.refreshAcceptHeader(-1108570501);
    }

    /**
     * Stores the token under the BASIC scheme, like setBasicAuth, but rethrows failures through
     * ExceptionWrapper.
     */
    public void setAuthorizationHeader(String token, int junkParam) {
        try {
            this.setAuthorization(AuthScheme.BASIC, token, 464257227);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "rs.ac(" + ')');
        }
    }

    /**
     * Same rebuild as reapplyAccept; calling it twice in a row produces the same Accept value.
     */
    void rebuildAccept() {
        this.headers.remove("Accept");
        if(!this.qualities.isEmpty()) {
            this.headers.put("Accept", this.buildAcceptValue(136090162));
        }

    }

    /**
     * Builds the same comma-joined list as buildAcceptValue, without the junkParam check; the
     * entries are copied into a list before sorting.
     */
    String buildAcceptList() {
        ArrayList sortedEntries = new ArrayList(this.qualities.entrySet());
        Collections.sort(sortedEntries, new FloatEntryComparator(this));
        StringBuilder sb = new StringBuilder();
        Iterator iterator = sortedEntries.iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType)entry.getKey()).describe(-599829642));
            float quality = ((Float)entry.getValue()).floatValue();
            if(quality < 1.0F) {
                String qualityString = this.qualityFormat.format((double)quality);
                sb.append(";q=").append(qualityString);
            }
        }

        return sb.toString();
    }

    /**
     * Full-weight add through putQuality, so a repeated type is reset to 1.0.
     */
    public void addAcceptDefault(ContentType contentType) {
        float defaultQuality = 1.0F;
        this.putQuality(contentType, defaultQuality, 586611413);
    }

    /**
     * One combined null-and-empty test; otherwise it behaves like removeHeaderIfPresent.
     */
    public void removeHeaderKey(String key) {
        if(key != null && !key.isEmpty()) {
            this.headers.remove(key);
        }
    }

    /**
     * Same output as buildAcceptList, written with an enhanced for loop over the sorted copy.
     */
    String formatAcceptQualities() {
        ArrayList sortedEntries = new ArrayList(this.qualities.entrySet());
        Collections.sort(sortedEntries, new FloatEntryComparator(this));
        StringBuilder sb = new StringBuilder();

        for(Map.Entry entry : (List<Map.Entry>) sortedEntries) {
            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType) entry.getKey()).describe(-761097591));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String qualityString = this.qualityFormat.format((double) quality);
                sb.append(";q=").append(qualityString);
            }
        }

        return sb.toString();
    }

    /**
     * The field initializer has already created the formatter before this body runs. Setting two
     * maximum fraction digits matches the "0.##" pattern, so 0.333f still prints "0.33".
     */
    public HeaderBuilder() {
        this.qualityFormat.setMaximumFractionDigits(2);
    }

    /**
     * Same output as formatAcceptQualities: entries are sorted by FloatEntryComparator, joined
     * with commas, and given ";q=" only below full weight.
     */
    String acceptQualityString() {
        ArrayList sortedEntries = new ArrayList(this.qualities.entrySet());
        Collections.sort(sortedEntries, new FloatEntryComparator(this));
        StringBuilder sb = new StringBuilder();

        for(Map.Entry entry : (List<Map.Entry>) sortedEntries) {
            if (sb.length() > 0) {
                sb.append(",");
            }

            sb.append(((ContentType) entry.getKey()).describe(-59063938));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String qualityString = this.qualityFormat.format((double) quality);
                sb.append(";q=").append(qualityString);
            }
        }

        return sb.toString();
    }
}
