/*
 * Static helpers for struct compositions: an archive set through setPacketBuffer, a 64-entry
 * composition cache, and a lookup that fetches a definition from the client. When that
 * definition's id is still -1, the lookup stamps the requested id on it and posts a
 * PostStructComposition through the client's callbacks.
 */
package unnamed;

import net.runelite.api.events.PostStructComposition;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSStructComposition;

/**
 * Provides struct composition lookups.
 */
public class StructCompositionCache extends LinkedDualNode {
  static final int MAX_DEPTH = 42;
  static MouseRecorder definitionCache;
  public static EvictingHashTable compositionCache = new EvictingHashTable(64);
  static Archive archive;

  public static void setPacketBuffer(Archive buffer, int dummy) {
    try {
      archive = buffer;
      return;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "hz.ab(" + ')');
    }
  }

  StructCompositionCache() throws Throwable {
    // Always throws, so the class can only be used through its static members.
    throw new Error();
  }

  public static SpriteLoader getPostedComposition(int structId, int variant) {
    RSStructComposition composition = client.copy$StructDefinition_getStructDefinition(structId, 1789621540);
    // first lookup of this composition: assign its id and notify listeners
    if(composition.getId() == -1) {
      composition.setId(structId);
      PostStructComposition composition1 = new PostStructComposition();
      composition1.setStructComposition(composition);
      ((RSClient)NpcOverrideData.clientInstance).getCallbacks().post(composition1);
    }

    return (SpriteLoader)composition;
  }
}
