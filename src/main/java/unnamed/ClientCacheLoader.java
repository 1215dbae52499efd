/*
 * Picks a writable directory for the client's on-disk cache and opens its data and index files,
 * and also answers a group of script opcodes that read properties of an interface component.
 * initCacheDirectory reads the home directory from system properties or the environment. It then
 * tries a stored pointer file, a list of search locations and finally a path under the home
 * directory, and checks that every file already in the chosen directory can be written. Its
 * results go to shared static fields in other classes, ending in CacheFiles and
 * ReverseSortComparator.sprites. runScriptOp writes its results onto the shared ScriptStack int
 * and string stacks.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Holds only static state and helpers; the inherited LinkedDualNode behaviour is not used by the
 * shown code.
 */
public class ClientCacheLoader extends LinkedDualNode {
    /**
     * Pool with a capacity argument of 64; clearCache and resetCache both empty it through
     * clearAll and do the same thing.
     */
    static EvictingHashTable cachePool = new EvictingHashTable(64);
    static final int MAX_PATH_DEPTH = 7;
    static final int MAX_CACHE_FILES = 24;

    /**
     * Constructing throws Error, so instances cannot be created normally; every member of the
     * class is static.
     */
    ClientCacheLoader() throws Throwable {
        throw new Error();
    }

    public static void clearCache() {
        cachePool.clearAll();
    }

