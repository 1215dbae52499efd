/*
 * Wraps one ProofSolver.solveDefault call on a PacketBuffer as a Callable, which TaskRunner
 * submits to its executor. The class also holds shared client fields and two static helpers: one
 * builds a Calendar-based Date, and one picks the entered text or a masked form of it.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

public class ResultTask implements Callable {
   static ScriptState scriptState;
   static WorldView worldView;
   final PacketBuffer input;
   final ProofSolver resolver;
   final TaskRunner runner;
   static ArchiveIndex archiveIndex;
   static int lastUpdate;
   /** Font of the frame-rate and memory readout. */
   static RasterFont assetIndex;
   /** Archive released with the others when the client shuts its caches. */
   static Archive sharedCache;
   /** Left scroll arrow of the world list. */
   static Sprite spriteStore;
   public static final int defaultCount = 8;
   static final int maxWorkers = 2;
   /**
    * Takes the current Calendar instance and overwrites its month, day-of-month and year fields
    * (Calendar fields 2, 5 and 1). Time of day and zone stay those of the current moment, so
    * results differ between calls. The guard is not read.
    */
   static Date getBaseDate(int guard) {
      try {
         Calendar calendar = Calendar.getInstance();
         calendar.set(2, 0);
         calendar.set(5, 1);
         calendar.set(1, 1900);
         return calendar.getTime();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aw.ai(" + ')');
      }
   }

   ResultTask(TaskRunner runner, PacketBuffer input, ProofSolver resolver) {
      this.runner = runner;
      this.input = input;
      this.resolver = resolver;
   }

   /**
    * computeResult, call, computeValue and computeOutput each run solveDefault again instead of
    * caching. Only call wraps runtime failures.
    */
   public Object computeResult() {
      return this.resolver.solveDefault(this.input);
   }

   @Override
   public Object call() {
      try {
         return this.resolver.solveDefault(this.input);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aw.call(" + ')');
      }
   }

   public Object computeValue() {
      return this.resolver.solveDefault(this.input);
   }

   public Object computeOutput() {
      return this.resolver.solveDefault(this.input);
   }

   /**
    * When sessionStore.shouldMask holds, returns SceneRenderer.repeatChar's output for '*' and the
    * entered text's length instead of the text, and a guard at or above -976609294 throws instead.
    */
   static String getDisplayName(int guard) {
      try {
         String text;
         if (UrlLauncher.sessionStore.shouldMask(-624233897)) {
            if (guard >= -976609294) {
               throw new IllegalStateException();
            }

            text = SceneRenderer.repeatChar('*', AudioConfig.enteredText.length(), (byte)0);
         } else {
            text = AudioConfig.enteredText;
         }

         return text;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aw.ae(" + ')');
      }
   }
}
