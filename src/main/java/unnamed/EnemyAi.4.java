package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class EnemyAi
{
	// Each entry of bodyOffsets holds type * 100 + a per-hazard counter.
	public final void updateEnemies()
	{
		for(int i = 0; i < hazards.size(); i++)
		{
			// Each entry packs type and counter as type * 100 + counter, so 135 is type 1 with
			// counter 35. A counter must stay within 0 to 99, or it spills into the type.
			int type = Integer.parseInt(String.valueOf((Integer)bodyOffsets.elementAt(i))) / 100;
			int frame =  Integer.parseInt(String.valueOf((Integer)bodyOffsets.elementAt(i))) % 100;
			Sprite enemySprite = (Sprite)hazards.elementAt(i);
			switch(type)
			{
			case 0: //one-shot animation, removed once it wraps to frame 0
				if(animationPaused == 0)
				{
					enemySprite.nextFrame();
					if(enemySprite.getFrame() == 0)
					{
						game.layers.remove(enemySprite);
						hazards.removeElementAt(i);
						// The sprite is dropped from hazards and bodyOffsets at the same index so
						// the two stay parallel. The i-- makes the loop revisit this index, which
						// now holds the next hazard.
						bodyOffsets.removeElementAt(i--);
					}
				}
				break;
			case 1: //recoils and fires a projectile every 80 ticks
				if(enemySprite.isVisible())
				{
					frame = (frame + 1) % 80;
					// The counter is written back with the type re-added, so the entry keeps its
					// type.
					bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
					if(frame == 0)
					{
						// The sprite steps 4 right on tick 0 and 4 back left on tick 4, so each
						// shot shows a short recoil.
						enemySprite.move(4, 0);
						Sprite projectile = new Sprite(game.game.levelController.getTurretShotImage(), 12, 12);
						projectile.setPosition(enemySprite.getX() - 10, enemySprite.getY());
						// sprites, auxSprites and bulletSpeeds are parallel. Every projectile adds
						// exactly one entry to each of the three.
						sprites.addElement(projectile);
						auxSprites.addElement(Integer.valueOf(54));
						bulletSpeeds.addElement(Integer.valueOf(0));
						game.layers.insert(projectile, 2);
					}
					else if(frame == 4)
					{
						enemySprite.move(-4, 0);
					}
					// Each turret hides when its health slot reaches 2000. Indices 0 and 1 share
					// health[7]. Index 5 maps to health[20], and index 14 maps to health[27].
					if(i < 2)
					{
						if(health[7] == 2000)
							enemySprite.setVisible(false);
					}
					else if(i < 14)
					{
						if(health[i / 2 + 18] == 2000)
							enemySprite.setVisible(false);
					}
					else
					{
						if(health[i / 2 + 20] == 2000)
							enemySprite.setVisible(false);
					}
				}
				break;
			case 2: //advances its animation every third tick
				frame = (frame + 1) % 3;
				bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
				if(frame == 0)
				{
					enemySprite.nextFrame();
				}
				break;
			case 3:
				//collide with player
				if(enemySprite.collidesWith(game.player.hitbox, true) && game.player.hitTimer == 0)
				{
					game.player.hitTimer = 1;
					game.player.health--;
				}
				if(states[39] == 2)
				{
					frame++;
					bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
					// On ticks 21 to 32 the piece rises 12 * 15 = 180 px. On ticks 33 and 34 it
					// drops 30 px. After that its counter returns to 0.
					if(frame >= 21)
					{
						if(frame < 33)
						{
							enemySprite.move(0, -15);
						}
						else if(frame < 35)
						{
							enemySprite.move(0, 15);
						}
						else
						{
							bodyOffsets.setElementAt(Integer.valueOf(100 * type), i);
							// Only hazard 1 ends the phase. It then hides every hazard, including
							// those not yet updated this tick.
							if(i == 1)
							{
								states[39] = 1;
								for(int k = 0; k < hazards.size(); k++)
								{
									((Sprite)hazards.elementAt(k)).setVisible(false);
								}
							}
						}
					}
				}
				else if(states[39] == 4)
				{
					//pieces fly apart, then reappear
					int xVel = 0;
					int yVel = 0;
					if(i == 6)
					{
						xVel = -directions[39] * 2 * 1;
					}
					else if(i == 5)
					{
						xVel = -directions[39] * 3 * 2;
						yVel = timers[39];
					}
					else if(i == 4)
					{
						xVel = -directions[39] * 5;
						yVel = -3 + timers[39];
					}
					else if(i == 3)
					{
						xVel = -directions[39] * 6;
						yVel = -4 + timers[39];
					}
					else if(i == 2)
					{
						xVel = -directions[39] * 2 * 5;
						yVel = -5 + timers[39];
					}
					else if(i == 1)
					{
						xVel = -directions[39] * 7;
						yVel = -7 + timers[39];
					}
					else if(i == 0)
					{
						xVel = -directions[39] * 7;
						yVel = -6 + timers[39];
					}
					// Pieces drift until tick 39 and are hidden on ticks 40 and 41. At tick 65
					// they reappear.
					if(timers[39] < 40)
					{
						enemySprite.move(xVel, yVel);
					}
					else if(timers[39] < 42)
					{
						enemySprite.setVisible(false);
					}
					else if(timers[39] >= 65 && timers[39] == 65)
					{
						enemySprite.setVisible(true);
						// Hazard 6 is the highest index that moves, so it runs after the others.
						// Resetting the timer here lets every piece see tick 65 first.
						if(i == 6)
						{
							states[39] = 2;
							timers[39] = 0;
						}
					}
				}
				break;
			case 4:
				if(game.player.hitTimer == 0 && 
				game.player.hitbox.collidesWith(enemySprite, true))
				{
					game.player.hitTimer = 1;
					game.player.health--;
				}
				// On 60-tick cycles the sprite moves 21 px left on ticks 20 to 26 and 21 px right
				// on ticks 35 to 41, so it ends where it started. It bursts on tick 30.
				switch(timers[0] % 60)
				{
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
					enemySprite.move(-3, 0); 
					break;
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
					enemySprite.move(3, 0); 
					break;
				case 30: //burst into ten small pieces
					Sprite myth1 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth2 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth3 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth4 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth5 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth6 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth7 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth8 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth9 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					Sprite myth10 = new Sprite(game.game.levelController.getDebrisImage(), 7, 7);
					sprites.addElement(myth1);
					sprites.addElement(myth2);
					sprites.addElement(myth3);
					sprites.addElement(myth4);
					sprites.addElement(myth5);
					sprites.addElement(myth6);
					sprites.addElement(myth7);
					sprites.addElement(myth8);
					sprites.addElement(myth9);
					sprites.addElement(myth10);
					auxSprites.addElement(Integer.valueOf(190));
					auxSprites.addElement(Integer.valueOf(191));
					auxSprites.addElement(Integer.valueOf(192));
					auxSprites.addElement(Integer.valueOf(193));
					auxSprites.addElement(Integer.valueOf(194));
					auxSprites.addElement(Integer.valueOf(195));
					auxSprites.addElement(Integer.valueOf(196));
					auxSprites.addElement(Integer.valueOf(197));
					auxSprites.addElement(Integer.valueOf(198));
					auxSprites.addElement(Integer.valueOf(199));
					// Each debris piece needs one speed entry so the three vectors stay the same
					// length.
					for(int k = 0; k < 10; k++)
					{
						bulletSpeeds.addElement(Integer.valueOf(0));
					}
					myth1.setPosition(enemySprite.getX(), enemySprite.getY());
					myth2.setPosition(enemySprite.getX(), enemySprite.getY());
					myth3.setPosition(enemySprite.getX(), enemySprite.getY());
					myth4.setPosition(enemySprite.getX(), enemySprite.getY());
					myth5.setPosition(enemySprite.getX(), enemySprite.getY());
					myth6.setPosition(enemySprite.getX(), enemySprite.getY());
					myth7.setPosition(enemySprite.getX(), enemySprite.getY());
					myth8.setPosition(enemySprite.getX(), enemySprite.getY());
					myth9.setPosition(enemySprite.getX(), enemySprite.getY());
					myth10.setPosition(enemySprite.getX(), enemySprite.getY());
					game.layers.insert(myth1, 2);
					game.layers.insert(myth2, 2);
					game.layers.insert(myth3, 2);
					game.layers.insert(myth4, 2);
					game.layers.insert(myth5, 2);
					game.layers.insert(myth6, 2);
					game.layers.insert(myth7, 2);
					game.layers.insert(myth8, 2);
					game.layers.insert(myth9, 2);
					game.layers.insert(myth10, 2);
					break;
				}
				break;
			case 5:
				// The counter counts hits taken. A hit that brings it to 35 swaps in frame 3,
				// shifts the sprite 5 left and ends this behaviour.
				if(frame < 35)
				{
					boolean playerAttack = true;
					// A hit by the attack sprite or by a projectile toggles visibility, so
					// repeated hits make the sprite flash.
					if(enemySprite.collidesWith(game.player.attackSprite, true) == false)
					{
						for(int k = 0; k < game.player.projectiles.size(); k++)
						{
							Sprite projectile = (Sprite)game.player.projectiles.elementAt(k);
							if(projectile.collidesWith(enemySprite, true) == true)
							{
								frame ++;
								bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
								if(enemySprite.isVisible())
									enemySprite.setVisible(false);
								else
									enemySprite.setVisible(true);
								playerAttack = false;
								break;
							}
						}
					}
					else
					{
						frame++;
						bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
						if(enemySprite.isVisible())
							enemySprite.setVisible(false);
						else
							enemySprite.setVisible(true);
						playerAttack = false;
					}
					if(playerAttack) //not hit this tick: stop flashing
					{
						enemySprite.setVisible(true);
					}
					// Only a zero hitTimer allows damage. Setting it to 1 stops other hazards
					// later in this loop from also hitting the player.
					if(game.player.hitTimer == 0)
					{
						if(game.player.hitbox.collidesWith(enemySprite, true))
						{
							game.player.hitTimer = 1;
							game.player.health--;
						}
					}
					// On an 80-tick cycle the sprite animates on ticks 10 to 15 and drops an anvil
					// on tick 16.
					switch(timers[0] % 80)
					{
					case 16:
						Sprite anvil = new Sprite(game.game.levelController.getAnvilImage(), 48, 8);
						anvil.setFrameSequence(new int[] {0, 1, 2});
						sprites.addElement(anvil);
						auxSprites.addElement(Integer.valueOf(200));
						bulletSpeeds.addElement(Integer.valueOf(0));
						anvil.setPosition(enemySprite.getX(), enemySprite.getY());
						game.layers.insert(anvil, 2);
						break;
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
						enemySprite.nextFrame();
						break;
					}
					if(frame == 35)
					{
						enemySprite.setFrameSequence(new int[] {3});
						enemySprite.move(-5, 0);
						enemySprite.setVisible(true);
					}
					
				}
				break;
			case 6:
				if(game.player.hitTimer == 0)
				{
					if(enemySprite.collidesWith(game.player.hitbox, true))
					{
						game.player.health--;
						game.player.hitTimer = 1;
					}
				}
				if(health[7] <= 0)
				{
					//falls faster each tick and explodes below stats[0][6]
					enemySprite.move(0, frame);
					if(game.random.nextInt(1) == 0)
					{
						frame++;
					}
					bodyOffsets.setElementAt(Integer.valueOf(frame + 100 * type), i);
					if(enemySprite.getY() - 5 > stats[0][6])
					{
						Sprite explosion = new Sprite(game.game.levelController.getExplosionImage(), 48, 48);
						game.layers.insert(explosion, 3);
						explosion.setPosition(enemySprite.getX(), enemySprite.getY() - 20);
						// The explosion is appended with entry 0, which is the one-shot type.
						// Because the loop re-reads size(), it is processed later in this same
						// pass.
						hazards.addElement(explosion);
						bodyOffsets.addElement(Integer.valueOf(0));
						game.layers.remove(enemySprite);
						hazards.removeElementAt(i);
						bodyOffsets.removeElementAt(i--);
					}
				}
				break;
			case 7:
				//occasionally fires a fireball aimed at the player
				if(timers[24] == 10 && states[24] == 5 && game.random.nextInt(3) == 0)
				{
					Sprite fireBall = new Sprite(game.game.levelController.getFireballImage(), 20, 20);
					sprites.addElement(fireBall);
					game.layers.insert(fireBall, 2);
					// The sprite's position relative to the screen centre selects the spawn
					// offsets and the sign of the fallback speed.
					if(enemySprite.getX() < game.cameraX + game.screenWidth / 2)
					{
						if(game.player.hitbox.getY() + 10 >= enemySprite.getY() + 140
						&& game.random.nextInt(2) == 0)
						{
							fireBall.setPosition(enemySprite.getX() + 90, enemySprite.getY() + 140);
						}
						else
						{
							fireBall.setPosition(enemySprite.getX() + 90, enemySprite.getY() + 60);
						}
						float dx = game.player.hitbox.getX() - fireBall.getX();
						// dy is taken as a magnitude, so the vertical part is never negative. For
						// dx = 90, dy = 120 and d = 150, the entry is 257 and the speed is 5.
						float dy = Math.abs((game.player.hitbox.getY() + 5) - fireBall.getY());
						float d = (float)Math.sqrt(dx * dx + dy * dy);
						// When d is 0, a fixed value replaces the division. 257 is 250 + 7, the
						// same form as the computed entry.
						if(d == 0)
						{
							auxSprites.addElement(Integer.valueOf(257));
							bulletSpeeds.addElement(Integer.valueOf(7));
						}
						else
						{
							auxSprites.addElement(Integer.valueOf((int)(250 + dy * 9.0f / d)));
							bulletSpeeds.addElement(Integer.valueOf((int)(dx * 9.0f / d)));
						}
					}
					else
					{
						if(game.player.hitbox.getY() + 10 >= enemySprite.getY() + 140)
						{
							if(game.random.nextInt(2) == 0)
							{
								fireBall.setPosition(enemySprite.getX() + 17, enemySprite.getY() + 140);
							}
							else
							{
								fireBall.setPosition(enemySprite.getX() + 17, enemySprite.getY() + 60);
							}
						}
						else
						{
							fireBall.setPosition(enemySprite.getX() + 90, enemySprite.getY() + 60);
						}
						float dx = game.player.hitbox.getX() - fireBall.getX();
						float dy = Math.abs((game.player.hitbox.getY() + 5) - fireBall.getY());
						float d = (float)Math.sqrt(dx * dx + dy * dy);
						if(d == 0)
						{
							auxSprites.addElement(Integer.valueOf(257));
							bulletSpeeds.addElement(Integer.valueOf(-7));
						}
						else
						{
							auxSprites.addElement(Integer.valueOf((int)(250 + dy * 9.0f / d)));
							bulletSpeeds.addElement(Integer.valueOf((int)(dx * 9.0f / d)));
						}
					}
				}
				break;
			}
		}
	}

	public GameScreen game;
	public int stats[][];
	public Vector sprites = new Vector();
	public Vector auxSprites = new Vector();			//enemy type or object type
	public Vector bulletSpeeds = new Vector();
	public Vector hazards = new Vector();
	public Vector bodyOffsets = new Vector();
	public int health[];
	public int states[];
	public int directions[];
	private int timers[];
	public int animationPaused = 0;
}
