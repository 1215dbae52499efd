/*
 * Callback interface with scroll and zoom events carrying two ints and a move event carrying
 * three.
 */
package unnamed;

public interface TrackListener {

   void onScroll(int x, int y);
   void onZoom(int x, int y);
   void onMove(int x, int y, int z);

}
