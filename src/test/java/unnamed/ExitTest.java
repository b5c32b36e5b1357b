package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** EXIT ends the MIDlet (its own JVM, as nothing runs after it). */
public class ExitTest {

	@Test
	public void exitDestroysTheMidlet() {
		MenuScreen menu = Emulator.menu();
		menu.state = 1;
		menu.showContinue = 1;
		menu.cursor = 6;
		assertNotNull(MIDletBridge.getMIDletContext(Emulator.midlet));
		Emulator.click(Emulator.FIRE);
		assertNull(MIDletBridge.getMIDletContext(Emulator.midlet));
	}
}
