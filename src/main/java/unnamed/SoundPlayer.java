/*
 * Plays one MIDI resource at a time, looping it without end through a single MMAPI Player. load
 * opens /sound/<name>.mid and creates the player. play and stop do nothing until a player exists.
 * close releases the player and stream and returns to the unloaded state, after which load can run
 * again.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

    private Player player;
    private InputStream midiStream;
    public String[] soundNames = new String[] {
        "sound1",
        "sound2",
        "sound3",
        "sound4",
        "sound5",
        "sound6"
    };

    public SoundPlayer() {
    }

    public final void load( String soundName) throws IOException, MediaException {
        midiStream = getClass().getResourceAsStream("/sound/" + soundName + ".mid");
        // The player starts unrealized, and start realizes and prefetches it implicitly on first
        // play.
        player = Manager.createPlayer(midiStream, "audio/midi");
        // A loop count of -1 repeats playback until stop or close.
        player.setLoopCount(-1);
    }

    public final void play() throws MediaException {
        if (player != null) {
            player.start();
        }
    }

    public final void stop() throws MediaException {
        if (player != null) {
            player.stop();
        }
    }

    public final void close() throws IOException {
        if (player != null) {
            player.close();
            midiStream.close();
            player = null;
            midiStream = null;
        }
    }
}
