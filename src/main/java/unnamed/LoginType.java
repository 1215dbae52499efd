/*
 * Defines the fixed LoginType instances, each holding an id kept multiplied by a constant and a
 * name that toString and every name getter return. SPECIAL is built from five of the others.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType {
   final int id;
   final String name;
   public static final LoginType SPECIAL;
   public static final LoginType PRIMARY;
   static final int SLOT_COUNT = 18;
   static final LoginType SECONDARY;
   static final LoginType TERTIARY;
   static final LoginType QUATERNARY;
   static final LoginType QUINARY;
   static final LoginType SENARY;
   static final LoginType SEPTENARY;
   static final LoginType OCTARY;

   LoginType(int id, int index, String key, String name, boolean composite, LoginType[] members) {
      // The id is stored in multiplied form rather than as passed.
      this.id = id * -1957848163;
      this.name = name;
   }

   static {
      PRIMARY = new LoginType(4, 0, "", "");
      SECONDARY = new LoginType(8, 1, "", "");
      TERTIARY = new LoginType(5, 2, "", "");
      QUATERNARY = new LoginType(1, 3, "", "");
      QUINARY = new LoginType(6, 4, "", "");
      SENARY = new LoginType(0, 5, "", "");
      SEPTENARY = new LoginType(3, 6, "", "");
      OCTARY = new LoginType(7, 7, "", "");
      // Must come after the assignments it lists, since the array reads PRIMARY, SECONDARY,
      // TERTIARY, QUINARY and QUATERNARY at this point in the static block.
      SPECIAL = new LoginType(2, -1, "", "", true, new LoginType[]{PRIMARY, SECONDARY, TERTIARY, QUINARY, QUATERNARY});
   }

   @Override
   public String toString() {
      // Returns the name exactly as given to the constructor.
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uk.toString(" + ')');
      }
   }

   public String getTitle() {
      return this.name;
   }

   public String getCaption() {
      return this.name;
   }

   public String getName() {
      return this.name;
   }

   public String getDisplayName() {
      return this.name;
   }

   public String getLabel() {
      return this.name;
   }

   LoginType(int id, int index, String key, String name) {
      this.id = id * -1957848163;
      this.name = name;
   }
}
