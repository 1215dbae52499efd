/*
 * Polls a list of child tasks side by side and reports done once none remain. Each poll drops null
 * entries, removes every finished child, appends that child's follow-on task and copies its
 * result. The first child found failed fails this task with its error and empties the list.
 * isFinished, isComplete and isDone run the same loop and share the tasks list and result, so
 * calling any of them advances the same state.
 */
package unnamed;

import java.util.ArrayList;

// Runs its tasks side by side; done once all have finished or one has failed.
public class ConcurrentMidiTask extends Task {
   public static final int CODE = 67;
   /**
    * Children still pending. The constructor stores the caller's list itself, so polling removes
    * from and appends to that same list.
    */
   ArrayList tasks;

   @Override
   public boolean isFinished() {
      // Size is re-read on each pass, so a follow-on task appended below is polled in this same
      // pass. After a removal, i-- keeps the index on the element that slid into place. Example:
      // [A, B] with A done and having follow-on C becomes [A, B, C] and then [B, C], and B is
      // checked next.
      for (int i = 0; i < this.tasks.size(); i++) {
         Task task = (Task)this.tasks.get(i);
         if (null == task) {
            this.tasks.remove(i);
            i--;
         } else if (task.isDone((byte) -18)) {
            if (task.hasFailed((byte) -91)) {
               // The first failed child ends the poll: its error becomes this task's error, and
               // the remaining children are dropped without being polled.
               this.fail(task.getError((byte) -26), 750300960);
               this.tasks.clear();
               return true;
            }

            if (task.getNextTask(-62408059) != null) {
               this.tasks.add(task.getNextTask(-224861144));
            }

            // Each finished child overwrites result, so the last child to finish is the one whose
            // result this task reports.
            this.result = task.result;
            this.tasks.remove(i);
            i--;
         }
      }

      // An empty list counts as done. This includes a list that was passed in empty, which reports
      // done on its first poll.
      if (this.tasks.isEmpty()) {
         return true;
      } else {
         return false;
      }
   }

   public ConcurrentMidiTask(Task parent, ArrayList tasks) {
      super(parent);
      this.tasks = tasks;
      this.name = "ConcurrentMidiTask";
   }

   @Override
   public boolean isComplete() {
      // Runs the same loop as isFinished, with the same effects on tasks and result.
      for (int i = 0; i < this.tasks.size(); i++) {
         Task task = (Task)this.tasks.get(i);
         if (null == task) {
            this.tasks.remove(i);
            i--;
         } else if (task.isDone((byte) -66)) {
            if (task.hasFailed((byte) -124)) {
               this.fail(task.getError((byte) -119), 1158210653);
               this.tasks.clear();
               return true;
            }

            if (task.getNextTask(748604166) != null) {
               this.tasks.add(task.getNextTask(-1125143966));
            }

            this.result = task.result;
            this.tasks.remove(i);
            i--;
         }
      }

      if (this.tasks.isEmpty()) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean isDone(byte check) {
      // Runs the same loop as isFinished. A check of 82 throws IllegalStateException as soon as
      // the loop body runs or the list is found empty. Runtime errors are rethrown through
      // ErrorReporter.wrap.
      try {
         for (int i = 0; i < this.tasks.size(); i++) {
            if (check == 82) {
               throw new IllegalStateException();
            }

            Task task = (Task)this.tasks.get(i);
            if (null == task) {
               if (check == 82) {
                  throw new IllegalStateException();
               }

               this.tasks.remove(i);
               i--;
            } else if (task.isDone((byte) -12)) {
               if (check == 82) {
                  throw new IllegalStateException();
               }

               if (task.hasFailed((byte) -103)) {
                  if (check == 82) {
                     throw new IllegalStateException();
                  }

                  this.fail(task.getError((byte) -62), 568467939);
                  this.tasks.clear();
                  return true;
               }

               if (task.getNextTask(367072344) != null) {
                  if (check == 82) {
                     throw new IllegalStateException();
                  }

                  this.tasks.add(task.getNextTask(-492449755));
               }

               this.result = task.result;
               this.tasks.remove(i);
               i--;
            }
         }

         if (this.tasks.isEmpty()) {
            if (check == 82) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "re.ab(" + ')');
      }
   }
}
