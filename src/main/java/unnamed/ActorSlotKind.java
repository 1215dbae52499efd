/*
 * Holds two slot kinds and a static pass that counts down overhead-text timers. For each entry of
 * client.playerList, the pass first walks the actor slots listed in client.actorIndex and then the
 * npcs listed in npcIndices. It clears a text once its timer reaches zero.
 */
package unnamed;

import java.util.Iterator;

public class ActorSlotKind {
	static final ActorSlotKind PLAYER_SLOT = new ActorSlotKind(0);
	/**
	 * WorldMapSection2 compares this kind's decoded value with the int it reads before loading
	 * tile sections.
	 */
	static final ActorSlotKind NPC_SLOT = new ActorSlotKind(1);
	final int value;
	public static final int MAX_ACTORS = 1280;

	// Counts down overhead text timers and clears the text when they run out.
	static final void tickOverheadTexts(byte guard) {
		try {
			int[] slots = client.actorIndex.slots;
			Iterator iterator = client.playerList.iterator();

			while(true) {
				if(!iterator.hasNext()) {
					return;
				}

				if(guard == -1) {
					throw new IllegalStateException();
				}

				ClientPlayer player = (ClientPlayer)iterator.next();

				int i;
				// Only the first count entries of slots are used, and empty actor slots are
				// skipped.
				for(i = 0; i < client.actorIndex.count * -840037745; ++i) {
					if(guard == -1) {
						return;
					}

					Actor actor = player.actors[slots[i]];
					if(null != actor) {
						if(guard == -1) {
							throw new IllegalStateException();
						}

						// Timers at zero or below are left alone, so a text whose timer is not
						// running is never cleared here.
						if(actor.overheadTimer * 897041691 > 0) {
							actor.overheadTimer -= 1559104787;
							if(actor.overheadTimer * 897041691 == 0) {
								if(guard == -1) {
									throw new IllegalStateException();
								}

								// The text is dropped before the change hook runs, so the hook
								// sees the cleared state.
								actor.overheadText = null;
								((InteractiveActor)actor).overheadTextChanged(-1);
							}
						}
					}
				}

				// Npcs go in npcIndices order with the same countdown rule.
				for(i = 0; i < player.npcCount * 1031812205; ++i) {
					int renderableIndex = player.npcIndices[i];
					Renderable renderable = player.npcs[renderableIndex];
					if(renderable != null) {
						if(guard == -1) {
							throw new IllegalStateException();
						}

						if(897041691 * renderable.overheadTimer > 0) {
							if(guard == -1) {
								throw new IllegalStateException();
							}

							renderable.overheadTimer -= 1559104787;
							if(renderable.overheadTimer * 897041691 == 0) {
								if(guard == -1) {
									return;
								}

								renderable.overheadText = null;
								((InteractiveActor)renderable).overheadTextChanged(-1);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lg.iw(" + ')');
		}
	}

	ActorSlotKind(int value) {
		this.value = value * 102886033;
	}
}
