/*
 * Stand-in for the Kyoto Cabinet Java binding's Cursor (see DB.java): a position in DB's records,
 * kept as the key it stands on, or null past the last record.
 */
package kyotocabinet;

public class Cursor {
	private DB db;
	private byte[] key;

	Cursor(DB db) {
		this.db = db;
	}

	public boolean jump() {
		key = db.records.isEmpty() ? null : db.records.firstKey();
		return key != null;
	}

	public byte[] get_key(boolean step) {
		byte[] current = key == null ? null : key.clone();
		if (step) {
			step();
		}
		return current;
	}

	public boolean step() {
		if (key != null) {
			key = db.records.higherKey(key);
		}
		return key != null;
	}

	public boolean remove() {
		if (key == null) {
			return false;
		}
		byte[] removed = key;
		step();
		return db.remove(removed);
	}

	public void disable() {
		key = null;
	}
}
