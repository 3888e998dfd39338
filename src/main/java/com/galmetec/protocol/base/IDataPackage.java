package com.galmetec.protocol.base;

/**
 * 携带业务数据的包（下发、状态报告）。
 */
public interface IDataPackage extends IPackage {
}
