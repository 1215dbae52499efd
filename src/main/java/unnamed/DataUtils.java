/*
 * Static helpers that turn an object into a byte array, empty a shared table, check a date built
 * from AudioConfig.slots, and mask a shifted integer. Each method that takes a check argument
 * catches RuntimeException and rethrows it through ErrorWrapper.wrap with a fixed label. Some of
 * them throw IllegalStateException when check has one particular value.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils extends LinkedDualNode {

    public static final int MODULUS = 1009;
    public static final int FORMAT_LIMIT = 84;
    public static final int MAX_BUFFER_SIZE = 262144;
    static final int FORMAT_FLAG_A = 4;
    /**
     * Created with argument 64; clearCache and flushCache both empty it the same way.
     */
    static EvictingHashTable cache = new EvictingHashTable(64);

    /**
     * Always throws Error, so the class is used only through its static members.
     */
    DataUtils() throws Throwable {
        throw new Error();
    }

    /**
     * A null object gives null, and a byte[] is returned as is or, when copy is true, copied
     * through SectionType.copyBytes. A ByteCopyBase exports its own bytes whatever copy says, and
     * any other type raises IllegalArgumentException. A check of 0 throws IllegalStateException on
     * the null and byte[] paths.
     */
    public static byte[] toByteArray(Object object, boolean copy, byte check) {
        try {
            byte[] result;
            if (null == object) {
                if (check == 0) {
                    throw new IllegalStateException();
                }

                result = null;
            } else {
                if (!(object instanceof byte[])) {
                    if (object instanceof ByteCopyBase) {
                        return ((ByteCopyBase) object).exportBytes((byte) 100);
                    }

                    throw new IllegalArgumentException();
                }

                if (check == 0) {
                    throw new IllegalStateException();
                }

                byte[] bytes = (byte[]) ((byte[]) object);
                if (copy) {
                    if (check == 0) {
                        throw new IllegalStateException();
                    }

                    return SectionType.copyBytes(bytes, (byte) -26);
                }

                result = bytes;
            }

            return result;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gi.aw(" + ')');
        }
    }

    public static void clearCache() {
        cache.clearAll();
    }

    public static void flushCache() {
        cache.clearAll();
    }

    /**
     * Joins every slot and appends "12" as the HH field, so the slots must supply day, month and
     * year digits in that order. For example, slots "15", "06", "2001" give "1506200112", which
     * parses as 15 June 2001 at 12:00. A null slot, a parse failure or a date not after
     * ResultTask.getBaseDate logs a message and returns false.
     */
    static boolean readDateInput(byte check) {
        try {
            Date date = null;

            try {
                SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
                // Strict parsing rejects a 32nd day or a 13th month instead of rolling it into the
                // next month or year.
                format.setLenient(false);
                StringBuilder builder = new StringBuilder();
                String[] fields = AudioConfig.slots;

                for (int index = 0; index < fields.length; ++index) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }

                    String field = fields[index];
                    if (null == field) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        WorldMapRegion.logMessage("Date not valid.", "Please ensure all characters are populated.", "", -1932399545);
                        return false;
                    }

                    builder.append(field);
                }

                builder.append("12");
                date = format.parse(builder.toString());
            } catch (ParseException ex) {
                WorldMapRegion.logMessage("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -1781513188);
                return false;
            }

            if (null == date) {
                return false;
            } else {
                boolean oldEnough = GraphicsObjectImpl.isThirteenOrOlder(date, 1093388179);
                if (!date.after(ResultTask.getBaseDate(-1880445056))) {
                    if (check != 1) {
                        throw new IllegalStateException();
                    }

                    WorldMapRegion.logMessage("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -1260756755);
                    return false;
                } else {
                    if (!oldEnough) {
                        if (check != 1) {
                            throw new IllegalStateException();
                        }

                        // When isThirteenOrOlder reports false, counter gets a fixed value rather
                        // than one derived from the date, but the method still returns true.
                        LabelStyle.counter = -638421473;
                    } else {
                        // Whole days since the epoch (milliseconds divided by 86400000), offset by
                        // 11745, scaled by a constant and truncated to int.
                        LabelStyle.counter = (int) ((date.getTime() / 86400000L - 11745L) * 378374625L);
                    }

                    return true;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gi.af(" + ')');
        }
    }

    /**
     * Shifts value right by 4 without sign extension, then ANDs it with BitTables.shiftMask times
     * a constant.
     */
    public static int shiftMask(int value, int check) {
        try {
            return (value >>> 4 & 1595715185 * BitTables.shiftMask);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gi.aw(" + ')');
        }
    }
}