    /**
     * Builds the directory identity from name, subdir and revision, tries up to four candidate
     * locations and opens the cache files. pathDepth becomes part of the search folder names, and
     * maxFiles sets how many numbered index files are opened. A dummy of 181 makes the method
     * throw IllegalStateException or return early at many checkpoints, which leaves the shared
     * fields only partly set.
     */
    public static void initCacheDirectory(String name, String subdir, String revision, int pathDepth, int maxFiles, short dummy) throws IOException {
        try {
            if (subdir != null) {
                if (dummy == 181) {
                    throw new IllegalStateException();
                }

                // An empty subdir is treated like null. For example, name "game" with subdir
                // "beta" becomes "game-beta", which is then used in every path built below.
                if (!subdir.isEmpty()) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    name = name + "-" + subdir;
                }
            }

            // Both counts are stored as products with fixed multipliers. maxFiles is read back
            // through the multiplication at 401 and 403, and pathDepth through the one at 104.
            NameHash.position = maxFiles * -347440535;
            PairCodec.counter = pathDepth * 1592093989;

            try {
                OsInfo.osName = System.getProperty("os.name");
            } catch (Exception e) {
                OsInfo.osName = "Unknown";
            }

            // Lower-cased so the "win" prefix test at 73 matches regardless of how the platform
            // capitalises its name.
            ConditionCheck.label = OsInfo.osName.toLowerCase();
            // ScriptOpcodes.lastError is reused here as the home-directory path. It is cleared
            // first so a value from an earlier call cannot satisfy the null checks below.
            ScriptOpcodes.lastError = null;
            try {
                // A client-specific property is tried first, then user.home. A SecurityException
                // or other failure is swallowed so the next source is tried.
                ScriptOpcodes.lastError = System.getProperty("jagex.userhome");
            } catch (Exception e) {
            }

            if (ScriptOpcodes.lastError == null) {
                if (dummy == 181) {
                    return;
                }

                try {
                    ScriptOpcodes.lastError = System.getProperty("user.home");
                } catch (Exception e) {
                }
            }

            if (null != ScriptOpcodes.lastError) {
                if (dummy == 181) {
                    throw new IllegalStateException();
                }

                // A trailing slash is added so the path can be joined directly to file names
                // later.
                ScriptOpcodes.lastError = ScriptOpcodes.lastError + "/";
            }

            // Used only when both properties failed: USERPROFILE on platforms whose name starts
            // with "win", otherwise HOME.
            try {
                if (ConditionCheck.label.startsWith("win")) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    if (null == ScriptOpcodes.lastError) {
                        if (dummy == 181) {
                            throw new IllegalStateException();
                        }

                        ScriptOpcodes.lastError = System.getenv("USERPROFILE");
                    }
                } else if (ScriptOpcodes.lastError == null) {
                    ScriptOpcodes.lastError = System.getenv("HOME");
                }

                if (null != ScriptOpcodes.lastError) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    ScriptOpcodes.lastError = ScriptOpcodes.lastError + "/";
                }
            } catch (Exception e) {
            }

            // Final fallback; "~/" is a literal string here, so Java does not expand it to the
            // user's home.
            if (null == ScriptOpcodes.lastError) {
                ScriptOpcodes.lastError = "~/";
            }

            // The order sets priority, because the first existing and writable folder wins at 289.
            // The home path sits sixth and "" means a path relative to the working directory.
            CachePaths.searchPaths = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", ScriptOpcodes.lastError, "/tmp/", ""};
            // The two folder-name prefixes each end with a number taken from pathDepth. The outer
            // loop at 253 tries the first prefix in every search path before the second prefix.
            TileRotation.names = new String[]{".jagex_cache_" + -1519458643 * PairCodec.counter, ".file_store_" + -1519458643 * PairCodec.counter};

            // Each attempt after the first adds a suffix "1", "2" or "3" to both the pointer-file
            // name and the home fallback folder. The loop repeats only when a cache file in the
            // chosen directory cannot be written (387). If all four attempts fail that check, the
            // directory from the last attempt is kept anyway.
            for (int attempt = 0; attempt < 4; attempt++) {
                String suffix = "";
                if (attempt != 0) {
                    suffix = "" + attempt;
                } else if (dummy == 181) {
                    throw new IllegalStateException();
                }

                // Pointer file in the home directory that can name an earlier chosen cache
                // location. For example, attempt 2 with name "game" and revision "5" ends in
                // "_game_52.dat".
                RotationUtil.cacheDir = new File(ScriptOpcodes.lastError, "jagex_cl_" + name + "_" + revision + suffix + ".dat");
                String cachePath = null;
                String oldCachePath = null;
                boolean needsInit = false;
                if (RotationUtil.cacheDir.exists()) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    AccessFile accessFile = null;

                    try {
                        // The pointer file is read in full. A short read that returns -1 before
                        // the buffer is full raises IOException. That exception is caught at 187
                        // like any parse failure, so the loop falls back to searching.
                        accessFile = new AccessFile(RotationUtil.cacheDir, "rw", 10000L);
                        PacketBuffer buffer = new PacketBuffer((int) accessFile.lengthChecked(2087260256));
                        while (-1189653721 * buffer.offset < buffer.array.length) {
                            if (dummy == 181) {
                                throw new IllegalStateException();
                            }

                            // buffer.offset is stored in multiplied form, so every use converts it
                            // with -1189653721 and the advance at 142 converts it back with
                            // -25498473.
                            int read = accessFile.read(buffer.array, -1189653721 * buffer.offset, buffer.array.length - buffer.offset * -1189653721, (byte) 0);
                            if (-1 == read) {
                                if (dummy == 181) {
                                    throw new IllegalStateException();
                                }

                                throw new IOException();
                            }

                            buffer.offset += -25498473 * read;
                        }

                        buffer.offset = 0;
                        // Format: a version byte from 1 to 3. Versions 2 and 3 add a flag byte,
                        // and flag 1 means a second path follows with the old location to migrate
                        // from. Versions 1 and 2 store strings with readStringA and version 3 with
                        // readStringB.
                        int version = buffer.readUnsignedByte(-1789763530);
                        if (version < 1 || version > 3) {
                            // Any other version aborts parsing. The message carries the value, and
                            // the handler at 187 only prints it.
                            throw new IOException("" + version);
                        }

                        if (dummy == 181) {
                            throw new IllegalStateException();
                        }

                        int oldPathFlag = 0;
                        if (version > 1) {
                            if (dummy == 181) {
                                throw new IllegalStateException();
                            }

                            oldPathFlag = buffer.readUnsignedByte(-2068306077);
                        }

                        if (version <= 2) {
                            if (dummy == 181) {
                                throw new IllegalStateException();
                            }

                            cachePath = buffer.readStringA((byte) -30);
                            if (1 == oldPathFlag) {
                                if (dummy == 181) {
                                    throw new IllegalStateException();
                                }

                                oldCachePath = buffer.readStringA((byte) -12);
                            }
                        } else {
                            cachePath = buffer.readStringB((byte) 1);
                            if (oldPathFlag == 1) {
                                if (dummy == 181) {
                                    throw new IllegalStateException();
                                }

                                oldCachePath = buffer.readStringB((byte) 1);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure only prints the stack trace. A path read before the failure
                        // stays set and is still checked at 202.
                        e.printStackTrace();
                    } finally {
                        // Close failures are ignored so they cannot hide the chosen path.
                        try {
                            if (accessFile != null) {
                                if (dummy == 181) {
                                    throw new IllegalStateException();
                                }

                                accessFile.close(-732147492);
                            }
                        } catch (IOException e) {
                        }
                    }

                    // A stored path is kept only if the directory still exists and the test-file
                    // probe succeeds. Otherwise cachePath becomes null and the search below runs.
                    if (cachePath != null) {
                        if (dummy == 181) {
                            return;
                        }

                        if (!(new File(cachePath)).exists()) {
                            if (dummy == 181) {
                                return;
                            }

                            cachePath = null;
                        }
                    }

                    if (cachePath != null) {
                        if (dummy == 181) {
                            throw new IllegalStateException();
                        }

                        // probe that the stored directory is writable
                        File testFile = new File(cachePath, "test.dat");
                        boolean writable;
                        try {
                            RandomAccessFile raf = new RandomAccessFile(testFile, "rw");
                            int value = raf.read();
                            raf.seek(0L);
                            raf.write(value);
                            raf.seek(0L);
                            raf.close();
                            testFile.delete();
                            writable = true;
                        } catch (Exception e) {
                            writable = false;
                        }

                        if (!writable) {
                            if (dummy == 181) {
                                throw new IllegalStateException();
                            }

                            cachePath = null;
                        }
                    }
                }

                // The search of CachePaths.searchPaths runs only on the first attempt. Later
                // attempts go straight to the home-based fallback at 303, each with its own
                // suffix.
                if (cachePath == null) {
                    if (dummy == 181) {
                        return;
                    }

                    if (0 == attempt) {
                        for (int i = 0; i < TileRotation.names.length; ++i) {
                            if (dummy == 181) {
                                throw new IllegalStateException();
                            }

                            for (int j = 0; j < CachePaths.searchPaths.length; ++j) {
                                if (dummy == 181) {
                                    throw new IllegalStateException();
                                }

                                // Candidate is search path + prefix + separator + name +
                                // separator. For example, "/tmp/" with the first prefix gives a
                                // folder named after name inside "/tmp/<prefix>/".
                                File dir = new File(CachePaths.searchPaths[j] + TileRotation.names[i] + File.separatorChar + name + File.separatorChar);
                                if (dir.exists()) {
                                    if (dummy == 181) {
                                        throw new IllegalStateException();
                                    }

                                    File testFile = new File(dir, "test.dat");
                                    boolean writable;
                                    try {
                                        RandomAccessFile raf = new RandomAccessFile(testFile, "rw");
                                        int value = raf.read();
                                        raf.seek(0L);
                                        raf.write(value);
                                        raf.seek(0L);
                                        raf.close();
                                        testFile.delete();
                                        writable = true;
                                    } catch (Exception e) {
                                        writable = false;
                                    }

                                    if (writable) {
                                        if (dummy == 181) {
                                            throw new IllegalStateException();
                                        }

                                        // The first existing, writable candidate wins. needsInit
                                        // is set so the directory is prepared at 340 even though
                                        // no pointer file named it.
                                        cachePath = dir.toString();
                                        needsInit = true;
                                        break;
                                    }
                                }
                            }

                            // Stops the outer prefix loop too once the inner loop has found a
                            // directory.
                            if (cachePath != null) {
                                break;
                            }
                        }
                    }
                }

                if (cachePath == null) {
                    if (dummy == 181) {
                        return;
                    }

                    // Last-resort location built from the home path, the attempt suffix, name and
                    // revision. It need not exist yet and is created at 349.
                    cachePath = ScriptOpcodes.lastError + File.separatorChar + "jagexcache" + suffix + File.separatorChar + name + File.separatorChar + revision + File.separatorChar;
                    needsInit = true;
                }

                // Files from the old location named in the pointer file are moved into the new
                // directory by rename. The first rename that fails throws, and the files after it
                // stay behind. A null listing from listFiles ends up in the same catch.
                if (null != oldCachePath) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    File oldDir = new File(oldCachePath);
                    File newDir = new File(cachePath);

                    try {
                        File[] oldFiles = oldDir.listFiles();
                        for (int i = 0; i < oldFiles.length; ++i) {
                            File oldFile = oldFiles[i];
                            if (!oldFile.renameTo(new File(newDir, oldFile.getName()))) {
                                throw new IOException();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // needsInit is set even when the move failed part-way.
                    needsInit = true;
                }

                // Runs when the directory was newly found, built as a fallback or took part in a
                // migration. A stored path that is simply reused does not trigger it.
                if (needsInit) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    CacheFileMover.moveCache(new File(cachePath), null, -992019553);
                }

                WorldMapScale.cacheDir = new File(cachePath);
                if (!WorldMapScale.cacheDir.exists()) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    // The mkdirs result is ignored. A directory that still does not exist is
                    // caught by the exists check at 394.
                    WorldMapScale.cacheDir.mkdirs();
                }

                // every existing cache file must be writable, otherwise try the next location
                File[] cacheFiles = WorldMapScale.cacheDir.listFiles();
                // A null listing, for example when the path is not a directory, skips the
                // writability check and accepts the location.
                if (null != cacheFiles) {
                    if (dummy == 181) {
                        return;
                    }

                    boolean allWritable = true;
                    File[] files = cacheFiles;

                    for (int i = 0; i < files.length; ++i) {
                        if (dummy == 181) {
                            throw new IllegalStateException();
                        }

                        File file = files[i];

                        try {
                            // Each existing file is opened read-write and its first byte rewritten
                            // in place. The first failure stops the scan and sends the loop on to
                            // the next attempt.
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            int value = raf.read();
                            raf.seek(0L);
                            raf.write(value);
                            raf.seek(0L);
                            raf.close();
                        } catch (Exception e) {
                            allWritable = false;
                            break;
                        }
                    }

                    if (!allWritable) {
                        if (dummy == 181) {
                            return;
                        }

                        continue;
                    }
                }
                break;
            }

            // Publishes the directory chosen by the loop. The RuntimeException below is itself
            // caught at 411 and wrapped like any other.
            CacheFileStore.cacheDir = WorldMapScale.cacheDir;
            if (!CacheFileStore.cacheDir.exists()) {
                throw new RuntimeException("");
            } else {
                CacheFileStore.initialized = true;
                PlayerSyncManager.createRandomDatFile((byte) 87);
                // The data file and the shared idx255 file are opened inside the chosen directory
                // through AnimationLoader.resolveFile. Their AccessFile size arguments are
                // 1048576000 (1000 × 1048576) and 1048576, with buffer-size arguments of 5200 and
                // 6000.
                CacheFiles.dataFile = new CachedBufferedFile(new AccessFile(AnimationLoader.resolveFile("main_file_cache.dat2", 194125060), "rw", 1048576000L), 5200, 0);
                CacheFiles.indexFile255 = new CachedBufferedFile(new AccessFile(AnimationLoader.resolveFile("main_file_cache.idx255", 194125060), "rw", 1048576L), 6000, 0);
                // One index file is opened per count recovered from NameHash.position, named
                // main_file_cache.idx0 upwards. For example, a count of 3 opens idx0, idx1 and
                // idx2, separate from idx255.
                ReverseSortComparator.sprites = new CachedBufferedFile[1552070105 * NameHash.position];

                for (int index = 0; index < NameHash.position * 1552070105; ++index) {
                    if (dummy == 181) {
                        throw new IllegalStateException();
                    }

                    ReverseSortComparator.sprites[index] = new CachedBufferedFile(new AccessFile(AnimationLoader.resolveFile("main_file_cache.idx" + index, 194125060), "rw", 1048576L), 6000, 0);
                }
            }
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are wrapped with a location label; IOExceptions from opening
            // files pass to the caller unchanged.
            throw ExceptionWrapper.wrap(e, "gq.ab(" + ')');
        }
    }

    /**
     * Same effect as clearCache.
     */
    public static void resetCache() {
        cachePool.clearAll();
    }

    /**
     * secondary picks ColorTools.currentChild, otherwise DefaultComponentSet.currentComponent is
     * used. Int results go to ScriptStack.intStack at the slot derived from the updated
     * PrivateChatMode.selected, and string results to stringStack through ScriptStack.stringStackPointer.
     * Opcodes not recognised here reach the final return 2.
     */
    static int runScriptOp(int opcode, ScriptContext context, boolean secondary, int dummy) {
        // A null component gives a NullPointerException on the first field access. That exception
        // is wrapped at 884 like any other RuntimeException.
        try {
            ScriptContext2 component;
            if (secondary) {
                if (dummy == -835790077) {
                    throw new IllegalStateException();
                }

                component = ColorTools.currentChild;
            } else {
                component = DefaultComponentSet.currentComponent;
            }

            if (1600 == opcode) {
                if (dummy == -835790077) {
                    throw new IllegalStateException();
                }

                // Push pattern for int results: PrivateChatMode.selected is advanced in its stored
                // form, converted with 957031193, and the slot one below it receives the value.
                // Every int opcode except 1633 and 1634 uses this pattern.
                ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1600705041 * component.baseX;
                return 1;
            } else if (1601 == opcode) {
                if (dummy == -835790077) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[957031193 * (PrivateChatMode.selected += 2009565481) - 1] = 1673450227 * component.baseY;
                return 1;
            } else {
                if (1602 == opcode) {
                    // Field type 12 with a text field returns the field's live buffer contents.
                    // Any other type, or a type-12 component without a text field, returns
                    // component.text.
                    if (12 == 1320424443 * component.fieldType) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        if (null != textField) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            // String results follow the same pattern on
                            // ScriptStack.stringStackPointer, converting with -428395373.
                            ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = textField.getPrimaryBufferAlt((byte) 115).asString((byte) 104);
                            return 1;
                        }
                    }

                    ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1] = component.text;
                    return 1;
                } else if (opcode == 1603) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -929188677 * component.lineNo;
                    return 1;
                } else if (opcode == 1604) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1009643487 * component.editingFlag;
                    return 1;
                } else if (1605 == opcode) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1291784909 * component.startIdx;
                    return 1;
                } else if (opcode == 1606) {
                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -164750363 * component.scrollPos;
                    return 1;
                } else if (opcode == 1607) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 2122152171 * component.blinkCount;
                    return 1;
                } else if (1608 == opcode) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -1423403727 * component.blinkTimer;
                    return 1;
                } else if (1609 == opcode) {
                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = 1550474463 * component.scrollY;
                    return 1;
                } else if (opcode == 1610) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -385300557 * component.columnCount;
                    return 1;
                } else if (opcode == 1611) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = -172407863 * component.lineSpacing;
                    return 1;
                } else if (opcode == 1612) {
                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = component.blinkOn * 1638830189;
                    return 1;
                } else if (opcode == 1613) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = component.anchorPos.getPosition(2004601796);
                    return 1;
                } else if (1614 == opcode) {
                    if (dummy == -835790077) {
                        throw new IllegalStateException();
                    }

                    int[] intStack = ScriptStack.intStack;
                    int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                    int value;
                    // The boolean is pushed as 1 or 0.
                    if (component.enabled) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }

                    intStack[index] = value;
                    return 1;
                } else {
                    // Opcodes 1615 and 1616 have no branch and fall through to the final return 2.
                    if (1617 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        // 1617, 1618 and 1620 push posY, posX and posZ of the same point, in that
                        // order of opcodes, and 0 when getPoint returns null.
                        Point3 point = component.getPoint(-1856466531);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (point != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = 1523853725 * point.posY;
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    }

                    if (1618 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        Point3 point = component.getPoint(-2052399491);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (point != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = 523070455 * point.posX;
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    }

                    if (1619 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        // Returns the helper buffer's text, or an empty string when the component
                        // has no text field. The string-stack slot is claimed before the lookup,
                        // so a push happens either way.
                        EditableTextField textField = component.getTextField((byte) 0);
                        String[] stringStack = ScriptStack.stringStack;
                        int index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
                        String value;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getHelperBuffer(565732990).asString((byte) 50);
                        } else {
                            value = "";
                        }

                        stringStack[index] = value;
                        return 1;
                    }

                    if (opcode == 1620) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        Point3 point = component.getPoint(-1987649041);
                        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = null != point ? 358418273 * point.posZ : 0;
                        return 1;
                    }

                    if (opcode == 1621) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (null != textField) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            // From here to 1632, each text-field query pushes 0 (or "" for 1626)
                            // when getTextField returns null, so the stack still grows by one.
                            value = textField.getDocWidth(-1066346447);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (1622 == opcode) {
                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (null != textField) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getRowCount(728041256);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (opcode == 1623) {
                        EditableTextField textField = component.getTextField((byte) 0);
                        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = null == textField ? 0 : textField.getMaxLength(-1546339694);
                        return 1;
                    } else if (1624 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        // Pushes 1 only when a text field exists and isEditing reports true; 1625
                        // does the same with getFocusedFlag.
                        if (null != textField && textField.isEditing(-1786859550)) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = 1;
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (opcode == 1625) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            if (textField.getFocusedFlag(943257824)) {
                                if (dummy == -835790077) {
                                    throw new IllegalStateException();
                                }

                                value = 1;
                            } else {
                                value = 0;
                            }
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (1626 == opcode) {
                        EditableTextField textField = component.getTextField((byte) 0);
                        String[] stringStack = ScriptStack.stringStack;
                        int index = (ScriptStack.stringStackPointer -= 1923216997) * -428395373 - 1;
                        String value;
                        if (null != textField) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getLineAt(828485903).asText((short) -7117);
                        } else {
                            value = "";
                        }

                        stringStack[index] = value;
                        return 1;
                    } else if (1627 == opcode) {
                        // Pushes two ints, the smaller caret value first. For example, caretStart
                        // 7 and caretPos 3 push 3 then 7, so the selection comes out ordered
                        // whichever way it was made.
                        EditableTextField textField = component.getTextField((byte) 0);
                        int caretStart;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            caretStart = textField.getCaretStart(1097057175);
                        } else {
                            caretStart = 0;
                        }

                        int caretPos = null != textField ? textField.getCaretPos(-1104236173) : 0;
                        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = Math.min(caretStart, caretPos);
                        ScriptStack.intStack[957031193 * (PrivateChatMode.selected += 2009565481) - 1] = Math.max(caretStart, caretPos);
                        return 1;
                    } else if (1628 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = null != textField ? textField.getCaretPos(-121948946) : 0;
                        return 1;
                    } else if (1629 == opcode) {
                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getLineIndex((byte) 41);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (1630 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getWrapWidth(472637793);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (opcode == 1631) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        int[] intStack = ScriptStack.intStack;
                        int index = (PrivateChatMode.selected += 2009565481) * 957031193 - 1;
                        int value;
                        if (textField != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = textField.getCharClassTag((byte) 115);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (1632 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        EditableTextField textField = component.getTextField((byte) 0);
                        ScriptStack.intStack[957031193 * (PrivateChatMode.selected += 2009565481) - 1] = null != textField ? textField.getTextLines(-1881163197) : 0;
                        return 1;
                    } else if (1633 == opcode) {
                        if (dummy == -835790077) {
                            throw new IllegalStateException();
                        }

                        // Unlike the other opcodes, this one consumes an argument: the top int is
                        // read as input and overwritten with the result, so the stack depth does
                        // not change. With no table the top is replaced by 0.
                        RegionIdTable table = component.getRegion(202145876);
                        // replaces the value on top of the int stack
                        int[] intStack = ScriptStack.intStack;
                        int index = 957031193 * PrivateChatMode.selected - 1;
                        int value;
                        if (table != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            value = table.regionOf(ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1], (byte) 94);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else if (1634 == opcode) {
                        RegionIdTable table = component.getRegion(519219927);
                        // replaces the value on top of the int stack
                        int[] intStack = ScriptStack.intStack;
                        int index = 957031193 * PrivateChatMode.selected - 1;
                        int value;
                        if (table != null) {
                            if (dummy == -835790077) {
                                throw new IllegalStateException();
                            }

                            // The argument is cast to char before lookup, keeping its low 16 bits.
                            // For example, 65 is looked up as 'A'.
                            value = table.regionOfChar((char) ScriptStack.intStack[957031193 * PrivateChatMode.selected - 1], 1830962979);
                        } else {
                            value = 0;
                        }

                        intStack[index] = value;
                        return 1;
                    } else {
                        // 2 tells the caller this handler did not recognise the opcode and touched
                        // neither stack.
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Wraps any runtime failure, including a stack index out of range, with a location
            // label before rethrowing.
            throw ExceptionWrapper.wrap(e, "gq.as(" + ')');
        }
    }
}
