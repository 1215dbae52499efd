package unnamed;

/**
 * A player's entry in the player table: the id it is keyed by and the store it reads from.
 */
public class PlayerEntity {
	final Archive store;
	final int id;

	/**
	 * Both fields are final, so an entry's id and store never change after construction.
	 */
	PlayerEntity(Archive store, int id) {
		this.store = store;
		this.id = id;
	}
}
