/*
 * Holds per-script stacks and local and argument arrays, and tests opcodes.
 */
package unnamed;

public class Script {

   public EditableTextField intStack;
   Point3 frameStack;
   RegionIdTable scratch;
   public Object[] objectLocals;
   public Object[] objectArgs;
   public Object[] objectStack;
   public Object[] objectScratch;

   static final int OPCODE_TYPE = 2;

   /**
    * Returns true only for opcodes 2, 8, 17 and 25. It throws, wrapped, when guard is 1758587592
    * and the opcode is not 2.
    */
   static final boolean isSpecialOpcode(int opcode, int guard) {
	   try {
		 if (2 != opcode && guard == 1758587592) {
		   throw new IllegalStateException();
		 }
		 return 2 == opcode || 8 == opcode || 25 == opcode || 17 == opcode || 25 == opcode;
	   } catch (RuntimeException e) {
		 throw ExceptionWrapper.wrap(e, "nj.ae(" + ')');
	   }
	}

   /**
    * Creates the three helper objects; the Object arrays stay null.
    */
   Script() {
	   this.intStack = new EditableTextField();
	   this.frameStack = new Point3();
	   this.scratch = new ColorUtil();
   }
}
