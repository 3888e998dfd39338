/*
 * Holds the sequence id and destination number that submits and reports share, and encodes them as
 * three ints followed by a length-prefixed UTF-8 string. Subclasses call super first in
 * writePackage, readPackage and getPackageLength, then append their own fields, so the byte order
 * and the reported length stay in step.
 */
package com.galmetec.protocol.standard12;

import com.galmetec.protocol.base.IDataPackage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 下发与状态报告共有的部分。字节格式：序列号 3 个 int，随后是目标号码；字符串写为 2 字节长度加 UTF-8 字节。
 */
abstract class Standard_Comm_Base implements IDataPackage {
	private int[] sequenceId = new int[3];
	private String destMobile = "";

	public void setSequenceId(int[] sequenceId) {
		this.sequenceId = sequenceId;
	}

	public void setDestMobile(String destMobile) {
		this.destMobile = destMobile;
	}

	public void writePackage(ByteBuffer buffer) {
		for (int id : sequenceId) {
			buffer.putInt(id);
		}
		putString(buffer, destMobile);
	}

	public void readPackage(ByteBuffer buffer) {
		sequenceId = new int[] { buffer.getInt(), buffer.getInt(), buffer.getInt() };
		destMobile = getString(buffer);
	}

	public int getPackageLength() {
		// 12 is three 4-byte ints; for example destMobile "abc" gives 12 + 2 + 3 = 17.
		return 12 + stringLength(destMobile);
	}

	protected String headString() {
		return "sequenceId=" + Arrays.toString(sequenceId) + " destMobile=" + destMobile;
	}

	static int stringLength(String s) {
		return 2 + s.getBytes(StandardCharsets.UTF_8).length;
	}

	static void putString(ByteBuffer buffer, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		// The length is cast to short, and getString reads it back unsigned with & 0xFFFF, so
		// lengths up to 65535 round-trip.
		buffer.putShort((short) b.length);
		buffer.put(b);
	}

	static String getString(ByteBuffer buffer) {
		byte[] b = new byte[buffer.getShort() & 0xFFFF];
		buffer.get(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
