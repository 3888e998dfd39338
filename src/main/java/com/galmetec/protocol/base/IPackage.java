/*
 * Lets a package write itself to a ByteBuffer, read itself back, and report its encoded size.
 */
package com.galmetec.protocol.base;

import java.nio.ByteBuffer;

/**
 * 协议数据包。writePackage 写入的字节数必须等于 getPackageLength，readPackage 只读取这些字节。
 */
public interface IPackage {

	public void writePackage(ByteBuffer buffer) throws Exception;

	public void readPackage(ByteBuffer buffer) throws Exception;

	public int getPackageLength();
}
