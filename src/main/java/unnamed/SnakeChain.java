/*
 * Lays out a chain of hazard sprites along a cubic Bezier curve. Four control points run from the
 * head at index 0 to the tail at the last index, and computeCurve samples them into 101 curve
 * points along which updateSprites spaces ten sprites. moveControlPoints and followTarget steer
 * the tail toward the game's player sprite and drift the two inner points between head and tail
 * with random jitter. updateSprites reads only the sampled curve, so control-point moves show only
 * after computeCurve runs. A larger posY is lower on screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class SnakeChain {
	/**
	 * Holds four control points after construction; computeCurve hard-codes index 3 as the end and
	 * the move methods use indexes 1 and 2, so the count must stay four.
	 */
	public Vector points;
	/**
	 * 101 samples, indexes 0 to 100, reused on every call.
	 */
	private Vector curve;
	private final EnemyAi enemyAi;

	public SnakeChain(final EnemyAi enemyAi) {
		this.enemyAi = enemyAi;
		this.points = new Vector();
		this.curve = new Vector();

		int i;
		for(i = 0; i < 4; ++i) {
			this.points.addElement(new ControlPoint(this, 0.0F, 0.0F));
		}

		for(i = 0; i < 101; ++i) {
			this.curve.addElement(new ControlPoint(this, 0.0F, 0.0F));
		}

	}

	/**
	 * The curve keeps its old samples until computeCurve runs again; after that the curve has zero
	 * length.
	 */
	public final void setAllPoints(int x, int y) {
		for(int k = 0; k < this.points.size(); ++k) {
			((ControlPoint)this.points.elementAt(k)).posX = (float)x;
			((ControlPoint)this.points.elementAt(k)).posY = (float)y;
		}

	}

	// Samples the Bezier curve defined by the control points into the curve points.
	public final void computeCurve() {
		((ControlPoint)this.curve.elementAt(0)).posX = ((ControlPoint)this.points.elementAt(0)).posX;
		((ControlPoint)this.curve.elementAt(0)).posY = ((ControlPoint)this.points.elementAt(0)).posY;
		int i = 0;

		// Each inner sample sums every control point times its Bernstein weight
		// C(n-1,k)·t^k·(1-t)^(n-1-k), with n = 4. At t = 0.5 the weights are 0.125, 0.375, 0.375
		// and 0.125. Samples 0 and 100 are pinned to points 0 and 3, so the curve passes exactly
		// through head and tail.
		for(float t = 0.01F; t < 1.0F; t += 0.01F) {
			++i;
			ControlPoint point;
			(point = (ControlPoint)this.curve.elementAt(i)).posX = 0.0F;
			point.posY = 0.0F;

			for(int k = 0; k < this.points.size(); ++k) {
				ControlPoint control = (ControlPoint)this.points.elementAt(k);
				point.posX += control.posX * (PlayerController.factorial(this.points.size() - 1) / (PlayerController.factorial(k) * PlayerController.factorial(this.points.size() - k - 1))) * PlayerController.power(t, k) * PlayerController.power(1.0F - t, this.points.size() - k - 1);
				point.posY += control.posY * (PlayerController.factorial(this.points.size() - 1) / (PlayerController.factorial(k) * PlayerController.factorial(this.points.size() - k - 1))) * PlayerController.power(t, k) * PlayerController.power(1.0F - t, this.points.size() - k - 1);
			}
		}

		((ControlPoint)this.curve.elementAt(100)).posX = ((ControlPoint)this.points.elementAt(3)).posX;
		((ControlPoint)this.curve.elementAt(100)).posY = ((ControlPoint)this.points.elementAt(3)).posY;
	}

	// Places the hazard sprites at equal distances along the sampled curve.
	public final void updateSprites() {
		// The first pass measures the whole polyline; a tenth of that total is the spacing between
		// sprites.
		float totalLength = 0.0F;

		float spanLength;
		for(int i = 0; i < this.curve.size() - 1; ++i) {
			ControlPoint p1 = (ControlPoint)this.curve.elementAt(i);
			ControlPoint p2 = (ControlPoint)this.curve.elementAt(i + 1);
			totalLength = (float)((double)totalLength + Math.sqrt((double)((p1.posX - p2.posX) * (p1.posX - p2.posX) + (p1.posY - p2.posY) * (p1.posY - p2.posY))));
		}

		spanLength = totalLength / 10.0F;
		// Sprite 0 sits on the curve start, and each sprite is set 10 px left of and above its
		// point.
		int spriteIndex = 1;
		float runLength = 0.0F;
		((Sprite)this.enemyAi.hazards.elementAt(0)).setPosition((int)((ControlPoint)this.curve.elementAt(0)).posX - 10, (int)((ControlPoint)this.curve.elementAt(0)).posY - 10);

		for(int k = 0; k < this.curve.size() - 1; ++k) {
			ControlPoint p1 = (ControlPoint)this.curve.elementAt(k);
			ControlPoint p2 = (ControlPoint)this.curve.elementAt(k + 1);
			runLength = (float)((double)runLength + Math.sqrt((double)((p1.posX - p2.posX) * (p1.posX - p2.posX) + (p1.posY - p2.posY) * (p1.posY - p2.posY))));
			// At most one sprite is placed per segment, at the segment's end, once the running
			// length reaches spriteIndex spans. A length of 200 gives spans of 20, so sprite 1
			// lands at the first sample past 20. With zero length every test passes, so sprites 1
			// to 9 land on samples 1 to 9. Sprites never reached keep their old positions.
			if (runLength >= spanLength * (float)spriteIndex) {
				((Sprite)this.enemyAi.hazards.elementAt(spriteIndex)).setPosition((int)p2.posX - 10, (int)p2.posY - 10);
				++spriteIndex;
			}

			// Stops after sprite 9, so hazards needs at least ten elements.
			if (spriteIndex == 10) {
				break;
			}
		}

	}

	/**
	 * For direction 2 the tail moves right while more than 15 px left of the player x, otherwise
	 * left. For other values it moves left while more than 20 px right of the player x, otherwise
	 * right. The step is 2 px within 45 of player x+10, else 4 px; for example, a tail at 100 with
	 * the player at 200 in direction 2 moves to 104.
	 */
	public final void moveControlPoints(int direction) {
		ControlPoint tail = (ControlPoint)this.points.elementAt(this.points.size() - 1);
		ControlPoint head = (ControlPoint)this.points.elementAt(0);
		if (direction == 2) {
			if (tail.posX + 15.0F < this.enemyAi.game.player.playerSprite.getX()) {
				if (Math.abs(this.enemyAi.game.player.playerSprite.getX() + 10 - tail.posX) < 45.0F) {
					tail.posX += 2.0F;
				} else {
					tail.posX += 4.0F;
				}
			} else if (Math.abs(this.enemyAi.game.player.playerSprite.getX() + 10 - tail.posX) < 45.0F) {
				tail.posX -= 2.0F;
			} else {
				tail.posX -= 4.0F;
			}

			// The tail is pushed 5 px back whenever it is past the 1790 limit (direction 2) or
			// under the 1780 floor (other values), so a tail far out returns over several calls.
			if (tail.posX > 1790.0F) {
				tail.posX -= 5.0F;
			}
		} else {
			if (tail.posX > this.enemyAi.game.player.playerSprite.getX() + 20) {
				if (Math.abs(this.enemyAi.game.player.playerSprite.getX() + 10 - tail.posX) < 45.0F) {
					tail.posX -= 2.0F;
				} else {
					tail.posX -= 4.0F;
				}
			} else if (Math.abs(this.enemyAi.game.player.playerSprite.getX() + 10 - tail.posX) < 45.0F) {
				tail.posX += 2.0F;
			} else {
				tail.posX += 4.0F;
			}

			if (tail.posX < 1780.0F) {
				tail.posX += 5.0F;
			}
		}

		// There is no dead zone, so once aligned the tail y alternates by 2 px around the player's
		// y.
		if (tail.posY > this.enemyAi.game.player.playerSprite.getY()) {
			tail.posY -= 2.0F;
		} else {
			tail.posY += 2.0F;
		}

		ControlPoint cp2 = (ControlPoint)this.points.elementAt(1);
		ControlPoint cp3 = (ControlPoint)this.points.elementAt(2);
		// In direction 2, cp2 moves right only while at least 15 px left of the tail and more than
		// 30 px left of the head, and cp3 backs off 4 px when within 10 px of the tail.
		if (direction == 2) {
			if (!(cp2.posX + 15.0F > tail.posX) && cp2.posX < head.posX - 30.0F) {
				cp2.posX += 2.0F;
			} else {
				cp2.posX -= 2.0F;
			}

			if (cp3.posX + 10.0F > tail.posX) {
				cp3.posX -= 4.0F;
			} else if (cp3.posX < head.posX - 30.0F) {
				cp3.posX += 2.0F;
			} else {
				cp3.posX -= 2.0F;
			}
		} else {
			if (cp2.posX - 15.0F < tail.posX) {
				cp2.posX += 2.0F;
			} else if (cp2.posX < head.posX + 30.0F) {
				cp2.posX += 2.0F;
			} else {
				cp2.posX -= 2.0F;
			}

			if (cp3.posX - 10.0F < tail.posX) {
				cp3.posX += 4.0F;
			} else if (cp3.posX < head.posX + 30.0F) {
				cp3.posX += 2.0F;
			} else {
				cp3.posX -= 2.0F;
			}
		}

		// Once the tail's x reaches the head's (within 5 px), cp3 climbs 10 px per call until it
		// is no more than 10 px below the tail, then jitters by -2 to +2 and is nudged down if
		// more than 40 px above it. Otherwise cp3 sinks 2 px per call until more than 5 px below
		// the tail, then jitters and is pulled up if over 40 px below.
		if (direction == 2) {
			if (tail.posX + 5.0F >= head.posX) {
				if (cp3.posY > tail.posY - 10.0F) {
					cp3.posY -= 10.0F;
				} else {
					cp3.posY = cp3.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
					if (cp3.posY < tail.posY - 40.0F) {
						cp3.posY += 2.0F;
					}
				}
			} else if (cp3.posY <= tail.posY + 5.0F) {
				cp3.posY += 2.0F;
			} else {
				cp3.posY = cp3.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
				if (cp3.posY > tail.posY + 40.0F) {
					cp3.posY -= 2.0F;
				}
			}
		} else if (tail.posX - 5.0F <= head.posX) {
			if (cp3.posY > tail.posY - 10.0F) {
				cp3.posY -= 10.0F;
			} else {
				cp3.posY = cp3.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
				if (cp3.posY < tail.posY - 40.0F) {
					cp3.posY += 2.0F;
				}
			}
		} else if (cp3.posY <= tail.posY + 5.0F) {
			cp3.posY += 2.0F;
		} else {
			cp3.posY = cp3.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
			if (cp3.posY > tail.posY + 40.0F) {
				cp3.posY -= 2.0F;
			}
		}

		// cp2 climbs 2 px while below the head, otherwise jitters and is pushed down if over 40 px
		// above it.
		if (cp2.posY > head.posY) {
			cp2.posY -= 2.0F;
		} else {
			cp2.posY = cp2.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
			if (cp2.posY < head.posY - 40.0F) {
				cp2.posY += 2.0F;
			}
		}

	}

	/**
	 * Aims the tail at the player sprite offset by (10, 15). Within 40 px the tail only jitters,
	 * and enemyAi.states[7] drops from 5 to 4. Otherwise, when the player is lower, the tail just
	 * sinks 2 px. In the remaining case, state 5 moves the tail 10 px along the direction using
	 * truncating integer division (dx 30, dy 40, dst 50 gives +6, +8), and other states step 2 px
	 * on each axis.
	 */
	public final void followTarget(int direction) {
		ControlPoint tail = (ControlPoint)this.points.elementAt(this.points.size() - 1);
		ControlPoint head = (ControlPoint)this.points.elementAt(0);
		int dx = this.enemyAi.game.player.playerSprite.getX() + 10 - (int)tail.posX;
		int dy = this.enemyAi.game.player.playerSprite.getY() + 15 - (int)tail.posY;
		int dst;
		if ((dst = (int)Math.sqrt(dx * dx + dy * dy)) < 40) {
			tail.posX = tail.posX + (float)(this.enemyAi.game.random.nextInt(5) - 2);
			tail.posY = tail.posY + (float)(this.enemyAi.game.random.nextInt(5) - 2);
			if (this.enemyAi.states[7] == 5) {
				this.enemyAi.states[7] = 4;
			}
		} else if (this.enemyAi.game.player.playerSprite.getY() + 1 > tail.posY) {
			tail.posY += 2.0F;
		} else {
			// dst is at least 40 on this path, so the divisions never divide by zero.
			if (this.enemyAi.states[7] == 5) {
				tail.posX = tail.posX + (float)(dx * 10 / dst);
				tail.posY = tail.posY + (float)(dy * 10 / dst);
			} else {
				if (tail.posX < this.enemyAi.game.player.playerSprite.getX() + 10) {
					tail.posX += 2.0F;
				} else {
					tail.posX -= 2.0F;
				}

				if (tail.posY < this.enemyAi.game.player.playerSprite.getY() + 1) {
					tail.posY += 2.0F;
				} else {
					tail.posY -= 2.0F;
				}
			}

		}

		// Past 1850 (direction 2) or under 1750 (other values) the tail is pushed back 5 px and
		// state 5 drops to 4; in both cases a tail above the player sinks a further 4 px.
		if (direction == 2) {
			if (tail.posX > 1850.0F) {
				tail.posX -= 5.0F;
				if (this.enemyAi.states[7] == 5) {
					this.enemyAi.states[7] = 4;
				}
			}

			if (tail.posY < this.enemyAi.game.player.playerSprite.getY()) {
				tail.posY += 4.0F;
			}
		} else {
			if (tail.posX < 1750.0F) {
				tail.posX += 5.0F;
				if (this.enemyAi.states[7] == 5) {
					this.enemyAi.states[7] = 4;
				}
			}

			if (tail.posY < this.enemyAi.game.player.playerSprite.getY()) {
				tail.posY += 4.0F;
			}
		}

		ControlPoint cp2 = (ControlPoint)this.points.elementAt(1);
		ControlPoint cp3 = (ControlPoint)this.points.elementAt(2);
		// Each inner coordinate is held in a band bounded by the head, the tail and a 50 px reach.
		// Outside the band it steps 2 px back; inside it jitters by -3 to +3. For example, in
		// direction 2 the band for cp2's x runs from head.x to the smaller of head.x + 50 and
		// tail.x.
		if (direction == 2) {
			if (cp2.posX < head.posX) {
				cp2.posX += 2.0F;
			} else if (!(cp2.posX > head.posX + 50.0F) && !(cp2.posX > tail.posX)) {
				cp2.posX += (float)(this.enemyAi.game.random.nextInt(7) - 3);
			} else {
				cp2.posX -= 2.0F;
			}

			if (cp2.posY > head.posY) {
				cp2.posY -= 2.0F;
			} else if (!(cp2.posY < head.posY - 50.0F) && !(cp2.posY < tail.posY)) {
				cp2.posY += (float)(this.enemyAi.game.random.nextInt(7) - 3);
			} else {
				cp2.posY += 2.0F;
			}

			if (!(cp3.posX < head.posX) && !(cp3.posX < tail.posX - 50.0F)) {
				if (cp3.posX > tail.posX) {
					cp3.posX -= 2.0F;
				} else {
					cp3.posX += (float)(this.enemyAi.game.random.nextInt(7) - 3);
				}
			} else {
				cp3.posX += 2.0F;
			}

			if (!(cp3.posY > head.posY) && !(cp3.posY > tail.posY + 50.0F)) {
				if (cp3.posY < tail.posY) {
					cp3.posY += 2.0F;
				} else {
					cp3.posY += (float)(this.enemyAi.game.random.nextInt(7) - 3);
				}
			} else {
				cp3.posY -= 2.0F;
			}
		} else {
			if (cp2.posX > head.posX) {
				cp2.posX -= 2.0F;
			} else if (!(cp2.posX < head.posX - 50.0F) && !(cp2.posX < tail.posX)) {
				cp2.posX += (float)(this.enemyAi.game.random.nextInt(7) - 3);
			} else {
				cp2.posX += 2.0F;
			}

			if (cp2.posY > head.posY) {
				cp2.posY -= 2.0F;
			} else if (!(cp2.posY < head.posY - 50.0F) && !(cp2.posY < tail.posY)) {
				cp2.posY += (float)(this.enemyAi.game.random.nextInt(7) - 3);
			} else {
				cp2.posY += 2.0F;
			}

			if (!(cp3.posX > head.posX) && !(cp3.posX > tail.posX + 50.0F)) {
				if (cp3.posX < tail.posX) {
					cp3.posX += 2.0F;
				} else {
					cp3.posX += (float)(this.enemyAi.game.random.nextInt(7) - 3);
				}
			} else {
				cp3.posX -= 2.0F;
			}

			if (!(cp3.posY > head.posY) && !(cp3.posY > tail.posY + 50.0F)) {
				if (cp3.posY < tail.posY) {
					cp3.posY += 2.0F;
				} else {
					cp3.posY += (float)(this.enemyAi.game.random.nextInt(7) - 3);
				}
			} else {
				cp3.posY -= 2.0F;
			}
		}

	}
}
