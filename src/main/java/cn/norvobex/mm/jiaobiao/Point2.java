package cn.norvobex.mm.jiaobiao;

/**
 * Holds a mutable x, y position tied to a fixed owning Renderable.
 */
class Point2 {
	final Renderable owner;
	
	float x, y;
	
	public Point2(Renderable owner, float x, float y) {
		this.owner = owner;
		this.x = x;
		this.y = y;
	}

}
