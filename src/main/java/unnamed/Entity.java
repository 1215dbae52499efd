/*
 * Base renderable for scene objects. It caches screen bounds from a model's convex hull, keeps a
 * hidden flag, and forwards each draw and transform call to the model returned by getChild,
 * copying that model's height first. getChild returns null in this class, so each forwarding
 * method here does nothing unless getChild yields a model. Two static helpers resolve a widget's
 * click mask from the client's widget flag table and take the low bits of a long.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.Shape;

import net.runelite.api.IntegerNode;
import net.runelite.api.Locatable;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSRenderable;

public abstract class Entity extends LinkedDualNode implements RSRenderable
{

	/**
	 * The cached screen bounds of this entity's model.
	 */
	public Rectangle cachedBounds;

	public boolean hidden;

	@Override
	public Rectangle getCachedBounds()
	{
		return this.cachedBounds;
	}
	/**
	 * Whether this entity should not be rendered in the scene.
	 */
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	/**
	 * Whether this entity should not be rendered in the scene.
	 */
	@Override
	public boolean isHidden()
	{
		return hidden;
	}

	/**
	 * Callback invoked when the entity is rendered in a scene.
	 */
	public void onDraw(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag)
	{
		// All draw parameters are ignored; the only effect is refreshing cachedBounds.
		updateBounds();
	}
	/**
	 * Recomputes the cached bounds from the model's convex hull.
	 */
	public void updateBounds()
	{
		// Only entities that are also Locatable get bounds. If the model, the local location or
		// the hull is null, cachedBounds keeps its previous value, which is null until first set.
		if (this instanceof Locatable)
		{
			Locatable locatable = (Locatable) this;
			RSModel model = getModel();

			if (model != null)
			{
				LocalPoint lp = locatable.getLocalLocation();
				if (lp == null)
				{
					return;
				}
				// The hull uses the local x and y, 0, and the tile height at that point on the
				// entity's current plane.
				Shape tilePoly = model.getConvexHull(lp.getX(), lp.getY(), 0,
						Perspective.getTileHeight(ClientHolder.clientInstance, lp, locatable.getWorldLocation().getPlane()));
				if (tilePoly != null)
				{
					cachedBounds = tilePoly.getBounds();
				}
			}
		}
	}
	/**
	 * The getter and setter each multiply by their own constant. The draw and transform methods
	 * copy model.modelHeight into the field unchanged, so read the field only through this getter.
	 */
	public int getModelHeight()
	{
		return this.modelHeight * -1098732439;
	}

	public void setModelHeight(int modelHeight)
	{
		this.modelHeight = modelHeight * -651320359;
	}

	@Override
	public RSModel getModel()
	{
		return this.getChild(-1562991930);
	}

	public int modelHeight = 1514669992;

	/**
	 * Copies the model's height into modelHeight before the model applies the transform. getChild
	 * ignores its int argument.
	 */
	void applyTransform(int orientation, Matrix4 transform, int x, int y, int z, long tag)
	{
		ModelData2 model = this.getChild(-1665534848);
		if (null != model)
		{
			this.modelHeight = model.modelHeight * 1;
			model.applyTransformChild(orientation, transform, x, y, z, tag);
		}
	}

	void drawModelA(
			int orientation,
			int pitch,
			int yaw,
			int x,
			int y,
			int z,
			int cameraX,
			int cameraY,
			int cameraZ,
			long tag,
			int reserved1,
			int reserved2,
			boolean reservedFlag
	)
	{

		// Pitch and yaw become sine and cosine through the rasterizer tables, so both must be
		// valid table indices. Position is made relative to the camera: x 6400 with cameraX 6000
		// draws at relative x 400. The last three parameters are ignored.
		ModelData2 model = this.getChild(-1627458792);
		if (null != model)
		{
			this.modelHeight = model.modelHeight * 1;
			model.draw(orientation, SoftwareRasterizer3D.sinTable[pitch], SoftwareRasterizer3D.cosTable[pitch], SoftwareRasterizer3D.sinTable[yaw], SoftwareRasterizer3D.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
		}



	}
	/**
	 * Same as drawModelA.
	 */
	void drawModelB(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reserved1, int reserved2, boolean reservedFlag) {
		ModelData2 model = this.getChild(-1717712774);
		if(null != model) {
			this.modelHeight = model.modelHeight * 1;
			model.draw(orientation, SoftwareRasterizer3D.sinTable[pitch], SoftwareRasterizer3D.cosTable[pitch], SoftwareRasterizer3D.sinTable[yaw], SoftwareRasterizer3D.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
		}
	}

	/**
	 * Same as drawModelA.
	 */
	void drawModelC(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reserved1, int reserved2, boolean reservedFlag) {
		ModelData2 model = this.getChild(-1384608536);
		if(null != model) {
			this.modelHeight = model.modelHeight * 1;
			model.draw(orientation, SoftwareRasterizer3D.sinTable[pitch], SoftwareRasterizer3D.cosTable[pitch], SoftwareRasterizer3D.sinTable[yaw], SoftwareRasterizer3D.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
		}
	}

	/**
	 * Same as applyTransform.
	 */
	void applyTransformAlt(int orientation, Matrix4 transform, int x, int y, int z, long tag)
	{
		ModelData2 model = this.getChild(-1537087102);
		if (null != model)
		{
			this.modelHeight = model.modelHeight * 1;
			model.applyTransformChild(orientation, transform, x, y, z, tag);
		}
	}

	void applyTransformB(int orientation, Matrix4 transform, int x, int y, int z, long tag)
	{
		ModelData2 model = this.getChild(-1644597565);
		if (null != model)
		{
			this.modelHeight = model.modelHeight * 1;
			model.applyTransformChild(orientation, transform, x, y, z, tag);
		}
	}

	void applyTransformC(int orientation, Matrix4 transform, int x, int y, int z, long tag)
	{
		ModelData2 model = this.getChild(-1834333088);
		if (null != model)
		{
			this.modelHeight = model.modelHeight * 1;
			model.applyTransformChild(orientation, transform, x, y, z, tag);
		}
	}


	/**
	 * Same as drawModelA.
	 */
	void drawModelD(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reserved1, int reserved2, boolean reservedFlag) 			{
		ModelData2 model = this.getChild(-1823545148);
		if(null != model) {
			this.modelHeight = model.modelHeight * 1;
			model.draw(orientation, SoftwareRasterizer3D.sinTable[pitch], SoftwareRasterizer3D.cosTable[pitch], SoftwareRasterizer3D.sinTable[yaw], SoftwareRasterizer3D.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
		}
	}

	/**
	 * Returns null in this class, whatever the argument.
	 */
	protected ModelData2 getChild(int dummy)
	{
		try
		{

			return null;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ji.af(" + ')');
		}
	}

	/**
	 * Returns null in this class, as do getRenderModel and getBaseModel.
	 */
	protected ModelData2 getChildModel()
	{
		return null;
	}

	protected ModelData2 getRenderModel()
	{
		return null;
	}

	protected ModelData2 getBaseModel()
	{
		return null;
	}



	void applyTransformChild(int orientation, Matrix4 transform, int x, int y, int z, long tag)
	{
		try
		{




			// Same as applyTransform, except that a RuntimeException is rethrown through
			// ExceptionWrapper.wrap with a tag string.
			ModelData2 model = this.getChild(-1927847708);
			if (null != model)
			{
				this.modelHeight = model.modelHeight * 1;
				model.applyTransformChild(orientation, transform, x, y, z, tag);
			}


		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ji.je(" + ')');
		}
	}



	void drawModelClipped(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ, long tag, int reserved1, int reserved2, boolean reservedFlag)
	{
		try
		{




			// Same as drawModelA, except that a RuntimeException is rethrown through
			// ExceptionWrapper.wrap.
			ModelData2 model = this.getChild(-1520794764);
			if (null != model)
			{
				this.modelHeight = model.modelHeight * 1;
				model.draw(orientation, SoftwareRasterizer3D.sinTable[pitch], SoftwareRasterizer3D.cosTable[pitch], SoftwareRasterizer3D.sinTable[yaw], SoftwareRasterizer3D.cosTable[yaw], x - cameraX, y - cameraY, z - cameraZ, tag);
			}

		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ji.eo(" + ')');
		}
	}



	static int getWidgetClickMask(ScriptContext2 widget, int dummy)
	{
		// The key puts the widget id in the high 32 bits and adds the index. Id 0x00010002 with
		// index 5 gives 0x0001000200000005, while index -1 borrows from the id part and gives
		// 0x00010001FFFFFFFF. The widget must also be a Widget, or the cast throws.
		IntegerNode node = (IntegerNode)((RSClient)ClientHolder.clientInstance).getWidgetFlags().get(((long)((Widget) widget).getId() << 32) + (long)((Widget) widget).getIndex());
		int clickMask ;
		if (node == null)
		{
			// With no override entry in the table, the widget's own click mask is used.
			clickMask = ((Widget) widget).getClickMask();
		}
		else
		{
			clickMask = node.getValue();
		}
		if (client.allWidgetsAreOpTargetable) {
			// Forces bit 21 (0x200000) on for every widget while the client flag is set.
			clickMask |= 0x200000;
		}
		return clickMask;
	}

	// Lowest seven bits of the packed value.
	public static int getLowBits(long value)
	{
		try
		{
			// For example, 0x1FF gives 127; the shift by 0 changes nothing.
			return (int)(value >>> 0 & 127L);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "ji.ao(" + ')');
		}
	}



	protected Entity() {
	}

	static int getWidgetFlags(ScriptContext2 widget, int dummy)
	{
		// Delegates to getWidgetClickMask and gives the same result for the same widget.
		return getWidgetClickMask(widget, dummy);
	}
}
