/*
 * Reads the definition that the npc already holds and writes its size and animation ids into the
 * npc's own fields; nothing is returned and the definition itself is left unchanged, so the npc's
 * definition must be set before applyDefinition is called.
 */
package unnamed;

/**
 * Gives a non-player character the size and poses of the definition it has just taken.
 */
public class NpcSetup {

	/**
	 * Copies the definition's size and its fifteen pose animations onto the npc.
	 */
	static void applyDefinition(Renderable npc, int dummy) {
		// A null definition makes the first field read below throw a NullPointerException.
		ObjectDefinition definition = npc.definition;
		// Each assignment reads one definition field and writes one npc field, and none reads
		// another's result, so their order does not matter.
		npc.size = definition.size * -658711519 * -720464675;
		npc.idleAnimation = definition.idleAnimation * 854945681 * 2028192191;
		npc.turnLeftAnimation = definition.turnLeftAnimation * -1139649681 * -1184485087;
		npc.walkSequence = definition.turnRightAnimation * -1311512733 * 1835360875;
		npc.walkBackSequence = definition.walkAnimation * 219841045 * 1073131251;
		npc.walkLeftSequence = definition.walkBackAnimation * -727609081 * 171332651;
		npc.walkRightSequence = definition.walkLeftAnimation * -1518239291 * 592648397;
		npc.runSequence = definition.walkRightAnimation * -1659198939 * -477890017;
		npc.runBackSequence = definition.runAnimation * -1722709863 * -106052083;
		npc.runLeftSequence = definition.runBackAnimation * -1845517273 * -1647353753;
		npc.runRightSequence = definition.runLeftAnimation * 785250831 * 1174107775;
		npc.crawlSequence = definition.runRightAnimation * 853298921 * -687693301;
		npc.crawlBackSequence = definition.crawlAnimation * 34376483 * 1832191199;
		npc.crawlLeftSequence = definition.crawlBackAnimation * -196142553 * 282872089;
		npc.crawlRightSequence = definition.crawlLeftAnimation * -793797429 * 1805860253;
		npc.idleSequence = definition.crawlRightAnimation * -225422369 * 92036639;
	}
}
