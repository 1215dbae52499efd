/*
 * Decodes a world map area record from a PacketBuffer and answers spatial queries against it. A
 * decode method stores the header fields and a list of WorldMapSection3 parts, each built by
 * createSection, and then registers this object as a listener on every section. Lookups walk the
 * sections in list order and stop at the first match, so list order decides the result when
 * sections overlap. Int fields are stored multiplied by one constant and read back multiplied by
 * another, and every getter and bounds test uses the same read-side product. Several static
 * helpers work on shared client state and never touch the instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSCoord;
import net.runelite.rs.api.RSWorldMapArea;

public class WorldMapRegion implements RSWorldMapArea
{
   /**
    * Set from the length argument times 780652951 during decode, and read back through the product
    * with 2020064807.
    */
   int worldMapId = -780652951;
   int offsetX;
   int zoomLevel;
   int priority;
   /**
    * Built from one packed int read from the stream; it stays null until decoded, so origin
    * getters throw NullPointerException before decode (the try-wrapped ones rethrow it through
    * ExceptionWrapper).
    */
   CoordGrid origin;
   /**
    * The four bounds are compared against coordinates divided by 64, so they count 64-tile blocks,
    * and both ends are inclusive.
    */
   int minX;
   int maxX;
   int minY;
   int maxY;
   boolean isSurface;
   String name;
   String description;
   /**
    * Raw list of WorldMapSection3 that each decode replaces; because lookups return the first hit,
    * the decoded order matters.
    */
   LinkedList sections;
   
   public WorldMapRegion()
   {
      // Starting values are in stored form, so each getter returns the value multiplied by its
      // read constant; maxX and maxY start at 0 and read back as 0.
      offsetX = 2049506135;
      zoomLevel = 1258291200;
      priority = -1115124941;
      origin = null;
      minX = -1562288757;
      maxX = 0;
      minY = 750959887;
      maxY = 0;
      isSurface = false;
   }
   
   /**
    * Reads in a fixed order: name, description, packed origin, offsetX, zoom, one ignored byte,
    * surface byte, priority byte, section count, then each section body. The length argument is
    * not read from the stream and only becomes the id.
    */
   public void readData(PacketBuffer streamIn, int length, byte check)
   {
      try
      {
         this.worldMapId = length * 780652951;
         this.name = streamIn.readString((short)3180);
         this.description = streamIn.readString((short)-10176);
         this.origin = new CoordGrid(streamIn.readInt(1586954773));
         this.offsetX = streamIn.readInt(450530384) * -2049506135;
         this.zoomLevel = streamIn.readInt(762766660) * -2117935435;
         // The value is discarded, but the read has to happen so that the following fields start
         // at the right stream position.
         streamIn.readUnsignedByte(-1796623330);
         boolean surface;
         // Only a byte equal to 1 marks the area as surface; 0 or any other value leaves it false.
         if(streamIn.readUnsignedByte(-2124278526) == 1)
         {
            // A check of 16 together with a surface byte of 1 throws instead of storing the flag.
            if(check == 16)
            {
               throw new IllegalStateException();
            }
            surface = true;
         }
         else
         {
            surface = false;
         }
         this.isSurface = surface;
         this.priority = streamIn.readUnsignedByte(-2061073899) * 1115124941;
         // Unsigned byte, so there are 0 to 255 sections; with zero sections every lookup below
         // returns null or false.
         int sectionCount = streamIn.readUnsignedByte(-1698556854);
         this.sections = new LinkedList();
         for(int i = 0; i < sectionCount; i++)
         {
            // A check of 16 returns on the first pass, so the list stays empty and linkAllSections
            // is never reached.
            if(check == 16)
            {
               return;
            }
            this.sections.add(createSection(streamIn, 1928399822));
         }
         // Linking runs after every section has been added, so each one gets this area as its
         // listener; -5097 is below 4008, so the guard in linkAllSections does not fire.
         this.linkAllSections((short)-5097);
      }
      catch(RuntimeException e)
      {
         // Any runtime failure, including a short buffer, is rethrown through ExceptionWrapper
         // with a tag string naming the method.
         throw ExceptionWrapper.wrap(e, "kt.ab(" + ')');
      }
   }
   
   public int getWorldMapId(byte check)
   {
      try
      {
         return this.worldMapId * 2020064807;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.av(" + ')');
      }
   }
   
   int getOffsetX(byte check)
   {
      try
      {
         return this.offsetX * 542629785;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ai(" + ')');
      }
   }
   
   public String getDescription(int check)
   {
      try
      {
         return this.description;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.af(" + ')');
      }
   }
   
   int getZoomLevel(int check)
   {
      try
      {
         return -2040553571 * this.zoomLevel;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.al(" + ')');
      }
   }
   
   public int getLowX(int check)
   {
      try
      {
         return this.minX * 1371315677;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.as(" + ')');
      }
   }
   
   public int getLowY(int check)
   {
      try
      {
         return this.minY * 47934993;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ak(" + ')');
      }
   }
   
   public int getMaxX(int check)
   {
      try
      {
         return -640463959 * this.maxX;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.az(" + ')');
      }
   }
   
   public int getMaxYValue(int check)
   {
      try
      {
         return 1932457463 * this.maxY;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ap(" + ')');
      }
   }
   
   public String getDescriptionString()
   {
      return this.description;
   }
   
   /**
    * Reads one type byte, looks the SectionType up through CacheLoader.load over
    * SectionType.valuesWithFlag, and uses its scaled index to choose one of four concrete section
    * classes. The chosen section then decodes its own body from the same buffer, so that body has
    * to follow the type byte directly.
    */
   WorldMapSection3 createSection(PacketBuffer buffer, int check)
   {
      try
      {
         int typeId = buffer.readUnsignedByte(-1819324811);
         SectionType sectionType = (SectionType)CacheLoader.load(SectionType.valuesWithFlag((byte)-36), typeId, 1468140784);
         WorldMapSection3 section = null;
         switch(sectionType.index * -1637596891)
         {
            case 0:
               section = new WorldMapSection4();
               break;
            case 1:
               section = new CollisionMap();
               break;
            case 2:
               section = new WorldMapSection();
               break;
            case 3:
               section = new WorldMapSection5();
               break;
            default:
               // A type index outside 0..3 throws with an empty message, which the catch then
               // wraps.
               throw new IllegalStateException("");
         }
         section.decodeMapData(buffer, 2089662585);
         return section;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.aw(" + ')');
      }
   }
   
   /**
    * Reads origin.y, not origin.plane, multiplied by -1098615431.
    */
   public int getOriginPlane(byte check)
   {
      try
      {
         return this.origin.y * -1098615431;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ay(" + ')');
      }
   }
   
   /**
    * Returns getTileAt of the first section whose hasFlag accepts (x, y), or null when none does.
    * Any check other than -252372749 throws on the first iteration, but an empty list returns null
    * without the guard running; coord passes the accepted value.
    */
   public CoordGrid findCoordAt(int x, int y, int check)
   {
      try
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            if(check != -252372749)
            {
               throw new IllegalStateException();
            }
            WorldMapSection3 section = (WorldMapSection3)i.next();
            if(section.hasFlag(x, y, 719649251))
            {
               if(check != -252372749)
               {
                  throw new IllegalStateException();
               }
               return section.getTileAt(x, y, (short)-17070);
            }
         }
         return null;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ac(" + ')');
      }
   }
   
   /**
    * Reads origin.plane, not origin.y, multiplied by -954068989.
    */
   public int getOriginY(byte check)
   {
      try
      {
         return this.origin.plane * -954068989;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ad(" + ')');
      }
   }
   
   public CoordGrid getOriginSnapshot(int check)
   {
      try
      {
         return new CoordGrid(this.origin);
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ax(" + ')');
      }
   }
   
   /**
    * A check of 4008 or more throws as soon as a section exists. Both decode callers and readData
    * pass values below that, and an empty list never throws.
    */
   void linkAllSections(short check)
   {
      try
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            if(check >= 4008)
            {
               throw new IllegalStateException();
            }
            WorldMapSection3 section = (WorldMapSection3)i.next();
            section.addListener(this, -1753900965);
         }
         
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.aj(" + ')');
      }
   }
   
   /**
    * True as soon as any section's isBlocked accepts (plane, x, y). A check of 8 throws once a
    * section is seen.
    */
   public boolean containsTile(int plane, int x, int y, byte check)
   {
      try
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            if(check == 8)
            {
               throw new IllegalStateException();
            }
            WorldMapSection3 section = (WorldMapSection3)i.next();
            if(section.isBlocked(plane, x, y, (byte)25))
            {
               if(check == 8)
               {
                  throw new IllegalStateException();
               }
               return true;
            }
         }
         
         return false;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.at(" + ')');
      }
   }
   
   /**
    * Rejects first on the block bounds and only then asks the sections. For example, x = 3200 and
    * y = 3200 give block 50,50, which has to fall within minX..maxX and minY..maxY before hasFlag
    * is consulted. Division truncates toward zero, so x from -63 to -1 also maps to block 0. A
    * check of 255 throws once the lower y bound passes.
    */
   public boolean containsLocalPoint(int x, int y, short check)
   {
      try
      {
         // coordinates are compared at 64-tile region granularity
         int mapWidth = x / 64;
         int mapHeight = y / 64;
         if(mapWidth < this.minX * 1371315677 || mapWidth > this.maxX * -640463959)
         {
            return false;
         }
         else if(mapHeight < this.minY * 47934993)
         {
            return false;
         }
         else
         {
            if(check == 255)
            {
               throw new IllegalStateException();
            }
            if(mapHeight > this.maxY * 1932457463)
            {
               if(check == 255)
               {
                  throw new IllegalStateException();
               }
               return false;
            }
            Iterator i = this.sections.iterator();
            
            while(i.hasNext())
            {
               if(check == 255)
               {
                  throw new IllegalStateException();
               }
               WorldMapSection3 section = (WorldMapSection3)i.next();
               if(section.hasFlag(x, y, 1510068443))
               {
                  if(check == 255)
                  {
                     throw new IllegalStateException();
                  }
                  return true;
               }
            }
            
            return false;
         }
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ae(" + ')');
      }
   }
   
   /**
    * Returns getTileFlags from the first section whose isBlocked accepts the point, or null. Any
    * check other than 138273554 throws when a section is reached.
    */
   public int[] getTileIds(int plane, int x, int y, int check)
   {
      try
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            if(check != 138273554)
            {
               throw new IllegalStateException();
            }
            WorldMapSection3 section = (WorldMapSection3)i.next();
            if(section.isBlocked(plane, x, y, (byte)58))
            {
               if(check != 138273554)
               {
                  throw new IllegalStateException();
               }
               return section.getTileFlags(plane, x, y, -439069343);
            }
         }
         
         return null;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ao(" + ')');
      }
   }
   
   /**
    * Delegates to getLowX; that method only uses its argument as a tag, so the value passed here
    * has no effect.
    */
   @Override
   public int getRegionLowX()
   {
      return this.getLowX(1993858964);
   }
   
   @Override
   public int getRegionLowY()
   {
      return this.getLowY(1831324336);
   }
   
   public int getRootX(byte check)
   {
      try
      {
         return this.origin.x * 177892159;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ah(" + ')');
      }
   }
   
   /**
    * Calls ClientPreferences.setGameState(7, ...) before the three strings are added to ChatLog,
    * so the state change comes first.
    */
   static void logMessage(String first, String second, String third, int check)
   {
      try
      {
         ClientPreferences.setGameState(7, -1608586871);
         ChatLog.addMessage(first, second, third, (byte)3);
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ar(" + ')');
      }
   }
   
   /**
    * Looks in the item list of the scene tile at [level][x][y] for the first item whose id and
    * quantity match, and writes a new quantity into it. A null list does nothing. A check of
    * 1434674800 or more throws, or returns inside the loop.
    */
   static void removeGroundItems(int level, int x, int y, int id, int quantity, int currentQuantity, int check)
   {
      try
      {
         NodeDequeImpl items = ProjectionRenderer.scene.tiles[level][x][y];
         if(items != null)
         {
            if(check >= 1434674800)
            {
               throw new IllegalStateException();
            }
            LocNode groundItem = (LocNode)items.peekFirst();
            
            for(; groundItem != null; groundItem = (LocNode)items.advanceNext())
            {
               if(check >= 1434674800)
               {
                  return;
               }
               // The id is masked to its low 15 bits, so 33000 matches an item with id 232; the
               // stored quantity is compared through its read product.
               if((id & 32767) == groundItem.id * 1090320351 && quantity == groundItem.quantity * -298618439)
               {
                  // currentQuantity is converted to stored form, and quantityChanged receives it
                  // multiplied by the read constant before the field is overwritten.
                  int encodedQuantity = -1411693431 * currentQuantity;
                  groundItem.quantityChanged(encodedQuantity * -298618439);
                  groundItem.quantity = encodedQuantity;
                  // Only the first matching item is updated, even if duplicates lie on the same
                  // tile.
                  break;
               }
            }
            
            // The tile is refreshed whenever its list exists, whether or not an item matched.
            GroundItemManager.refresh(level, x, y, 465662181);
         }
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.kj(" + ')');
      }
   }
   
   // null, empty and '#'-prefixed values all yield an empty string
   public static String stripPrefix(String value, byte check)
   {
      try
      {
         // Any non-null value with a check of 0 or less throws before the content is examined.
         if(null != value)
         {
            if(check <= 0)
            {
               throw new IllegalStateException();
            }
            if(!value.isEmpty())
            {
               if(value.charAt(0) != '#')
               {
                  return value;
               }
               if(check <= 0)
               {
                  throw new IllegalStateException();
               }
            }
         }
         return "";
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.at(" + ')');
      }
   }
   
   /**
    * Same block-bounds-then-sections test as containsLocalPoint, but with no check argument, so it
    * never throws from a guard.
    */
   public boolean containsWorldPoint(int x, int y)
   {
      int mapWidth = x / 64;
      int mapHeight = y / 64;
      if(mapWidth < this.minX * 1371315677 || mapWidth > this.maxX * -640463959)
      {
         return false;
      }
      else if(mapHeight < this.minY * 47934993 || mapHeight > this.maxY * 1932457463)
      {
         return false;
      }
      else
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            WorldMapSection3 section = (WorldMapSection3)i.next();
            if(section.hasFlag(x, y, 1557899067))
            {
               return true;
            }
         }
         
         return false;
      }
   }
   
   public int getOriginPlaneZ()
   {
      return this.origin.y * -1098615431;
   }
   
   /**
    * The first section that accepts (x, y) decides the result; this has no guard, unlike
    * findCoordAt.
    */
   public CoordGrid findOrigin(int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.hasFlag(x, y, 1917545394))
         {
            return section.getTileAt(x, y, (short)-18827);
         }
      }
      
      return null;
   }
   
   /**
    * Registers this area with every current section again, using the same call that
    * linkAllSections makes after decode.
    */
   void relinkSections()
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         section.addListener(this, -1753900965);
      }
      
   }
   
   public int getMaxYBound()
   {
      return 1932457463 * this.maxY;
   }
   
   public int getPriorityValue()
   {
      return this.priority * -141191163;
   }
   
   /**
    * True when any section's isBlocked accepts the point; false for an empty list.
    */
   public boolean hasSection(int plane, int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.isBlocked(plane, x, y, (byte)103))
         {
            return true;
         }
      }
      
      return false;
   }
   
   /**
    * First-match lookup identical to findOrigin, with a different tag value passed to the
    * sections.
    */
   public CoordGrid getSectionOriginAt(int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.hasFlag(x, y, 861438003))
         {
            return section.getTileAt(x, y, (short)-17843);
         }
      }
      
      return null;
   }
   
   public int getEndX()
   {
      return -640463959 * this.maxX;
   }
   
   void refreshSections()
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         section.addListener(this, -1753900965);
      }
      
   }
   
   public int getEndXValue()
   {
      return -640463959 * this.maxX;
   }
   
   public int getBaseX()
   {
      return this.minX * 1371315677;
   }
   
   public int getOriginXOffset()
   {
      return 177892159 * this.origin.x;
   }
   
   public int getOriginXCoord()
   {
      return 177892159 * this.origin.x;
   }
   
   public int getOriginPlaneId()
   {
      return this.origin.y * -1098615431;
   }
   
   /**
    * Goes through getRSOrigin, so it returns null before decode instead of throwing the way the
    * int origin getters do.
    */
   public WorldPoint getOrigin()
   {
      RSCoord rsCoord = this.getRSOrigin();
      return rsCoord == null?null:new WorldPoint(rsCoord.getX(), rsCoord.getY(), rsCoord.getPlane());
   }
   
   public int getOriginPlaneValue()
   {
      return this.origin.y * -1098615431;
   }
   
   public int getOriginX()
   {
      return 177892159 * this.origin.x;
   }
   
   public int getMaxYLimit()
   {
      return 1932457463 * this.maxY;
   }
   
   public int getOriginYCoord()
   {
      return this.origin.plane * -954068989;
   }
   
   /**
    * Builds a new CoordGrid from origin on each call; before decode it receives null.
    */
   public CoordGrid getOriginCopy()
   {
      return new CoordGrid(this.origin);
   }
   
   public int getMinY()
   {
      return this.minY * 47934993;
   }
   
   public int getMinX()
   {
      return this.minX * 1371315677;
   }
   
   /**
    * Passes 3548, which is not 255, so the guards in containsLocalPoint never throw on this path.
    */
   public boolean surfaceContainsPosition(int x, int y)
   {
      return this.containsLocalPoint(x, y, (short)3548);
   }
   
   public RSCoord getRSOrigin()
   {
      return this.origin;
   }
   
   /**
    * Supplies the one check value that findCoordAt accepts.
    */
   @Override
   public RSCoord coord(int x, int y)
   {
      return this.findCoordAt(x, y, -252372749);
   }
   
   public CoordGrid cloneOrigin()
   {
      return new CoordGrid(this.origin);
   }
   
   public CoordGrid copyOriginState()
   {
      return new CoordGrid(this.origin);
   }
   
   /**
    * Same stream layout as readData, without the check guards, so every section is read and
    * linked.
    */
   public void decode(PacketBuffer streamIn, int length)
   {
      this.worldMapId = 780652951 * length;
      this.name = streamIn.readString((short)-9625);
      this.description = streamIn.readString((short)-14553);
      this.origin = new CoordGrid(streamIn.readInt(-140237353));
      this.offsetX = streamIn.readInt(24377174) * -2049506135;
      this.zoomLevel = streamIn.readInt(1193247285) * -2117935435;
      streamIn.readUnsignedByte(-1957302675);
      // Exactly 1 means surface, as in readData.
      this.isSurface = streamIn.readUnsignedByte(-1755333257) == 1;
      this.priority = streamIn.readUnsignedByte(-1857932747) * 1115124941;
      int sectionCount = streamIn.readUnsignedByte(-1831950512);
      this.sections = new LinkedList();
      for(int i = 0; i < sectionCount; i++)
      {
         this.sections.add(createSection(streamIn, 779554730));
      }
      this.linkAllSections((short)-6787);
   }
   
   /**
    * A third copy of the same decode sequence; the bytes consumed and the fields set match decode.
    */
   public void parseData(PacketBuffer streamIn, int length)
   {
      this.worldMapId = 780652951 * length;
      this.name = streamIn.readString((short)14719);
      this.description = streamIn.readString((short)26520);
      this.origin = new CoordGrid(streamIn.readInt(634073272));
      this.offsetX = streamIn.readInt(1055646802) * -2049506135;
      this.zoomLevel = streamIn.readInt(1011642514) * -2117935435;
      streamIn.readUnsignedByte(-2088047527);
      this.isSurface = streamIn.readUnsignedByte(-1999515739) == 1;
      this.priority = streamIn.readUnsignedByte(-1978351603) * 1115124941;
      int sectionCount = streamIn.readUnsignedByte(-1729331720);
      this.sections = new LinkedList();
      for(int i = 0; i < sectionCount; i++)
      {
         this.sections.add(createSection(streamIn, 605957998));
      }
      this.linkAllSections((short)578);
   }
   
   /**
    * Inclusive 64-tile block bounds first, then the first section whose hasFlag accepts; this is
    * the same logic as containsWorldPoint.
    */
   public boolean containsPoint(int x, int y)
   {
      int mapWidth = x / 64;
      int mapHeight = y / 64;
      if(mapWidth < this.minX * 1371315677 || mapWidth > this.maxX * -640463959)
      {
         return false;
      }
      else if(mapHeight < this.minY * 47934993 || mapHeight > this.maxY * 1932457463)
      {
         return false;
      }
      else
      {
         Iterator i = this.sections.iterator();
         
         while(i.hasNext())
         {
            WorldMapSection3 section = (WorldMapSection3)i.next();
            if(section.hasFlag(x, y, 1747608579))
            {
               return true;
            }
         }
         
         return false;
      }
   }
   
   public int getPriority()
   {
      return this.priority * -141191163;
   }
   
   public String getName(int check)
   {
      try
      {
         return this.name;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.an(" + ')');
      }
   }
   
   /**
    * The next world of the world list, whose cursor is ByteDecoder.position, or null past the
    * last one.
    */
   static ByteDecoder popFrame(int dummy)
   {
      // ByteDecoder.position has to hold an Integer here, or the cast throws. The cursor moves
      // forward only when an entry is returned, so it stops at the array length.
      int index = (Integer) ByteDecoder.position;
      if(AnimThreadFactory.pool == null || index >= AnimThreadFactory.pool.length)
      {
         return null;
      }
      ByteDecoder.position = index + 1;
      return AnimThreadFactory.pool[index];
   }
   
   /**
    * While the scaled poolCount is below the scaled poolCapacity, it lowers poolCount by one
    * stored step and returns the array slot just below the new count. Otherwise it returns null. A
    * check at or below -1903986051 throws before the count changes.
    */
   static PooledEntry takePooledEntry(int check)
   {
      try
      {
         if(269994903 * PooledEntry.poolCount < 1081999575 * PooledEntry.poolCapacity)
         {
            if(check <= -1903986051)
            {
               throw new IllegalStateException();
            }
            return EntryPool.entries[(PooledEntry.poolCount -= 1525717977) * 269994903 - 1];
         }
         return null;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.au(" + ')');
      }
   }
   
   /**
    * Returns the flag set during decode; false before decode or when the byte was not 1.
    */
   public boolean isSurfaceRegion(int check)
   {
      try
      {
         return this.isSurface;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.au(" + ')');
      }
   }
   
   public int getMapId()
   {
      return this.worldMapId * 2020064807;
   }
   
   public int getWorldMapIdValue()
   {
      return this.worldMapId * 2020064807;
   }
   
   public boolean isSurfaceMap()
   {
      return this.isSurface;
   }
   
   public boolean getSurfaceFlag()
   {
      return this.isSurface;
   }
   
   public String getNameString()
   {
      return this.name;
   }
   
   public int getMaxXEncoded()
   {
      return -640463959 * this.maxX;
   }
   
   public String getDescriptionText()
   {
      return this.description;
   }
   
   int getZoom()
   {
      return -2040553571 * this.zoomLevel;
   }
   
   int getZoomValue()
   {
      return -2040553571 * this.zoomLevel;
   }
   
   /**
    * Same product as getPriority, wrapped for runtime failures.
    */
   public int getPriorityLevel(int check)
   {
      try
      {
         return this.priority * -141191163;
      }
      catch(RuntimeException e)
      {
         throw ExceptionWrapper.wrap(e, "kt.ar(" + ')');
      }
   }
   
   /**
    * Returns the coordinate from the first section accepting (x, y), or null.
    */
   public CoordGrid lookupCoord(int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.hasFlag(x, y, 1043064400))
         {
            return section.getTileAt(x, y, (short)-14601);
         }
      }
      
      return null;
   }
   
   public int getMinXValue()
   {
      return this.minX * 1371315677;
   }
   
   /**
    * Same first-match lookup as lookupCoord.
    */
   public CoordGrid locateCoord(int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.hasFlag(x, y, 511321082))
         {
            return section.getTileAt(x, y, (short)-3148);
         }
      }
      
      return null;
   }
   
   public int getLowXValue()
   {
      return this.minX * 1371315677;
   }
   
   public int getMaxXValue()
   {
      return -640463959 * this.maxX;
   }
   
   /**
    * Re-adds this area as a listener on every section, like relinkSections and refreshSections.
    */
   void reattachSections()
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         section.addListener(this, -1753900965);
      }
      
   }
   
   public CoordGrid duplicateOrigin()
   {
      return new CoordGrid(this.origin);
   }
   
   /**
    * First-match lookup; null when no section accepts the point or the list is empty.
    */
   public CoordGrid findSectionCoord(int x, int y)
   {
      Iterator i = this.sections.iterator();
      
      while(i.hasNext())
      {
         WorldMapSection3 section = (WorldMapSection3)i.next();
         if(section.hasFlag(x, y, 857574968))
         {
            return section.getTileAt(x, y, (short)-8119);
         }
      }
      
      return null;
   }
}
