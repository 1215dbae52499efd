/*
 * Produces color markup strings of the form <col=hex> and loads a CursorState array from an
 * Archive entry named by a group name and a file key. lookupAll checks that the entry is ready
 * before it resolves the group id and fetches the file, then passes both to Notifier.loadAll.
 */
package unnamed;

public class ColorTags
{
        public char symbol;
        static final int MIN_CHAR = 32;
        static final int NONE = 0;
        public int position = 0;
        public int offset = 0;
        static final int MAX_CHAR = 57;

        static String colorTag(int value, int temp)
        {
                try
                {
                        // Integer.toHexString prints lowercase digits with no leading zeros, so
                        // 0xFF0000 gives <col=ff0000>, 255 gives <col=ff> and -1 gives
                        // <col=ffffffff> from its two's-complement bits.
                        return "<col=" + Integer.toHexString(value) + ">";
                }
                catch (RuntimeException localRuntimeException)
                {
                        throw ExceptionWrapper.wrap(localRuntimeException, "qo.aw(" + ')');
                }
        }

        static String colorStart(int value, int temp)
        {
                return colorTag(value, temp);
        }

        ColorTags()
        {
        }

        public static CursorState[] lookupAll(Archive editor, String name, String typeKey, byte temp)
        {
                try
                {
                        // If the entry is not ready, a temp of 1 or more raises
                        // IllegalStateException; otherwise the caller gets null and must check for
                        // it.
                        if (!editor.isFileReady(name, typeKey, (byte)-75))
                        {
                                if (temp >= 1)
                                {
                                        throw new IllegalStateException();
                                }
                                return null;
                        }

                        int slot = editor.getGroupId(name, (byte)104);
                        return Notifier.loadAll(editor, slot, editor.getFile(slot, typeKey, 1216790069), -2052633113);
                }
                catch (RuntimeException localRuntimeException)
                {
                        throw ExceptionWrapper.wrap(localRuntimeException, "qo.ao(" + ')');
                }
        }
}
