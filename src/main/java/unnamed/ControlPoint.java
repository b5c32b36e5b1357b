/*
 * Mutable float position; the constructor keeps none of its arguments, so both coordinates start
 * at zero.
 */
package unnamed;

public final class ControlPoint {
	public float posX = 0.0F;
	public float posY = 0.0F;

	public ControlPoint(final SnakeChain snakeChain, float x, float y) {
	}
}
