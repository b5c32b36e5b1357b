/*
 * A single instance is built when the class loads. Its constructor makes a SplashCanvas, sets a
 * platform tag from the microedition.platform property or from which vendor classes can be loaded,
 * and then derives each special key code from that tag. mapKeyCode turns a raw code into a game
 * code: star, pound and digits become 200–212, the detected keys -201 to -205, code -50 becomes
 * -207, directional game actions 221–225, and anything else 254. The fields are set only in the
 * constructor, so every mapping uses the codes found at load time.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import com.cat.bgate.game.SplashCanvas;

// Detects the handset vendor and the key codes of its soft keys, then maps raw key codes to game key codes.
public final class PlatformKeys {
	/**
	 * Eager singleton, so detection runs once, when the class is initialised, and getInstance
	 * never returns null.
	 */
	private static final PlatformKeys instance = new PlatformKeys();
	/**
	 * Holds one of "nokia", "SE", "samsung", "motorola", "siemens", "LG" or "NA"; every detect
	 * method branches on these exact strings.
	 */
	private String platform;
	private int leftSoftKey;
	private int rightSoftKey;
	/**
	 * These optional-key fields hold 0 when the platform tag yields no such key.
	 */
	private int extraSoftKey;
	private int specialKey;
	private int clearKey;
	/**
	 * Used only to query key names and game actions.
	 */
	private final Canvas canvas;

	/**
	 * The property test runs first. A missing property makes indexOf throw; that case and an
	 * unmatched name both fall through to probing vendor classes in a fixed order. The first class
	 * that loads wins, each failed Class.forName is swallowed, and "NA" is returned when none
	 * loads.
	 */
	private static String detectPlatform() {
		try {
			String platformName;
			if ((platformName = System.getProperty("microedition.platform")).indexOf("Nokia") != -1) {
				return "nokia";
			} else {
				if (platformName.indexOf("SonyEricsson") != -1) {
					return "SE";
				}
			}
		} catch (Throwable e) {
		}

		try {
			Class.forName("com.samsung.util.Vibration");
			return "samsung";
		} catch (Throwable e) {
			try {
				Class.forName("com.motorola.multimedia.Vibrator");
				return "motorola";
			} catch (Throwable e1) {
				try {
					Class.forName("com.motorola.graphics.j3d.Effect3D");
					return "motorola";
				} catch (Throwable e2) {
					try {
						Class.forName("com.motorola.multimedia.Lighting");
						return "motorola";
					} catch (Throwable e3) {
						try {
							Class.forName("com.motorola.multimedia.FunLight");
							return "motorola";
						} catch (Throwable e4) {
							try {
								Class.forName("com.siemens.mp.io.File");
								return "siemens";
							} catch (Throwable e5) {
								try {
									Class.forName("mmpp.media.MediaPlayer");
									return "LG";
								} catch (Throwable e6) {
									try {
										Class.forName("mmpp.phone.Phone");
										return "LG";
									} catch (Throwable e7) {
										try {
											Class.forName("mmpp.lang.MathFP");
											return "LG";
										} catch (Throwable e8) {
											try {
												Class.forName("mmpp.media.BackLight");
												return "LG";
											} catch (Throwable e9) {
												return "NA";
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * On Motorola the names of codes -21, 21 and -20 are read, each left empty if getKeyName
	 * rejects the code. A name with SOFT and 1 wins first, then one with SOFT and LEFT, each tried
	 * in that code order, with -21 as fallback; for example, a name "SOFT1" at -21 gives -21.
	 * Every other tag, and any thrown error, gives -6.
	 */
	private int detectLeftSoftKey() {
		try {
			String nameMinus21;
			String nameMinus20;
			String name21;
			if (this.platform.equals("motorola")) {
				nameMinus21 = "";
				name21 = "";
				nameMinus20 = "";
				try {
					nameMinus21 = this.canvas.getKeyName(-21).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				try {
					name21 = this.canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				try {
					nameMinus20 = this.canvas.getKeyName(-20).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				if (nameMinus21.indexOf("SOFT") >= 0 && nameMinus21.indexOf("1") >= 0) {
					return -21;
				}

				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("1") >= 0) {
					return 21;
				}

				if (nameMinus20.indexOf("SOFT") >= 0 && nameMinus20.indexOf("1") >= 0) {
					return -20;
				}

				if (nameMinus21.indexOf("SOFT") >= 0 && nameMinus21.indexOf("LEFT") >= 0) {
					return -21;
				}

				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("LEFT") >= 0) {
					return 21;
				}

				if (nameMinus20.indexOf("SOFT") >= 0 && nameMinus20.indexOf("LEFT") >= 0) {
					return -20;
				}

				return -21;
			}

			if (this.platform.equals("nokia")) {
				return -6;
			}

			if (this.platform.equals("samsung")) {
				return -6;
			}

			if (this.platform.equals("siemens")) {
				return -1;
			}

			if (this.platform.equals("SE")) {
				return -6;
			}

			if (!this.platform.equals("NA")) {
				return -6;
			}

			return -6;
		} catch (Throwable e) {
			return -6;
		}
	}

	/**
	 * On Motorola codes -22, 21 and 22 are tested for SOFT with 2, then SOFT with RIGHT, falling
	 * back to -7. On Siemens code -4 is taken when its name has SOFT plus 4 or RIGHT. Every other
	 * path, including a thrown error, returns -7.
	 */
	private int detectRightSoftKey() {
		try {
			String name21;
			String nameMinus22;
			String keyName;
			if (this.platform.equals("motorola")) {
				name21 = "";
				nameMinus22 = "";
				keyName = "";
				try {
					name21 = this.canvas.getKeyName(21).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				try {
					nameMinus22 = this.canvas.getKeyName(-22).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				try {
					keyName = this.canvas.getKeyName(22).toUpperCase();
				} catch (IllegalArgumentException e) {
				}

				if (nameMinus22.indexOf("SOFT") >= 0 && nameMinus22.indexOf("2") >= 0) {
					return -22;
				}

				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("2") >= 0) {
					return -22;
				}

				if (keyName.indexOf("SOFT") >= 0 && keyName.indexOf("2") >= 0) {
					return 22;
				}

				if (nameMinus22.indexOf("SOFT") >= 0 && nameMinus22.indexOf("RIGHT") >= 0) {
					return -21;
				}

				if (name21.indexOf("SOFT") >= 0 && name21.indexOf("RIGHT") >= 0) {
					return 22;
				}

				if (keyName.indexOf("SOFT") >= 0 && keyName.indexOf("RIGHT") >= 0) {
					return -22;
				}

				return -7;
			}

			if (this.platform.equals("nokia")) {
				return -7;
			}

			if (this.platform.equals("samsung")) {
				return -7;
			}

			if (this.platform.equals("siemens")) {
				keyName = this.canvas.getKeyName(-4).toUpperCase();
				if (keyName.indexOf("SOFT") >= 0) {
					if (keyName.indexOf("4") >= 0) {
						return -4;
					}

					if (keyName.indexOf("RIGHT") >= 0) {
						return -4;
					}
				}

				return -7;
			}

			if (this.platform.equals("SE")) {
				return -7;
			}

			if (this.platform.equals("NA")) {
				for (int i = -125; i <= 125; ++i) {
					// Code 0 is passed over by bumping i to 1 within the same pass, so code 1 is
					// still queried.
					if (i == 0) {
						++i;
					}

					keyName = this.canvas.getKeyName(i).toUpperCase();
					if (keyName.indexOf("SOFT") >= 0 && (keyName.indexOf("2") >= 0 || keyName.indexOf("4") >= 0 || keyName.indexOf("RIGHT") >= 0)) {
						return -7;
					}
				}

				return -7;
			}

			return -7;
		} catch (Throwable e) {
			return -7;
		}
	}

	/**
	 * Motorola takes -23 and Nokia -5 only when that code's name contains SOFT, and SonyEricsson
	 * is fixed at -10. Every other tag, or a thrown error, gives 0.
	 */
	private int detectExtraSoftKey() {
		try {
			if (this.platform.equals("motorola")) {
				String softKeyName = this.canvas.getKeyName(-23).toUpperCase();
				if (softKeyName.indexOf("SOFT") >= 0) {
					return -23;
				}

				return 0;
			}

			if (this.platform.equals("nokia")) {
				if (this.canvas.getKeyName(-5).toUpperCase().indexOf("SOFT") >= 0) {
					return -5;
				}

				return 0;
			}

			if (this.platform.equals("samsung")) {
				return 0;
			}

			if (this.platform.equals("siemens")) {
				return 0;
			}

			if (this.platform.equals("SE")) {
				return -10;
			}
		} catch (Throwable e) {
			return 0;
		}

		return 0;
	}

	/**
	 * Nokia and SonyEricsson resolve to -8 on every path, Samsung only when the name of -8
	 * contains CLEAR, and the other tags to 0. A thrown error gives -8 whatever the tag.
	 */
	private int detectClearKey() {
		try {
			if (this.platform.equals("motorola")) {
				return 0;
			}

			if (this.platform.equals("nokia")) {
				if (this.canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				}

				return -8;
			}

			if (this.platform.equals("samsung")) {
				if (this.canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				}

				return 0;
			}

			if (this.platform.equals("siemens")) {
				return 0;
			}

			if (this.platform.equals("SE")) {
				if (this.canvas.getKeyName(-8).toUpperCase().indexOf("CLEAR") >= 0) {
					return -8;
				} else {
					return this.canvas.getKeyName(-8).toUpperCase().indexOf("C") >= 0 ? -8 : -8;
				}
			}
		} catch (Throwable e) {
			return -8;
		}

		return 0;
	}

	/**
	 * Only the SonyEricsson tag yields a key, -11; all others give 0.
	 */
	private int detectSpecialKey() {
		try {
			if (this.platform.equals("motorola")) {
				return 0;
			}

			if (this.platform.equals("nokia")) {
				return 0;
			}

			if (this.platform.equals("samsung")) {
				return 0;
			}

			if (this.platform.equals("siemens")) {
				return 0;
			}

			if (this.platform.equals("SE")) {
				return -11;
			}
		} catch (Throwable e) {
			return 0;
		}

		return 0;
	}

	/**
	 * canvas is assigned first because every detect method queries it, and platform next because
	 * each of them branches on it.
	 */
	private PlatformKeys() {
		this.canvas = new SplashCanvas();
		this.platform = detectPlatform();
		System.out.println(new StringBuffer().append("FlatForm Name: ").append(this.platform).toString());
		this.leftSoftKey = this.detectLeftSoftKey();
		System.out.println(new StringBuffer().append("SOFTKEY_LEFT: ").append(this.leftSoftKey).toString());
		this.rightSoftKey = this.detectRightSoftKey();
		this.extraSoftKey = this.detectExtraSoftKey();
		this.clearKey = this.detectClearKey();
		this.specialKey = this.detectSpecialKey();
	}

	/**
	 * The switch fixes star, pound and digits before any detected key is checked; for example,
	 * KEY_NUM5 gives 205. Among the detected keys the first equal field wins, in the order left,
	 * right, clear, special, extra. On Siemens clear, special and extra are all 0, so a code of 0
	 * maps to -204.
	 */
	public final int mapKeyCode(int keyCode) {
		switch (keyCode) {
			case Canvas.KEY_POUND:
				return 211;
			case Canvas.KEY_STAR:
				return 212;
			case Canvas.KEY_NUM0:
				return 200;
			case Canvas.KEY_NUM1:
				return 201;
			case Canvas.KEY_NUM2:
				return 202;
			case Canvas.KEY_NUM3:
				return 203;
			case Canvas.KEY_NUM4:
				return 204;
			case Canvas.KEY_NUM5:
				return 205;
			case Canvas.KEY_NUM6:
				return 206;
			case Canvas.KEY_NUM7:
				return 207;
			case Canvas.KEY_NUM8:
				return 208;
			case Canvas.KEY_NUM9:
				return 209;
			default:
				if (keyCode == this.leftSoftKey) {
					return -201;
				} else if (keyCode == this.rightSoftKey) {
					return -202;
				} else if (keyCode == this.clearKey) {
					return -204;
				} else if (keyCode == this.specialKey) {
					return -205;
				} else if (keyCode == this.extraSoftKey) {
					return -203;
				} else if (keyCode == -50) {
					return -207;
				} else {
					int gameAction;
					// getGameAction throws IllegalArgumentException for a code the canvas rejects.
					// That case, and a valid code with no up, down, left, right or fire action,
					// both map to 254.
					try {
						gameAction = this.canvas.getGameAction(keyCode);
						if (gameAction == Canvas.UP) {
							return 221;
						}
					} catch (IllegalArgumentException e) {
						return 254;
					}

					return gameAction == Canvas.DOWN ? 222 : (gameAction == Canvas.LEFT ? 223 : (gameAction == Canvas.RIGHT ? 224 : (gameAction == Canvas.FIRE ? 225 : 254)));
				}
		}
	}

	public static PlatformKeys getInstance() {
		return instance;
	}
}
