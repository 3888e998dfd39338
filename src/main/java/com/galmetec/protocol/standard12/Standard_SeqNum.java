/*
 * Hands out three-int sequence ids: the node id, the current time as MMddHHmmss parsed to an int,
 * and a counter shared by all callers.
 */
package com.galmetec.protocol.standard12;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Standard_SeqNum {
	private static int counter = 0;

	/**
	 * 序列号由节点编号、当前时间(MMddHHmmss)和循环计数组成。
	 */
	public static synchronized int[] computeSequence(int nodeId) {
		int time = Integer.parseInt(new SimpleDateFormat("MMddHHmmss").format(new Date()));
		return new int[] { nodeId, time, ++counter };
	}
}
