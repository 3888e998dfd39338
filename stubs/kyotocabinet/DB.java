/*
 * Stand-in for the Kyoto Cabinet Java binding's DB, whose native library no registry here serves.
 * Only what KCRptQueue calls: a B+ tree kept as a TreeMap in unsigned key byte order, written
 * whole to its file on every change. The "#..." tuning part of the path is ignored.
 */
package kyotocabinet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class DB {
	public static final int OWRITER = 1 << 1;
	public static final int OCREATE = 1 << 2;
	public static final int OAUTOTRAN = 1 << 6;

	final TreeMap<byte[], byte[]> records = new TreeMap<byte[], byte[]>(Arrays::compareUnsigned);
	private File file;

	public boolean open(String path, int mode) {
		file = new File(path.split("#", 2)[0]);
		records.clear();
		if (!file.exists()) {
			return (mode & OCREATE) != 0 && save();
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			for (int n = in.readInt(); n > 0; n--) {
				records.put(read(in), read(in));
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean set(byte[] key, byte[] value) {
		records.put(key.clone(), value.clone());
		return save();
	}

	/** Every change is already on disk, so closing drops the records in memory and the file. */
	public boolean close() {
		records.clear();
		file = null;
		return true;
	}

	public long count() {
		return records.size();
	}

	public Cursor cursor() {
		return new Cursor(this);
	}

	boolean remove(byte[] key) {
		return records.remove(key) != null && save();
	}

	private static byte[] read(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}

	private boolean save() {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (Map.Entry<byte[], byte[]> e : records.entrySet()) {
				out.writeInt(e.getKey().length);
				out.write(e.getKey());
				out.writeInt(e.getValue().length);
				out.write(e.getValue());
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
