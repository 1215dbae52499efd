/*
 * Holds one health bar update as four scaled integers: cycle, ratio, health and max health. The
 * constructor and the three setters write all four fields with the same per-field multipliers, and
 * getHealthRatio and getHealth read ratio and health back through their own multipliers.
 * createPacket is a separate static helper that prepares an outgoing packet.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBarData extends LinkedNode implements RSHealthBarUpdate
{
	int cycle;
	int ratio;
	int health;
	int maxHealth;

	/**
	 * The guard argument is unused, and only the exception wrapping differs from setValues.
	 */
	void setChecked(int newCycle, int newRatio, int newHealth, int newMaxHealth, byte guard)
	{
		try
		{
			cycle = newCycle * 855089593;
			ratio = newRatio * 1397435609;
			health = newHealth * 1446723307;
			maxHealth = newMaxHealth * -1865450935;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ds.ab(" + ')');
		}
	}

	void setAlternate(int newCycle, int newRatio, int newHealth, int newMaxHealth)
	{
		cycle = newCycle * 855089593;
		ratio = newRatio * 1397435609;
		health = newHealth * 1446723307;
		maxHealth = newMaxHealth * -1865450935;
	}

	void setValues(int newCycle, int newRatio, int newHealth, int newMaxHealth)
	{
		this.cycle = newCycle * 855089593;
		this.ratio = newRatio * 1397435609;
		this.health = newHealth * 1446723307;
		this.maxHealth = newMaxHealth * -1865450935;
	}

	public static final int TYPE_DEFAULT = 13;

	HealthBarData(int newCycle, int newRatio, int newHealth, int newMaxHealth)
	{
		this.cycle = newCycle * 855089593;
		this.ratio = 1397435609 * newRatio;
		this.health = newHealth * 1446723307;
		this.maxHealth = newMaxHealth * -1865450935;
	}

	public static OutgoingPacket createPacket(int guard)
	{
		try
		{
			// Clears any earlier packet and size on the obtained object and gives it a new
			// PacketBuffer built with 5000.
			OutgoingPacket outgoingPacket = ScriptStack.obtain(1600356856);
			outgoingPacket.packet = null;
			outgoingPacket.packetSize = 0;
			outgoingPacket.buffer = new PacketBuffer(5000);
			return outgoingPacket;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ds.at(" + ')');
		}
	}

	static final int FLAG_SMALL = 4;
	static final int FLAG_LARGE = 32;
	static Sprite[] sprites;

	@Override
	public int getHealthRatio()
	{
		return this.ratio * 746230633;
	}

	public int getHealth()
	{
		return this.health * 468089283;
	}
}
