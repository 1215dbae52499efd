/*
 * Adjusts the system clock reading by an accumulated offset, checks ASCII character classes,
 * records the login screen state and rebuilds the loaded map area. loadMapRegions first fetches
 * each map square's terrain and object files from PoolableNode.cacheRef into IntCodec.buffers and
 * MouseListeners.landscapeBuffers, returning early while any file is missing or any object data is
 * not ready, so a later call resumes from what is held. Once all data is present it resets the
 * scene, loads terrain and then objects either per map square or, when client.regionsFresh is set,
 * per 8-tile chunk from client.instanceChunks, applies lighting, updates every tile, sends its
 * packets and clears client.mapLoading. The nowSynced methods share timeOffset and
 * LongCodec.pendingTimestamp and are synchronized on the class.
 */
package unnamed;

public final class ClientLoader
{
    public static int counter;

    /**
     * When the reading is below the value stored by the previous call, read from
     * LongCodec.pendingTimestamp through a constant multiplier, the scaled gap is added to
     * timeOffset before the new reading is stored. Synchronization keeps the read, compare and
     * store of the shared fields from interleaving between threads.
     */
    public static final synchronized long nowSynced()
    {
        long now = System.currentTimeMillis();
        if(now < -4517439251704333955L * LongCodec.pendingTimestamp)
        {
            ClientLoader.timeOffset += (-4517439251704333955L * LongCodec.pendingTimestamp - now) * -3292595182831303153L;
        }
        LongCodec.pendingTimestamp = 4384867459137226709L * now;
        now += -6943238699222390545L * timeOffset;
        return now;
    }

    /**
     * Same body as nowSynced, sharing its fields and its lock.
     */
    public static final synchronized long nowSyncedAlt()
    {
        long now = System.currentTimeMillis();
        if(now < -4517439251704333955L * LongCodec.pendingTimestamp)
        {
            ClientLoader.timeOffset += (-4517439251704333955L * LongCodec.pendingTimestamp - now) * -3292595182831303153L;
        }
        LongCodec.pendingTimestamp = 4384867459137226709L * now;
        now += -6943238699222390545L * timeOffset;
        return now;
    }

    public static final synchronized long nowSyncedOther()
    {
        long now = System.currentTimeMillis();
        if(now < -4517439251704333955L * LongCodec.pendingTimestamp)
        {
            ClientLoader.timeOffset += (-4517439251704333955L * LongCodec.pendingTimestamp - now) * -3292595182831303153L;
        }
        LongCodec.pendingTimestamp = 4384867459137226709L * now;
        now += -6943238699222390545L * timeOffset;
        return now;
    }

