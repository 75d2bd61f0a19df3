package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

/**
 * Stores game sessions in the record store.
 *
 */
public final class SaveStore extends RecordStoreHelper {

    private static SaveStore instance;

    /**
     * open storage DB
     */
    private SaveStore() {
        // All slots share this one record store.
        super("DB_WE_JAVA");
        open();
    }

    public static SaveStore getInstance() {
        if (instance == null) {
            instance = new SaveStore();
        }

        return instance;
    }

    /**
     * Writes the game into the record of its save slot (1 to 3).
     *
     * @param game
     */
    public final void save(GameSession game) {
        // prepare data output stream
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // write data

        try {
            // The layout read back by load is the UTF name, then four pairs of int score and
            // boolean unlock flag.
            out.writeUTF(game.getName());

            for (int i = 0; i < 4; ++i) {
                out.writeInt(game.getLevelScore(i + 1));
                out.writeBoolean(game.isLevelUnlocked(i));
            }
        } catch (IOException ioe) {
            logError(ioe.toString());
        }

        byte[] data = bytes.toByteArray();
        try {
            // a slot's record has the slot's number: add the empty records before it first
            while (this.recordStore.getNextRecordID() <= game.getSlot()) {
                this.recordStore.addRecord(null, 0, 0);
            }
            this.recordStore.setRecord(game.getSlot(), data, 0, data.length);
        } catch (RecordStoreException ex) {
            logError(ex.toString());
        }

        try {
            out.close();
            bytes.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites the record of the game's save slot (1 to 3).
     *
     * @param game
     * @return false if the slot is invalid or writing failed
     */
    public final boolean update(GameSession game) {
        int id = game.getSlot();
        // Only slots 1 to 3. The record must already exist; otherwise setRecord throws and false
        // is returned.
        if (id <= 0 || game.getSlot() > 3) {
            return false;
        }

        // Prepare data output stream
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        // write data
        try {
            out.writeUTF(game.getName());

            for (int i = 0; i < 4; ++i) {
                out.writeInt(game.getLevelScore(i + 1));
                out.writeBoolean(game.isLevelUnlocked(i));
            }
        } catch (IOException ioe) {
            logError(ioe.toString());
            return false;
        }

        // update records
        byte[] data = bytes.toByteArray();

        try {
            this.recordStore.setRecord(id, data, 0, data.length);
        } catch (RecordStoreException ex) {
            logError(ex.toString());
            return false;
        }

        try {
            out.close();
            bytes.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     *
     * @param slot
     * @return the stored game, or null if it can't be read
     */
    public final GameSession load(int slot) {
        byte[] data;
        try {
            data = this.recordStore.getRecord(slot);
            // A blank record added by save reads back as null.
            if (data == null) {
                // an empty slot before a used one
                return null;
            }
            ByteArrayInputStream bytes = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bytes);
            GameSession game = new GameSession(null);
            try {
                game.setName(in.readUTF());
                for (int i = 1; i <= 4; ++i) {
                    game.setLevelScore(i, in.readInt());
                    boolean unlocked;
                    if (unlocked = in.readBoolean()) {
                        game.unlockLevel(i);
                    }
                }
            } catch (EOFException eofe) {
                logError(eofe.toString());
                return null;
            }
            in.close();
            bytes.close();

            return game;
        } catch (RecordStoreException ex) {
            logError(ex.toString());
        } catch (IOException ex) {
            logError(ex.toString());
        }


        return null;
    }
}
