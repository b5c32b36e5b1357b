/*
 * Reads a reference code and user name from the MIDlet's application properties, falling back to
 * key: value lines in the bundled /resource.dat when refcode is missing.
 */
package com.cat.bgate.game;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

public final class UserInfo {

	public String refCode;
	public String userName;
	private Hashtable props;

	public UserInfo(MyMidlet midlet) {
		this.refCode = midlet.getAppProperty("refcode");
		this.userName = midlet.getAppProperty("username");
		props = new Hashtable();
		if (refCode == null) {
			try {
				loadProperties("/resource.dat");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// If a key is absent from the resource or the load failed, get returns null, so
			// toString throws NullPointerException.
			refCode = props.get("refcode").toString();
			userName = props.get("username").toString();
		}
	}

	// Reads "key: value" lines from the resource into props
	private void loadProperties(String resource) throws IOException {
		Reader reader = new InputStreamReader(getClass()
				.getResourceAsStream(resource));
		StringBuffer buffer = new StringBuffer("");
		int c;
		while (true) {
			c = reader.read();
			if (c == '\n' || c == -1) {
				String line = buffer.toString();
				int colonIndex = line.indexOf(':');
				// When a line has no colon past index 0, the newline is dropped and the buffer
				// kept, so the next line joins it: "ab" then "k: v" gives key "abk". After a
				// stored pair, the newline is appended to the emptied buffer and trim() removes it
				// from the next key.
				if (colonIndex > 0) {
					String key = line.substring(0, colonIndex).trim();
					String value = line.substring(colonIndex + 1).trim();
					props.put(key, value);
					buffer.delete(0, buffer.length());
				} else if (c != -1) {
					continue;
				}
			}
			if (c == -1) {
				reader.close();
				return;
			}
			buffer.append((char) c);
		}
	}
}