    /**
     * True only for ASCII digits and letters: '5' (53) passes the first range, 'Z' (90) the
     * second, and '[' (91) falls between ranges and gives false. With b equal to 41, any c from
     * '0' (48) up throws IllegalStateException, which the catch hands to ExceptionWrapper.wrap;
     * below '0' it returns false.
     */
    public static boolean isAlphanumeric(char c, byte b)
    {
        try
        {
            if(c >= 48)
            {
                if(b == 41) {throw new IllegalStateException();}
                if(c <= 57) {return true;}
                if(b == 41) {throw new IllegalStateException();}
            }
            if(c >= 65)
            {
                if(c <= 90)
                {
                    return true;
                }
                if(b == 41) {throw new IllegalStateException();}
            }
            if(c >= 97)
            {
                if(b == 41) {throw new IllegalStateException();}
                if(c <= 122) {return true;}
            }
            return false;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("my.an(").append(')').toString());
        }
    }

    public static final synchronized long nowSyncedThird()
    {
        long now = System.currentTimeMillis();
        if(now < -4517439251704333955L * LongCodec.pendingTimestamp)
        {
            ClientLoader.timeOffset += (-4517439251704333955L * LongCodec.pendingTimestamp - now) * -3292595182831303153L;
        }
        LongCodec.pendingTimestamp = 4384867459137226709L * now;
        now += -6943238699222390545L * timeOffset;
        return now;
    }

    /**
     * Does nothing when state already matches the stored screen state, whatever reason is, since
     * both paths there end the method. Otherwise it stores state, scaled by a constant, in
     * AudioConfig.screenState and then calls client.loginIndex(-1).
     */
    static void setLoginState(int state, int reason)
    {
        try
        {
            if(state == 1236758477 * AudioConfig.screenState)
            {
                if(-1608586871 != reason) {return;}
            }
            else
            {
                AudioConfig.screenState = -1153755899 * state;
                client.loginIndex(-1);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("my.aq(").append(')').toString());
        }
    }

    /**
     * token must be -513978308: every check against it throws IllegalStateException or returns
     * early when it differs, leaving the load unfinished and client.mapLoading unchanged.
     */
    static final void loadMapRegions(int token)
    {
        try
        {
            WorldMapView.handleIdleTimeout(false, (byte) -41);
            // Reset so the count covers only this call; each missing file adds the same constant,
            // so the stored count is scaled.
            client.missingFileCount = 0;
            boolean complete = true;
            // Index i addresses the same map square in ColorUtil.mapFileIds,
            // LandscapeTable.landscapeFileIds, SpriteKey.mapSquares and both buffer arrays; an id
            // of -1 means the square has no such file.
            for(int i = 0; i < IntCodec.buffers.length; i++)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                if(-1 != ColorUtil.mapFileIds[i])
                {
                    if(token != -513978308)
                    {
                        return;
                    }
                    // Buffers already held are kept, so only files still missing are requested
                    // again.
                    if(null == IntCodec.buffers[i])
                    {
                        // A null result means the cache cannot supply the file yet, which marks
                        // the load incomplete.
                        IntCodec.buffers[i] = PoolableNode.cacheRef.loadFile(ColorUtil.mapFileIds[i], 0, (byte) 12);
                        if(null == IntCodec.buffers[i])
                        {
                            if(token != -513978308)
                            {
                                throw new IllegalStateException();
                            }
                            complete = false;
                            client.missingFileCount += 531628039;
                        }
                    }
                }
                if(-1 != LandscapeTable.landscapeFileIds[i])
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    if(null == MouseListeners.landscapeBuffers[i])
                    {
                        if(token != -513978308)
                        {
                            throw new IllegalStateException();
                        }
                        // Object data is read with loadEncryptedFile, passing the square's entry
                        // from client.regionTable.
                        MouseListeners.landscapeBuffers[i] = PoolableNode.cacheRef.loadEncryptedFile(LandscapeTable.landscapeFileIds[i], 0, client.regionTable[i], (byte) -39);
                        if(null == MouseListeners.landscapeBuffers[i])
                        {
                            if(token != -513978308)
                            {
                                return;
                            }
                            complete = false;
                            client.missingFileCount += 531628039;
                        }
                    }
                }
            }

            // Leaves the scene untouched while anything is missing; fetched buffers stay in their
            // arrays for the next call.
            if(!complete)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                // The two constants stored in mapLoadState tell a stop for missing files apart
                // from a stop for unready object data.
                client.mapLoadState = 420189603;
                return;
            }
            client.regionLoadCounter = 0;
            boolean objectsValid = true;
            for(int i = 0; i < IntCodec.buffers.length; i++)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                byte[] objectData = MouseListeners.landscapeBuffers[i];
                if(objectData != null)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    // A square id packs x above the low 8 bits and y in the low 8 bits, each
                    // square spanning 64 tiles; square 0x3232 gives 3200 on both axes, minus the
                    // scene base.
                    int regionX = (SpriteKey.mapSquares[i] >> 8) * 64 - -369730497 * GameState.scene.baseX;
                    int regionY = (SpriteKey.mapSquares[i] & 0xff) * 64 - 94507959 * GameState.scene.baseY;
                    if(client.regionsFresh)
                    {
                        if(token != -513978308)
                        {
                            throw new IllegalStateException();
                        }
                        regionX = 10;
                        regionY = 10;
                    }
                    // The &= keeps the flag false once any square's object data reports not ready.
                    objectsValid &= RegionLoader.objectsReady(objectData, regionX, regionY, -933804468);
                }
            }

            if(!objectsValid)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                client.mapLoadState = 840379206;
                return;
            }
            // A nonzero load state shows the loading message at 100% before the rebuild begins.
            if(0 != client.mapLoadState * 1433552395)
            {
                if(token != -513978308)
                {
                    return;
                }
                LoadingScreen.drawMessage((new StringBuilder()).append(Messages.loading).append(LoadingText.prefix).append(LoadingText.infix).append(100).append("%").append(LoadingText.suffix).toString(), true, -178384620);
            }
            RegionLoader.pollEvents(1074478580);
            // Clears the scene graph, the four collision maps and every tile setting on 4 planes
            // of 104 by 104 tiles before anything new is placed.
            GameState.scene.sceneGraph.reset();
            for(int i = 0; i < 4; i++)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                GameState.scene.collisionMaps[i].reinitialize(2146656453);
            }

            for(int i = 0; i < 4; i++)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                for(int i1 = 0; i1 < 104; i1++)
                {
                    for(int i2 = 0; i2 < 104; i2++)
                    {
                        if(token != -513978308)
                        {
                            return;
                        }
                        GameState.scene.tileSettings[i][i1][i2] = 0;
                    }
                }
            }
            RegionLoader.pollEvents(727874806);
            ObjectCache.clear((byte) -8);
            // Number of squares, the bound for the per-square passes below.
            int length = IntCodec.buffers.length;
            SceneBuilder.init(10161551);
            WorldMapView.handleIdleTimeout(true, (byte) -125);
            // Map-square path: terrain for every present buffer, then blank filling for squares
            // without terrain, then objects, each as a full pass, so all terrain is in place
            // before any object is loaded.
            if(!client.regionsFresh)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                for(int i = 0; i < length; i++)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    int regionX = 64 * (SpriteKey.mapSquares[i] >> 8) - GameState.scene.baseX * -369730497;
                    int regionY = 64 * (SpriteKey.mapSquares[i] & 0xff) - GameState.scene.baseY * 94507959;
                    byte[] terrainData = IntCodec.buffers[i];
                    if(null != terrainData)
                    {
                        if(token != -513978308)
                        {
                            return;
                        }
                        RegionLoader.pollEvents(843524471);
                        TerrainLoader.load(GameState.scene, terrainData, regionX, regionY, 870035416 * MathUtil.lastIndex - 48, 1477993096 * SpawnedEntity.id - 48, -2119591322);
                    }
                }
                for(int i = 0; i < length; i++)
                {
                    int regionX = 64 * (SpriteKey.mapSquares[i] >> 8) - -369730497 * GameState.scene.baseX;
                    int regionY = 64 * (SpriteKey.mapSquares[i] & 0xff) - GameState.scene.baseY * 94507959;
                    if(null == IntCodec.buffers[i])
                    {
                        if(token != -513978308)
                        {
                            throw new IllegalStateException();
                        }
                        // A square with no terrain data is filled blank only when the scaled
                        // SpawnedEntity.id is below 800.
                        if(SpawnedEntity.id * 1258490961 < 800)
                        {
                            if(token != -513978308)
                            {
                                return;
                            }
                            RegionLoader.pollEvents(-1203544946);
                            TerrainFiller.fillBlank(GameState.scene, regionX, regionY, 64, 64, -1746359288);
                        }
                    }
                }

                WorldMapView.handleIdleTimeout(true, (byte) -97);
                for(int i = 0; i < length; i++)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    byte[] objectData = MouseListeners.landscapeBuffers[i];
                    if(objectData != null)
                    {
                        int regionX = 64 * (SpriteKey.mapSquares[i] >> 8) - GameState.scene.baseX * -369730497;
                        int regionY = (SpriteKey.mapSquares[i] & 0xff) * 64 - GameState.scene.baseY * 94507959;
                        RegionLoader.pollEvents(-1203266052);
                        ObjectLoader.load(GameState.scene, objectData, regionX, regionY, (byte) 68);
                    }
                }
            }
            // Instanced path: 13 by 13 chunks of 8 tiles cover the 104-tile grid on each of the 4
            // planes.
            if(client.regionsFresh)
            {
                for(int plane = 0; plane < 4; plane++)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    RegionLoader.pollEvents(-1077921394);
                    for(int chunkX = 0; chunkX < 13; chunkX++)
                    {
                        for(int chunkY = 0; chunkY < 13; chunkY++)
                        {
                            if(token != -513978308)
                            {
                                return;
                            }
                            boolean loaded = false;
                            int chunkInfo = client.instanceChunks[plane][chunkX][chunkY];
                            if(-1 != chunkInfo)
                            {
                                // packed chunk: source plane, rotation, source chunk x and y
                                int sourcePlane = chunkInfo >> 24 & 3;
                                int rotation = chunkInfo >> 1 & 3;
                                int sourceChunkX = chunkInfo >> 14 & 0x3ff;
                                int sourceChunkY = chunkInfo >> 3 & 0x7ff;
                                // The source chunk coordinates divided by 8 give the map square in
                                // the same packed form as SpriteKey.mapSquares: chunk (400, 401)
                                // gives (50 << 8) + 50 = 12850, and the offsets inside that square
                                // are (400 & 7) * 8 = 0 and (401 & 7) * 8 = 8.
                                int regionId = (sourceChunkX / 8 << 8) + sourceChunkY / 8;
                                for(int index = 0; index < SpriteKey.mapSquares.length; index++)
                                {
                                    if(regionId == SpriteKey.mapSquares[index])
                                    {
                                        if(token != -513978308)
                                        {
                                            return;
                                        }
                                        // The first matching square that holds terrain data is
                                        // used; a match without data lets the search go on.
                                        if(null != IntCodec.buffers[index])
                                        {
                                            if(token != -513978308)
                                            {
                                                throw new IllegalStateException();
                                            }
                                            InstanceTerrainLoader.load(GameState.scene, IntCodec.buffers[index], plane, 8 * chunkX, 8 * chunkY, sourcePlane,
                                                    8 * (sourceChunkX & 7), (sourceChunkY & 7) * 8, rotation, (sourceChunkX - chunkX) * 8,
                                                    8 * (sourceChunkY - chunkY), (short) 29391);
                                            loaded = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // A chunk with no usable source, including one marked -1, has its
                            // heights cleared through client.clearChunk.
                            if(!loaded)
                            {
                                if(token != -513978308)
                                {
                                    throw new IllegalStateException();
                                }
                                client.clearChunk(GameState.scene.tileHeights, plane, chunkX * 8, chunkY * 8, (short) -3425);
                            }
                        }
                    }
                }

                for(int chunkX = 0; chunkX < 13; chunkX++)
                {
                    for(int chunkY = 0; chunkY < 13; chunkY++)
                    {
                        if(token != -513978308)
                        {
                            return;
                        }
                        // On plane 0 only, chunks marked -1 also get blank-filled terrain.
                        if(-1 == client.instanceChunks[0][chunkX][chunkY])
                        {
                            if(token != -513978308)
                            {
                                throw new IllegalStateException();
                            }
                            TerrainFiller.fillBlank(GameState.scene, chunkX * 8, chunkY * 8, 8, 8, -1746359288);
                        }
                    }
                }
                WorldMapView.handleIdleTimeout(true, (byte) -40);
                // Objects for instanced chunks are loaded only after all chunk terrain, decoding
                // chunkInfo the same way.
                for(int plane = 0; plane < 4; plane++)
                {
                    if(token != -513978308)
                    {
                        return;
                    }
                    RegionLoader.pollEvents(1258107050);
                    for(int chunkX = 0; chunkX < 13; chunkX++)
                    {
                        if(token != -513978308)
                        {
                            throw new IllegalStateException();
                        }
                        for(int chunkY = 0; chunkY < 13; chunkY++)
                        {
                            if(token != -513978308)
                            {
                                return;
                            }
                            int chunkInfo = client.instanceChunks[plane][chunkX][chunkY];
                            if(-1 != chunkInfo)
                            {
                                if(token != -513978308)
                                {
                                    throw new IllegalStateException();
                                }
                                int sourcePlane = chunkInfo >> 24 & 3;
                                int rotation = chunkInfo >> 1 & 3;
                                int sourceChunkX = chunkInfo >> 14 & 0x3ff;
                                int sourceChunkY = chunkInfo >> 3 & 0x7ff;
                                int regionId = sourceChunkY / 8 + (sourceChunkX / 8 << 8);
                                for(int index = 0; index < SpriteKey.mapSquares.length; index++)
                                {
                                    if(SpriteKey.mapSquares[index] == regionId)
                                    {
                                        if(token != -513978308)
                                        {
                                            throw new IllegalStateException();
                                        }
                                        if(MouseListeners.landscapeBuffers[index] != null)
                                        {
                                            if(token != -513978308)
                                            {
                                                throw new IllegalStateException();
                                            }
                                            InstanceLoader.loadObjects(GameState.scene, MouseListeners.landscapeBuffers[index], plane, 8 * chunkX, chunkY * 8, sourcePlane,
                                                    8 * (sourceChunkX & 7), 8 * (sourceChunkY & 7), rotation);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            WorldMapView.handleIdleTimeout(true, (byte) -63);
            RegionLoader.pollEvents(1572258440);
            // Lighting is applied once terrain and objects for every square or chunk are in place.
            SceneLighting.apply(GameState.scene, -199874318);
            WorldMapView.handleIdleTimeout(true, (byte) -47);
            int plane = 306641589 * InstanceLoader.plane;
            if(plane > GameState.scene.planeCount * 1779737937)
            {
                if(token != -513978308)
                {
                    return;
                }
                plane = 1779737937 * GameState.scene.planeCount;
            }
            if(plane < GameState.scene.planeCount * 1779737937 - 1)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                int lowestPlane = GameState.scene.planeCount * 1779737937 - 1;
            }
            // With limitPlanes set, the scene graph's minimum plane follows the scaled
            // InstanceLoader.plane; otherwise it is 0.
            if(client.limitPlanes)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                GameState.scene.sceneGraph.setMinPlane(306641589 * InstanceLoader.plane);
            }
            else
            {
                GameState.scene.sceneGraph.setMinPlane(0);
            }
            // Every tile of the 104 by 104 grid on the current plane is passed to
            // TileUpdater.updateTile.
            for(int x = 0; x < 104; x++)
            {
                for(int y = 0; y < 104; y++)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    TileUpdater.updateTile(306641589 * InstanceLoader.plane, x, y, -1472125526);
                }
            }
            RegionLoader.pollEvents(161071554);
            RegionEvents.notifyLoaded(952447122);
            ModelCaches.cache.flush();
            // While the game frame has focus, a focusReport packet carrying one int is built with
            // the connection's isaacCipher and sent.
            if(GameFrame.instance.isFocused((byte) 4))
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                OutgoingPacket focusPacket = PacketFactory.create(ClientPacket.focusReport, client.connection.isaacCipher, -1896148806);
                focusPacket.buffer.writeInt(1057001181, -232470553);
                client.connection.send(focusPacket, 31833196);
            }
            if(!client.regionsFresh)
            {
                if(token != -513978308)
                {
                    throw new IllegalStateException();
                }
                // Bounds in map squares around the scaled MathUtil.lastIndex and SpawnedEntity.id,
                // widened by 6 and divided by 8 with truncation: 400 gives 394/8 = 49 and 406/8 =
                // 50.
                int minRegionX = (645625339 * MathUtil.lastIndex - 6) / 8;
                int maxRegionX = (MathUtil.lastIndex * 645625339 + 6) / 8;
                int minRegionY = (SpawnedEntity.id * 1258490961 - 6) / 8;
                int maxRegionY = (SpawnedEntity.id * 1258490961 + 6) / 8;
                // The loops run one square past each bound, so with bounds 49 and 50 only the
                // columns or rows at 48 and 51 are released.
                for(int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; regionX++)
                {
                    if(token != -513978308)
                    {
                        throw new IllegalStateException();
                    }
                    for(int regionY = minRegionY - 1; regionY <= maxRegionY + 1; regionY++)
                    {
                        if(token != -513978308)
                        {
                            throw new IllegalStateException();
                        }
                        // release regions just outside the loaded area
                        if(regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY || regionY > maxRegionY)
                        {
                            // Each released square drops both its "m" and "l" cache groups, named
                            // by the square's x and y.
                            PoolableNode.cacheRef.releaseGroup((new StringBuilder()).append("m").append(regionX).append("_").append(regionY).toString(), 225697439);
                            PoolableNode.cacheRef.releaseGroup((new StringBuilder()).append("l").append(regionX).append("_").append(regionY).toString(), 719808416);
                        }
                    }

                }

            }
            RegionLoader.pollEvents(-36427949);
            AmbientSounds.reset((byte) -77);
            // The regionLoaded packet and cleanup run only after a full load, and
            // client.mapLoading is cleared only here, so each early return leaves it set.
            OutgoingPacket loadedPacket = PacketFactory.create(ClientPacket.regionLoaded, client.connection.isaacCipher, -1753633610);
            client.connection.send(loadedPacket, 31833196);
            ResourceCleanup.run((byte) 96);
            client.mapLoading = false;
        }
        catch(RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, (new StringBuilder()).append("my.ks(").append(')').toString());
        }
    }

    /**
     * Construction always throws, so only static members can be used.
     */
    ClientLoader()
        throws Throwable
    {
        throw new Error();
    }

    /**
     * Changed only by the nowSynced methods and added, scaled, to each value they return.
     */
    static long timeOffset;

    /**
     * Delegates to CharUtils.isAsciiLetter; b is not passed on.
     */
    public static boolean isAlphabetic(char c, byte b) {
        return CharUtils.isAsciiLetter(c, -1868343462);
    }
}
