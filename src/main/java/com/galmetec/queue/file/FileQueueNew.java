/*
 * Stores packages in a directory of files named by millisecond timestamps, each record being the
 * package bytes followed by a 4-byte length, so records are read back from the end of a file and
 * removed by truncating it. Writers append to the newest file and start a new one after a time
 * span or a record count. Readers take files in ascending name order, newest record first within a
 * file, and delete files that have stayed empty for over 30 seconds. One instance per path string
 * is shared through getInstance, and its synchronized methods plus exclusive file locks order
 * access to each file. The overloads taking a file name open and close the file on every call,
 * while handler keeps write and read channels open between calls, and both paths share the
 * rotation fields.
 */
package com.galmetec.queue.file;

import com.galmetec.protocol.base.IDataPackage;
import com.galmetec.protocol.base.IPackage;
import com.galmetec.queue.IQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FileQueueNew implements IQueue {
	/**
	 * Keyed by the exact path string passed to getInstance, so two spellings of one directory give
	 * two instances that share neither synchronization nor write state.
	 */
	private static HashMap<String,FileQueueNew> instances = new HashMap<String,FileQueueNew>();
	
	/**
	 * Seconds a write file stays current; push compares elapsed milliseconds against
	 * fileTiem*1000, so 60 gives 60000.
	 */
	private int fileTiem = 60;
	/**
	 * Records per write file before a new one is started; zero or below turns off the count limit.
	 */
	private int writeNum = 5000;
	/**
	 * File names are appended straight to this string with no separator added, so it must end with
	 * a separator for files to land inside the directory.
	 */
	private String queuePath = "./queue";
	
	/**
	 * Name of the current write file, a currentTimeMillis string; empty until the first push,
	 * which then picks a fresh name.
	 */
	private String lastWriteFile = "";
	/**
	 * Last file read from; pop(IPackage) tries it before rescanning the directory.
	 */
	private String lastReadFile = "";
	private long startWriteTime = System.currentTimeMillis();
	/**
	 * Records counted in the current write file, reset whenever a new name is chosen.
	 */
	private int lastWriteNum = 0;
	
	/**
	 * Shared by all instances and read when a thread first touches each ThreadLocal buffer below;
	 * pops require at least 4 here to hold the length trailer.
	 */
	private static int headBufferSize = 4;
	private static int writeBufferSize = 512;
	private static int readBufferSize = 512;
    
	private FileQueueNew(String queuePath) {
        this.queuePath = queuePath;
    }

    /**
     * Returns the single instance for a path, creating it on first request; synchronized on the
     * class so concurrent first calls get the same object.
     */
    public static synchronized FileQueueNew getInstance(String fileName) {
        if (instances.containsKey(fileName)) {
            return instances.get(fileName);
        } else {
        	FileQueueNew temp = new FileQueueNew(fileName);
            instances.put(fileName, temp);
            return temp;
        }
    }
    /**
     * Changes the static sizes only for buffers not yet created; a thread that has already pushed
     * or popped keeps its old buffers, so call this before any queue use.
     */
    public static void init(int headBufferSize,int writeBufferSize,int readBufferSize){
		FileQueueNew.headBufferSize=headBufferSize;
		FileQueueNew.writeBufferSize=writeBufferSize;
		FileQueueNew.readBufferSize=readBufferSize;
	}
    /**
     * Both values are stored whenever either is positive, so setParameter(0, 100) sets fileTiem to
     * 0 and a new file starts on any push made at least 1 ms after the last rotation.
     */
    public void setParameter(int fileTiem,int writeNum){
		if(fileTiem>0||writeNum>0){
			this.fileTiem=fileTiem;
	        this.writeNum = writeNum;
		}
	}
	
	/**
	 * Per-thread buffers keep threads working on different instances at the same time from sharing
	 * scratch space.
	 */
	private static ThreadLocal<ByteBuffer> writeBuffer = new ThreadLocal<ByteBuffer>() {
		@Override
		protected ByteBuffer initialValue(){
			return ByteBuffer.allocate(writeBufferSize);
		}
	};
	
	private static ByteBuffer getWriteBuffer(){
		return writeBuffer.get();
	}
	
	private static ThreadLocal<ByteBuffer> readBuffer = new ThreadLocal<ByteBuffer>() {
		@Override
		protected ByteBuffer initialValue(){
			return ByteBuffer.allocate(readBufferSize);
		}
	};
	
	private static ByteBuffer getReadBuffer(){
		return readBuffer.get();
	}
	
	private static ThreadLocal<ByteBuffer> headBuffer = new ThreadLocal<ByteBuffer>() {
		@Override
		protected ByteBuffer initialValue(){
			return ByteBuffer.allocate(headBufferSize);
		}
	};
	
	private static ByteBuffer getHeadBuffer(){
		return headBuffer.get();
	}
	
	/**
	 * Deletes a file only when it exists, is empty and was last modified over 30000 ms ago, so a
	 * file created moments ago is left in place.
	 */
	private synchronized boolean rmOneFile(String filename){
		boolean isSuccess = false;
		File file = new File(filename);
        if (file.exists()&&file.length()==0&&System.currentTimeMillis()-file.lastModified()>1000*30) {
        	isSuccess = file.delete();
        }
        return isSuccess;
	}
	
	/**
	 * Tries the last read file first, then pops queuePath as one file if it is not a directory,
	 * else scans the directory in timestamp order; returns true once one record is read into
	 * message.
	 */
	public synchronized boolean pop(IPackage message) throws Exception {
		if(!this.lastReadFile.equals("")&&new File(this.queuePath).isDirectory()){
			// Any failure on the remembered file is ignored, and the code below then rescans.
			try{
				if(pop(message,this.queuePath+this.lastReadFile)){
					return true;
				}else{
					// The current write file is never deleted here, even when empty, since pushes
					// may still append to it.
					if(this.lastReadFile.equals(this.lastWriteFile)){
						
					}else{
						File f=new File(this.queuePath);
						// Deletion is only tried while the directory holds more than one entry, so
						// at least one file remains.
						if(f.list().length>1){
							if(!rmOneFile(this.queuePath+this.lastReadFile)){
								
							}
						}
					}
				}
			}catch(Exception ex){
				
			}
		}
		File f=new File(this.queuePath);
		// A path that is not a directory, including one that does not exist yet, is popped as a
		// single file; the rw open creates a missing file, which then yields false.
		if(!f.isDirectory()){
			try{
				this.lastReadFile=f.getName();
				if(!pop(message,this.queuePath)){
					if(this.lastReadFile.equals(this.lastWriteFile)){
						
					}else{
						if(!rmOneFile(this.queuePath)){
							
						}
					}
					return false;
				}
				return true;
			}catch(FileNotFoundException ex){
				// Open or lock failures wait 100 ms and report no record instead of throwing.
				Thread.sleep(100L);
				return false;
			}catch(IOException ex){
				Thread.sleep(100L);
				return false;
			}catch(Exception ex){
				throw ex;
			}
		}
		File[] file=f.listFiles();
		int size=file.length;
		try{
			// Two non-numeric names compare as 1 in either order, which may make Arrays.sort throw
			// IllegalArgumentException; that case gives false.
			Arrays.sort(file, new FileComparator());
		}catch(RuntimeException ex){
	    	return false;
	    }
		// A failure in one file is thrown only when no other file gives a record.
		Exception error=null;
		// Files are tried in ascending name order, and the first successful pop ends the scan.
		for(int i=0;i<size;i++){
			try{
				this.lastReadFile=file[i].getName();
			}catch(ArrayIndexOutOfBoundsException ex){
				try{
					this.lastReadFile=file[0].getName();
				}catch(Exception ae){
					
				}
			}catch(Exception ex){
				return false;
			}
			try{
				if(pop(message,this.queuePath+this.lastReadFile)){
					return true;
				}else{
					if(this.lastReadFile.equals(this.lastWriteFile)){
						
					}else{
						// size counts the entries listed before the scan, so a file is not deleted
						// when it was the only one.
						if(size>1){
							if(!rmOneFile(this.queuePath+this.lastReadFile)){
								
							}
						}
					}
				}
			}catch(Exception e){
				error=e;
			}
		}
		if(error!=null) throw error;
		return false;
	}
	
	/**
	 * Picks the write file, rotating on age or count, appends the record, and raises lastWriteNum
	 * only after the append succeeded.
	 */
	@Override
	public synchronized boolean push(IPackage message) throws Exception {
		if(!this.lastWriteFile.equals("")){
			// With fileTiem 60 and writeNum 5000, a new file starts once 60000 ms have passed or
			// 5000 records are counted, whichever comes first.
			if(System.currentTimeMillis()-this.startWriteTime>this.fileTiem*1000||(this.writeNum<=this.lastWriteNum&&this.writeNum>0)){
				this.lastWriteFile=String.valueOf(System.currentTimeMillis());
				this.startWriteTime=System.currentTimeMillis();
				this.lastWriteNum=0;
			}else{
				
			}
		}else{
			this.lastWriteFile=String.valueOf(System.currentTimeMillis());
			this.startWriteTime=System.currentTimeMillis();
			this.lastWriteNum=0;
		}
		boolean flag=false;
		int tries=0;
		// On an IOException this waits 100 ms and retries under a fresh timestamp name. The third
		// one, and any other exception, propagates.
		while(!flag){
			try{
				flag=push(message,this.queuePath+this.lastWriteFile);
			}catch(FileNotFoundException ex){
				if(++tries==3) throw ex;
				try{Thread.sleep(100L);}catch(Exception e){}
				this.lastWriteFile=String.valueOf(System.currentTimeMillis());
				this.startWriteTime=System.currentTimeMillis();
				this.lastWriteNum=0;
				flag=false;
				continue;
			}catch(IOException ex){
				if(++tries==3) throw ex;
				try{Thread.sleep(100L);}catch(Exception e){}
				this.lastWriteFile=String.valueOf(System.currentTimeMillis());
				this.startWriteTime=System.currentTimeMillis();
				this.lastWriteNum=0;
				flag=false;
				continue;
			}
		}
		if(flag){
			this.lastWriteNum++;
		}
		return flag;
	}

	/**
	 * Opens the file, holds an exclusive lock for the whole write and closes both in finally. The
	 * file grows by the package bytes plus a 4-byte big-endian length trailer, and writeBufferSize
	 * must hold both.
	 */
	public synchronized boolean push(IPackage message,String fileName) throws FileNotFoundException, Exception {
		FileChannel fc = null;
		FileLock lock = null;
		boolean flag = false;
		try {
			fc = new RandomAccessFile(fileName, "rw").getChannel();
			lock = fc.lock();
			long fcsize = fc.size();
			fc.position(fc.size()); //数据插入末尾
			ByteBuffer writeBuffer = getWriteBuffer();
			writeBuffer.clear();
			// writePackage must write exactly getPackageLength bytes, because pop uses the trailer
			// to find where the record starts.
			message.writePackage(writeBuffer);
			writeBuffer.putInt(message.getPackageLength());
			writeBuffer.flip();
			fc.write(writeBuffer);
			flag = true;
			// A 20-byte package grows the file by 24; any other growth prints a warning but still
			// returns true.
			long msglen=message.getPackageLength()+4;
			if(fc.size()-fcsize!=msglen){
				System.out.println("push len err");
			}
		} finally {
			if (lock != null) {
				try {
					lock.release();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * Reads the last record of the file under an exclusive lock and removes it by truncation, so
	 * records in one file come back newest first.
	 */
	public synchronized boolean pop(IPackage message,String fileName) throws FileNotFoundException, Exception {
		FileChannel fc = null;
		FileLock lock = null;
		boolean flag = false;
		try {
			fc = new RandomAccessFile(fileName, "rw").getChannel();
			lock = fc.lock();
			long fclen=fc.size();
			// Under 4 bytes there is no complete trailer, so an empty or nearly empty file reports
			// no record.
			if(fclen<4){
				return false;
			}
			if(4>headBufferSize){
				throw new Exception("headBufferSize is error");
			}
			ByteBuffer headBuffer = getHeadBuffer();
			headBuffer.clear();
			fc.position(fc.size()-4); //移动指定长度,头部记录数据长度
			fc.read(headBuffer);
			headBuffer.flip();
			int len = headBuffer.getInt();
			// A trailer longer than the file means a damaged tail; one byte is cut per call, so
			// repeated pops walk back until a trailer fits or fewer than 4 bytes remain. A 10-byte
			// file whose trailer reads 100 shrinks to 9.
			if(fc.size()<len+4){
				fc.truncate(fc.size()-1);
				return false;
			}
			// A record larger than the read buffer throws before any truncation, so it stays in
			// place for the next call.
			if(len>readBufferSize){
				throw new Exception("readBufferSize is error");
			}
			ByteBuffer readBuffer = getReadBuffer();
			readBuffer.clear();
			fc.position(fc.size()-len-4); //移动指定长度,数据长度不包含头部记录得长度
			// The read starts at the payload and fills up to the buffer capacity, so with len 20
			// and a 512-byte buffer message sees the 20 payload bytes followed by the 4 trailer
			// bytes.
			fc.read(readBuffer);
			readBuffer.flip();
			try{
				message.readPackage(readBuffer);
			}catch(Exception e){
				// A record that fails to parse is cut off too, and pop returns false.
				fc.truncate(fc.size()-len-4);
				return false;
			}
			// A 48-byte file holding two 20-byte records has its trailer at 44 and payload at 24,
			// and is cut back to 24.
			fc.truncate(fc.size()-len-4);
			flag = true;
		} finally {
			if (lock != null) {
				try {
					lock.release();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return flag;
	}
	
	/**
	 * Command codes for handler; any other code makes handler return false.
	 */
	public static final int COMMANDTYPE_PUSH = 1;
	public static final int COMMANDTYPE_POP = 2;
	
	/**
	 * Channels and locks kept open across handler calls; while the read file is the current write
	 * file, readChannel and readLock are the same objects as the write ones.
	 */
	private FileChannel readChannel = null;
	private FileChannel writeChannel = null;
	private FileLock readLock = null;
	private FileLock writeLock = null;
	/**
	 * Gate the directory scan in getFileChannel: opening a new write channel sets them to true and
	 * false, and a scan that finds nothing sets them the other way.
	 */
	private boolean writeStart = true;
	private boolean readEnd = false;
	
	/**
	 * Opens or reuses the matching persistent channel, then runs the channel-based push or pop on
	 * it; false when no channel could be had.
	 */
	public synchronized boolean handler(IPackage message,int commandType) throws Exception {
		boolean flag = false;
		switch(commandType){
			case COMMANDTYPE_PUSH:
				if(getFileChannel(commandType)){
					flag = push(message,this.writeChannel);
				}
			break;
			case COMMANDTYPE_POP:
				if(getFileChannel(commandType)){
					flag = pop(message,this.readChannel);
				}
			break;
			default:
			return false;
		}
		return flag;
	}
	
	/**
	 * For push, reuses the open write channel until rotation is due, otherwise closes it and opens
	 * and locks the file named by lastWriteFile. For pop, keeps the read channel while it still
	 * has bytes, otherwise scans the directory for the oldest non-empty file.
	 */
	private synchronized boolean getFileChannel(int commandType) throws Exception {
		boolean flag = false;
		switch(commandType){
			case COMMANDTYPE_PUSH:
				if(!this.lastWriteFile.equals("")){
					if(System.currentTimeMillis()-this.startWriteTime>this.fileTiem*1000||(this.writeNum<=this.lastWriteNum&&this.writeNum>0)){
						this.lastWriteFile=String.valueOf(System.currentTimeMillis());
						this.startWriteTime=System.currentTimeMillis();
						this.lastWriteNum=0;
					}else{
						try{
							if(this.writeChannel!=null&&this.writeChannel.isOpen()){
								// On this reuse path the count is raised before the record is
								// written, so a failed write still counts toward writeNum.
								this.lastWriteNum++;
								flag=true;
								break;
							}
						}catch(Exception ex){
							
						}
					}
				}else{
					this.lastWriteFile=String.valueOf(System.currentTimeMillis());
					this.startWriteTime=System.currentTimeMillis();
					this.lastWriteNum=0;
				}
				// Releases the previous file's lock and channel; failures are ignored and both
				// fields are cleared regardless.
				try{
					if(this.writeLock!=null){
						this.writeLock.release();
					}
				}catch(Exception ex){
					
				}
				try{
					if(this.writeChannel!=null){
						this.writeChannel.close();
					}
				}catch(Exception ex){
					
				}
				this.writeLock=null;
				this.writeChannel=null;
				
				FileChannel fc=null;
				FileLock lock=null;
				int tries=0;
				while(!flag){
					try{
						fc=new RandomAccessFile(this.queuePath+this.lastWriteFile, "rw").getChannel();
						lock=fc.lock();
						flag=true;
					}catch(FileNotFoundException ex){
						if(++tries==3) throw ex;
						try{Thread.sleep(100L);}catch(Exception e){}
						this.lastWriteFile=String.valueOf(System.currentTimeMillis());
						this.startWriteTime=System.currentTimeMillis();
						this.lastWriteNum=0;
						flag=false;
						continue;
					}catch(IOException ex){
						if(++tries==3) throw ex;
						try{Thread.sleep(100L);}catch(Exception e){}
						this.lastWriteFile=String.valueOf(System.currentTimeMillis());
						this.startWriteTime=System.currentTimeMillis();
						this.lastWriteNum=0;
						flag=false;
						continue;
					}
				}
				this.writeLock=lock;
				this.writeChannel=fc;
				this.writeStart=true;
				this.readEnd=false;
				if(flag){
					this.lastWriteNum++;
				}
			break;
			case COMMANDTYPE_POP:
				try{
					// An open, non-empty read channel is kept, so one file is drained across many
					// pops without reopening. It may be the write channel itself, so closing that
					// for rotation closes this too, and the isOpen check then forces a rescan.
					if(this.readChannel!=null&&this.readChannel.isOpen()&&this.readChannel.size()>0){
						flag=true;
						break;
					}
				}catch(Exception ex){
				}
				try{
					if(this.readLock!=null){
						this.readLock.release();
					}
				}catch(Exception ex){
					
				}
				try{
					if(this.readChannel!=null){
						this.readChannel.close();
					}
				}catch(Exception ex){
				}
				this.readLock=null;
				this.readChannel=null;
				
				fc=null;
				lock=null;
				
				File f=new File(this.queuePath);
				if(f.isDirectory()){
				}else{
					flag=false;
					break;
				}
				File[] file=f.listFiles();
				int size=file.length;
				try{
					Arrays.sort(file, new FileComparator());
				}catch(RuntimeException ex){
			    	return false;
			    }
				int i;
				for(i=0;i<size;i++){
					try{
						if(this.writeStart||!this.readEnd){
							this.lastReadFile=file[i].getName();
						}else{
							flag=false;
							break;
						}
					}catch(ArrayIndexOutOfBoundsException ex){
						try{
							this.lastReadFile=file[0].getName();
						}catch(Exception ae){
							flag=false;
							break;
						}
					}catch(Exception ex){
						flag=false;
						break;
					}
					try{
						// Locking a file already locked by this JVM throws
						// OverlappingFileLockException, so the current write file is read through
						// the write channel and lock instead of opening a second one.
						if(this.lastReadFile.equals(this.lastWriteFile)&&this.writeChannel!=null&&this.writeChannel.isOpen()&&this.writeChannel.size()>0){
							lock=this.writeLock;
							fc=this.writeChannel;
							flag=true;
							break;
						}else{
							fc=new RandomAccessFile(this.queuePath+this.lastReadFile, "rw").getChannel();
							lock=fc.lock();
							// Empty files are unlocked and closed at once, and deleted when they
							// are not the write file, the directory has several entries and the
							// 30-second rule in rmOneFile allows.
							if(fc.size()!=0){
								flag=true;
								break;
							}else{
								try{
									lock.release();
								}catch(Exception ex){
									
								}
								try{
									fc.close();
								}catch(Exception ex){
									
								}
								lock=null;
								fc=null;
								if(this.lastReadFile.equals(this.lastWriteFile)){
								}else{
									File rmf=new File(this.queuePath);
									if(rmf.list().length>1){
										if(!rmOneFile(this.queuePath+this.lastReadFile)){
											
										}
									}
								}
							}
						}
					}catch(FileNotFoundException ex){
						
					}catch(Exception ex){
						
					}
				}
				// A full scan found nothing readable, so later pops stop at the first file without
				// reading it. This lasts until the push side opens a new write channel and resets
				// both flags.
				if(i==size&&!flag&&this.readChannel==null){
					this.writeStart=false;
					this.readEnd=true;
				}
				// When nothing was found both fields end up null, and the next pop goes through
				// this scan again.
				this.readLock=lock;
				this.readChannel=fc;
			break;
			default:
			throw new Exception("commandType is error");
		}
		return flag;
	}
	
	/**
	 * Same record layout as push(IPackage, String), but on a channel the caller has already
	 * locked; the channel stays open.
	 */
	public synchronized boolean push(IPackage message,FileChannel fc) throws FileNotFoundException, Exception {
		boolean flag = false;
		long fcsize = fc.size();
		fc.position(fc.size()); //数据插入末尾
		ByteBuffer writeBuffer = getWriteBuffer();
		writeBuffer.clear();
		message.writePackage(writeBuffer);
		writeBuffer.putInt(message.getPackageLength());
		writeBuffer.flip();
		fc.write(writeBuffer);
		flag = true;
		long msglen=message.getPackageLength()+4;
		if(fc.size()-fcsize!=msglen){
			System.out.println("push len err");
		}
		return flag;
	}
	
	/**
	 * Same read and truncate steps as pop(IPackage, String) on a channel the caller holds, leaving
	 * it open for the next record.
	 */
	public synchronized boolean pop(IPackage message,FileChannel fc) throws FileNotFoundException, Exception {
		boolean flag = false;
		long fclen=fc.size();
		if(fclen<4){
			return false;
		}
		if(4>headBufferSize){
			throw new Exception("headBufferSize is error");
		}
		ByteBuffer headBuffer = getHeadBuffer();
		headBuffer.clear();
		fc.position(fc.size()-4); //移动指定长度,头部记录数据长度
		fc.read(headBuffer);
		headBuffer.flip();
		int len = headBuffer.getInt();
		if(fc.size()<len+4){
			fc.truncate(fc.size()-1);
			return false;
		}
		if(len>readBufferSize){
			throw new Exception("readBufferSize is error");
		}
		ByteBuffer readBuffer = getReadBuffer();
		readBuffer.clear();
		fc.position(fc.size()-len-4); //移动指定长度,数据长度不包含头部记录得长度
		fc.read(readBuffer);
		readBuffer.flip();
		try{
			message.readPackage(readBuffer);
		}catch(Exception e){
			fc.truncate(fc.size()-len-4);
			return false;
		}
		fc.truncate(fc.size()-len-4);
		flag = true;
		return flag;
	}
	
	//按文件名(时间长整形)排序
	class FileComparator implements Comparator<File> {
		/**
		 * Numeric names sort by value, and a name that does not parse sorts after a numeric one:
		 * compare on "123" and "abc" gives -1, on "abc" and "123" gives 1.
		 */
		@Override
		public int compare(File o1, File o2) {
			long n1=0;
			long n2=0;
			try{
				n1 = Long.parseLong(o1.getName());
			}catch (NumberFormatException e) {
				e.printStackTrace();
				return 1;
			}
			
			try{
				n2 = Long.parseLong(o2.getName());
			}catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			if (n1 < n2) {
				return -1;
			} else if (n1 == n2) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	@Override
	public IPackage pop() {
		return null;
	}
	
	/**
	 * Uses the instance for path, not necessarily this one, and retries each record until push
	 * returns true, with no delay or limit between tries; returns the list size, or 0 for null.
	 */
	public int pushList(List<IDataPackage> list, String path) {
		FileQueueNew queue = FileQueueNew.getInstance(path);
		if ((list != null) && (list.size() > 0)) {
			for (IDataPackage idp : list) {
				boolean flag = false;
				do {
					try {
						flag = queue.push(idp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (!flag);
			}
		}
		return list == null ? 0 : list.size();
	}
}
