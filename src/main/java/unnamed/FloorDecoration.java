/*
 * Represents a decoration object lying on a scene tile and answers geometry, naming and
 * menu-interaction queries about it. Position, height, hash and config are held as encoded ints,
 * and the getX, getY, getZ, getHash and getConfig accessors turn them into usable values by
 * multiplying by fixed constants. Every instance method reads through those accessors rather than
 * the raw fields. Screen-space helpers hand the local point and plane to RuneLite's Perspective
 * utilities, and the model comes from the attached renderable. Names, actions and the actual id
 * come from the transformed composition, while menu entries are built from the id, an option
 * opcode and the scene point from menuPoint before being passed to the client. A static helper
 * walks the client's ground-object list and flags cache entries for update.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFloorDecoration;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

public final class FloorDecoration implements RSFloorDecoration, TileObject {
   /**
    * Holds the encoded form; getHash multiplies it by a fixed constant, and getId and getTag both
    * work from that result.
    */
   public long hash;
   /**
    * z, y and x are likewise encoded and must be read through getZ, getY and getX.
    */
   int z;
   int y;
   public Entity renderable;
   static int[] tmpBuffer;
   int config;
   static final int MAX_PLANE = 3;
   int x;
   static final int SEARCH_RADIUS = 48;
   /**
    * Plane used for the world location, canvas point and tile polygon; getConvexHull uses the
    * client's current plane instead.
    */
   public int groundObjectPlane;
   /**
    * Set by setTransformedComposition. While it is null, getName returns the text "null",
    * getActions returns null and getActualId falls back to getId.
    */
   public RSObjectComposition transformedFloorDecoration;

   // Flags the entry of each listed group whose first loaded element has isModern unset.
   static void refreshGroundObjects(int guard) {
      try {
         // Walks the list from its last node back through previous() until that returns null, so
         // an empty list does nothing.
         WidgetParent parent = (WidgetParent)client.groundObjects.last();

         for(; null != parent; parent = (WidgetParent)client.groundObjects.previous()) {
            // Any guard at or above 879605074 throws on the first node reached, and the catch
            // below rewraps that exception like any other runtime failure.
            if(guard >= 879605074) {
               throw new IllegalStateException();
            }

            // The group id is the node's id times a fixed constant, and groups the cache does not
            // contain are skipped.
            int groupId = -2095853159 * parent.id;
            if(ClientUtils.cache.contains(groupId, 2009565481)) {
               boolean modern = true;
               ScriptContext2[] entries = ClientUtils.cache.groups[groupId];

               // Only the first non-null entry decides. A group whose entries are all null, or
               // which has none, keeps modern true and is not flagged.
               for(int i = 0; i < entries.length; ++i) {
                  if(guard >= 879605074) {
                     throw new IllegalStateException();
                  }

                  if(entries[i] != null) {
                     modern = entries[i].isModern;
                     break;
                  }
               }

               if(!modern) {
                  if(guard >= 879605074) {
                     throw new IllegalStateException();
                  }

                  // The entry is looked up by the low 32 bits of the node's hash; if the cache has
                  // no such entry, nothing is flagged.
                  int entryId = (int)parent.hash;
                  ScriptContext2 entry = ClientUtils.cache.getEntry(entryId, 1488972746);
                  if(null != entry) {
                     if(guard >= 879605074) {
                        throw new IllegalStateException();
                     }

                     ScriptOps.flagRegionUpdate(entry, 318511139);
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         // Rewraps with a fixed location label so that a failure can be traced to this method.
         throw ExceptionWrapper.wrap(e, "jr.na(" + ')');
      }
   }

   FloorDecoration() {
   }

   public int getPlane() {
      return this.groundObjectPlane;
   }

   @Override
   public void setPlane(int plane) {
      this.groundObjectPlane = plane;
   }

   @Override
   public RSModel getModel() {
      // A renderable that is itself a Model is returned as is, and any other renderable is asked
      // for its model; without a renderable the result is null.
      RSRenderable renderable = this.getRenderable();
      if(renderable == null) {
         return null;
      } else {
         return (RSModel)(renderable instanceof Model? (RSModel)renderable : renderable.getModel());
      }
   }

   public Shape getConvexHull() {
      RSModel model = this.getModel();
      if(model == null) {
         return null;
      } else {
         // Height is sampled at the object's local point on the client's current plane and becomes
         // the hull's vertical offset.
         int tileHeight = Perspective.getTileHeight(NpcOverrideData.clientInstance, new LocalPoint(this.getX(), this.getY()), ((RSClient)NpcOverrideData.clientInstance).getPlane());
         return model.getConvexHull(this.getX(), this.getY(), 0, tileHeight);
      }
   }

   public Shape getClickbox() {
      // The z value is passed as the clickbox height, and the model is passed on even when it is
      // null.
      return Perspective.getClickbox(NpcOverrideData.clientInstance, this.getModel(), 0, this.getX(), this.getY(), this.getZ());
   }

   public WorldPoint getWorldLocation() {
      // Game objects can span several tiles, so their location is the centre of the footprint. For
      // example, start 10 and end 12 on x give width 2 and scene x 11. With end 13 the width is 3
      // and width / 2 truncates to 1, so the result is still 11.
      if((Object) this instanceof RSGameObject) {
         RSGameObject object = (RSGameObject) (Object) this;
         int startX = object.getStartX();
         int startY = object.getStartY();
         int width = object.getEndX() - startX;
         int height = object.getEndY() - startY;
         return WorldPoint.fromScene(NpcOverrideData.clientInstance, startX + width / 2, startY + height / 2, this.getPlane());
      } else {
         // Any other object is placed by its local coordinates on groundObjectPlane.
         return WorldPoint.fromLocal(NpcOverrideData.clientInstance, this.getX(), this.getY(), this.getPlane());
      }
   }

   public WorldArea getWorldArea() {
      // Objects that are not game objects get a radius-0 area built around their world location.
      return (Object) this instanceof RSGameObject?((RSGameObject) (Object) this).getWorldArea() : WorldArea.createAreaAround(this.getWorldLocation(), 0);
   }

   public LocalPoint getLocalLocation() {
      return new LocalPoint(this.getX(), this.getY());
   }

   public Point getCanvasLocation() {
      return this.getCanvasLocation(0);
   }

   public Point getCanvasLocation(int zOffset) {
      return Perspective.localToCanvas(NpcOverrideData.clientInstance, this.getLocalLocation(), this.getPlane(), zOffset);
   }

   public Polygon getCanvasTilePoly() {
      // One tile by default; game objects use their own sizes so that the polygon covers their
      // whole footprint.
      int sizeX = 1;
      int sizeY = 1;
      if((Object) this instanceof RSGameObject) {
         sizeX = ((RSGameObject) (Object) this).sizeX();
         sizeY = ((RSGameObject) (Object) this).sizeY();
      }

      return Perspective.getCanvasTileAreaPoly(NpcOverrideData.clientInstance, this.getLocalLocation(), sizeX, sizeY, this.getPlane(), 0);
   }

   public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
      return Perspective.getCanvasTextLocation(NpcOverrideData.clientInstance, graphics, this.getLocalLocation(), text, zOffset);
   }

   public Point getMinimapLocation() {
      return Perspective.localToMinimap(NpcOverrideData.clientInstance, this.getLocalLocation());
   }

   public ObjectComposition getTransformedComposition() {
      return this.transformedFloorDecoration;
   }

   public void setTransformedComposition(ObjectComposition composition) {
      this.transformedFloorDecoration = (RSObjectComposition)composition;
   }

   public int getId() {
      // The id sits above the low 17 bits of the hash, so a hash of 5 << 17 (655360) gives id 5.
      // Because the value is masked to 32 bits before the int cast, ids at or above 2^31 come out
      // negative.
      return (int) (this.getHash() >>> 17 & 4294967295L);
   }

   public int getActualId() {
      ObjectComposition composition = this.getTransformedComposition();
      // Prefers the transformed composition's id and falls back to the id held in the hash.
      return composition == null?this.getId():composition.getId();
   }

   public Point menuPoint() {
      // Gives the scene coordinates that go into menu entries: a game object's minimum scene
      // corner, otherwise the scene tile of the local point.
      return (Object) this instanceof GameObject?((GameObject) (Object) this).getSceneMinLocation():new Point(this.getLocalLocation().getSceneX(), this.getLocalLocation().getSceneY());
   }

   public String getName() {
      RSObjectComposition composition = (RSObjectComposition)this.getTransformedComposition();
      // With no composition this returns the four-character text "null", not a null reference;
      // otherwise it returns the sanitized name.
      return composition == null ? "null" : Text.sanitize(composition.getName());
   }

   public String[] getActions() {
      RSObjectComposition composition = (RSObjectComposition)this.getTransformedComposition();
      if (composition == null) {
         return null;
      } else {
         // Builds a new array of the same length with each entry passed through Text.sanitize. The
         // composition's action array is fetched again on every pass.
         String[] actions = new String[composition.getActions().length];

         for(int i = 0; i < actions.length; ++i) {
            actions[i] = Text.sanitize(composition.getActions()[i]);
         }

         return actions;
      }
   }

   public int getActionOpcode(int action) {
      // Maps option slots 0 to 4 onto the first to fifth game-object menu opcodes. Any other slot
      // throws IllegalArgumentException with the slot in the message.
      switch(action) {
         case 0:
            return MenuAction.GAME_OBJECT_FIRST_OPTION.getId();
         case 1:
            return MenuAction.GAME_OBJECT_SECOND_OPTION.getId();
         case 2:
            return MenuAction.GAME_OBJECT_THIRD_OPTION.getId();
         case 3:
            return MenuAction.GAME_OBJECT_FOURTH_OPTION.getId();
         case 4:
            return MenuAction.GAME_OBJECT_FIFTH_OPTION.getId();
         default:
            throw new IllegalArgumentException("action = " + action);
      }
   }

   public void interact(int action) {
      // Sends the object's own id together with the opcode for the given option slot.
      this.interact(this.getId(), this.getActionOpcode(action));
   }

   public void interact(int identifier, int opcode, int param0, int param1) {
      ((RSClient)NpcOverrideData.clientInstance).interact(this.getMenu(identifier, opcode, param0, param1));
   }

   public Point getClickPoint() {
      // Picks a random point inside a bounding rectangle: the renderable's cached bounds for game
      // objects, otherwise the bounds of the canvas tile polygon. Near the polygon's corners, the
      // point can therefore lie outside the polygon itself.
      return (Object) this instanceof GameObject? Randomizer.getRandomPointIn(((RSGameObject) (Object) this).getRenderable().getCachedBounds()) : Randomizer.getRandomPointIn(this.getCanvasTilePoly().getBounds());
   }

   public void interact(int identifier, int opcode) {
      // The identifier argument is not used and getId() is sent in its place; menuPoint is
      // computed once for x and again for y.
      this.interact(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
   }

   public long getTag() {
      // The tag is the whole hash, of which getId uses only part.
      return this.getHash();
   }

   public MenuAutomated getMenu(int action) {
      // Uses the same id and opcode mapping as interact(int) but returns the entry instead of
      // sending it.
      return this.getMenu(this.getId(), this.getActionOpcode(action));
   }

   public MenuAutomated getMenu(int identifier, int opcode) {
      // As in interact(int, int), identifier is not used and getId() is passed.
      return this.getMenu(this.getId(), opcode, this.menuPoint().getX(), this.menuPoint().getY());
   }

   public int getZ() {
      // Each getter multiplies the stored field by its own constant, with the usual int
      // wraparound. A raw value written straight into the field would come back multiplied, so the
      // fields must hold the encoded form.
      return this.z * -967127495;
   }

   public int getX() {
      return this.x * -1483991035;
   }

   public int getY() {
      return this.y * 1787793063;
   }

   public RSRenderable getRenderable() {
      return this.renderable;
   }

   public long getHash() {
      // Uses a long multiply, which wraps on overflow like the int getters.
      return this.hash * -2654504293480129969L;
   }

   public int getConfig() {
      return this.config * 466405665;
   }
}
