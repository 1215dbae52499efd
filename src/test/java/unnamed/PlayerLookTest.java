package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/**
 * A look with no equipment: each body part takes the first kit of the look's gender that a
 * player may choose, in the equipment slot of that body part.
 */
class PlayerLookTest {
	/**
	 * Key is the body part and value the gender. A disabled kit cannot be chosen.
	 */
	static void kit(int id, int part, int gender, boolean disabled) {
		ScriptDefinition kit = new ScriptDefinition();
		kit.key = part;
		kit.value = gender;
		kit.disabled = disabled;
		ScriptDefinition.cache.put(kit, id);
	}

	@Test
	void anEmptyLookTakesTheFirstSelectableKitOfEachBodyPart() {
		// Kit 0 is disabled, so part 0 of gender 0 takes kit 2. Part 2 takes kit 3, which comes
		// before kit 4.
		kit(0, 0, 0, true);
		kit(1, 0, 1, false);
		kit(2, 0, 0, false);
		kit(3, 2, 0, false);
		kit(4, 2, 0, false);
		// Only kits 0 to 4 are searched.
		DefinitionCounts.scriptCount = 5 * -470537691;
		PlayerAppearance look = new PlayerAppearance();
		look.update(null, null, null, 0, -1, (byte) 0);
		// Body part 0 goes in slot 8 and part 2 in slot 4. A kit is stored as 256 plus its id, and
		// 0 leaves the slot empty.
		assertArrayEquals(new int[] {0, 0, 0, 0, 256 + 3, 0, 0, 0, 256 + 2, 0, 0, 0}, look.equipment);
		look.update(null, null, null, 1, -1, (byte) 0);
		// Gender 1 has only kit 1, for part 0. Part 2 has no kit of that gender, so its slot stays
		// 0.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 256 + 1, 0, 0, 0}, look.equipment);
	}
}
