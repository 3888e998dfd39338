/*
 * Keeps reports in an on-disk tree database, with each serialized report stored as a key and an
 * empty value. push serializes through a per-thread buffer and writes the record. Readers call
 * openCursor first, then pop to read the current record, next to advance and remore to delete it.
 * closeCursor releases the cursor and closeWait closes the database.
 */
package com.galmetec.queue.kc;

import com.galmetec.protocol.base.IDataPackage;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.protocol.standard12.Standard_Comm_Report;
import com.galmetec.queue.IContentQueue;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kyotocabinet.Cursor;
import kyotocabinet.DB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KCRptQueue implements IContentQueue {

	DB db = new DB();
	private static final Logger log = LoggerFactory.getLogger(KCRptQueue.class);

	/**
	 * Missing parent directories are created before the database is opened or created with
	 * automatic transactions; if opening fails, the process exits with status 1.
	 */
	public KCRptQueue(String path) {
		File f = new File(path).getParentFile();
		if (f != null && !f.exists())
			f.mkdirs();
		if (!db.open(path + ".btree#type=tree#dfunit=50", DB.OWRITER | DB.OCREATE | DB.OAUTOTRAN)) {
			System.out.println("open error!");
			System.exit(1);
		}
	}

	// Per-thread scratch buffer for (de)serializing reports
	private static ThreadLocal<ByteBuffer> tlVB = new ThreadLocal<ByteBuffer>() {
		@Override
		protected ByteBuffer initialValue() {
			return ByteBuffer.allocate(2048);
		}
	};

	/**
	 * Copies the bytes into this thread's 2048-byte buffer and parses a report from it. A parse
	 * error is logged, and the partly filled report is still returned.
	 */
	public Standard_Comm_Report getDataEntity(byte[] b) {
		Standard_Comm_Report data = new Standard_Comm_Report();
		ByteBuffer out = tmpVB();
		out.clear();
		out.put(b);
		out.flip();
		try {
			data.readPackage(out);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return data;
	}

	public byte[] setDataEntity(IDataPackage data) {
		ByteBuffer out = tmpVB();
		out.clear();
		try {
			data.writePackage(out);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		out.flip();
		byte[] b = new byte[out.limit() - out.position()];
		out.get(b);
		return b;
	}

	public static ByteBuffer tmpVB() {
		return tlVB.get();
	}

	@Override
	public IPackage pop() {
		// Reads the key at the cursor without stepping, so records come out in key order. Past the
		// last record it returns null and jumps back to the first one, so later calls start over.
		byte[] b = cur.get_key(false);
		if (b != null)
			return getDataEntity(b);
		else {
			cur.jump();
			return null;
		}
	}

	Cursor cur = null;

	public void openCursor() {
		if (cur == null) {
			cur = db.cursor();
			cur.jump();
		}
	}

	public void closeCursor() {
		if (cur != null)
			cur.disable();
		cur = null;
	}

	public boolean remore() {
		boolean flag = false;
		if (cur != null)
			flag = cur.remove();
		return flag;
	}

	static long count = 0;

	@Override
	public boolean push(IPackage idp) throws Exception {
		// The static counter is shared by all instances: the 10000th push logs the database size,
		// then sets count back to 0.
		if (++count % 10000 == 0) {
			log.error("report:" + System.currentTimeMillis() + ":count" + count + ":kccount:" + count());
			count = 0;
		}
		// The serialized report is the key; the value stays empty
		byte[] b = setDataEntity((IDataPackage) idp);
		// Setting an existing key overwrites it, so byte-identical reports are stored once.
		db.set(b, new byte[0]);
		return false;
	}

	public boolean next() {
		boolean flag = true;
		if (!cur.step()) {
			cur.jump();
			flag = false;
		}
		return flag;
	}

	@Override
	public boolean put(List<IPackage> list) {
		return false;
	}

	@Override
	public boolean put(IPackage data) {
		return false;
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public long count() {
		return db.count();
	}

	@Override
	public void open() {
		
	}

	@Override
	public void closeWait() {
		db.close();
	}

	@Override
	public IPackage getNoWait(ArrayList<String> fileSubmit) {
		return null;
	}

	@Override
	public boolean deleteNoWait(IPackage sis) {
		return false;
	}

	@Override
	public int getSpeed() {
		return 0;
	}

	@Override
	public long unSendCount() {
		return 0;
	}

}
