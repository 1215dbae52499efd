/*
 * Callback interface for index change, open, close and reset notifications, plus trigger taking
 * one int.
 */
package unnamed;

public interface TransitionListener {

   void onIndexChanged(int index);
   void onOpen();
   void onClose();
   void onReset();
   void trigger(int dummy);

}
