/*
 * Keeps IPackage records on disk under a path, with one shared instance per path string. push
 * appends each record to a file named by a millisecond timestamp and starts a new file after a set
 * number of records or seconds. pop first retries the file it last read, then scans files in
 * ascending numeric-name order and takes the last record of the first one holding a complete
 * record, so files drain oldest first but records within a file come back newest first. Each
 * record is the package bytes followed by its 4-byte length, and every file access holds an
 * exclusive FileLock for its duration.
 */
package com.galmetec.queue.file;

import com.galmetec.protocol.base.IPackage;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileQueue {
	/**
	 * 日志
	 */
	private final static Logger log = LoggerFactory.getLogger(FileQueue.class);
	
	/**
	 * Seconds a write file stays current; push compares elapsed milliseconds with fileTiem * 1000,
	 * so 60 means a new file after 60000 ms.
	 */
	private int fileTiem = 60; //读写文件切换时间(sec)
	/**
	 * Records per write file; once lastWriteNum reaches this value the next push starts a new
	 * file, so with 5000 a file holds at most 5000 records.
	 */
	private int writeNum = 5000;  //每个写队列数据数量
	private String queuePath = "./queue";
	/**
	 * One instance per path string, kept for the life of the class and created only inside the
	 * synchronized getInstance.
	 */
	private static HashMap<String,FileQueue> instances=new HashMap<String,FileQueue>();
	/**
	 * Name of the file push appends to, a millisecond timestamp, or empty before the first push;
	 * pop skips deleting the file with this name.
	 */
	private String lastWriteFile = "";
	/**
	 * Name of the file pop last took from; the next pop tries it before listing the directory.
	 */
	private String lastReadFile = "";
	private long startWriteTime = System.currentTimeMillis();
	private int lastWriteNum =0;

	private FileQueue(){};
	
	private FileQueue(String queuePath){
		this.queuePath = queuePath;
	}

	/**
	 * Both values are replaced together when at least one is positive; when neither is positive
	 * nothing changes.
	 */
	public void setParameter(int fileTiem,int writeNum){
		if(fileTiem>0 || writeNum>0){
			this.fileTiem = fileTiem;
			this.writeNum = writeNum;
		}
	}
	
	public  synchronized static  FileQueue getInstance(String fileName){
		if(instances.containsKey(fileName)){
			return instances.get(fileName);
		}else{
			FileQueue temp = new FileQueue(fileName);
			instances.put(fileName, temp);
			return temp;
		}
	}
	

    /**
     * Fills message in place through readPackage and returns true, or returns false when nothing
     * could be read.
     */
    public synchronized boolean pop(IPackage message)throws Exception{

    	//优先读写文件
    	if(!lastReadFile.equals("") && new File(queuePath).isDirectory()){
    		try {
	    		if(this.pop(message, queuePath + lastReadFile)){
	    			return true;
	    		}else{
	    			//对写文件不能删除
	    			if(!lastReadFile.equals(lastWriteFile)){
	    				File f = new File(queuePath);
	    				// Deletion is tried only while the directory has more than one entry, and
	    				// rmOneFile removes only files that are empty and unmodified for over 30
	    				// seconds.
	    				if(f.list().length>1){
	    					if(this.rmOneFile(queuePath + lastReadFile)){
	    					}else{
	    					}
	    				}
	    			}
	    		}
    		} catch (Exception e) {
    			log.error("",e);
    		}   	  		
    	}

		File f = new File(queuePath);
		// A queuePath that is not a directory is read directly as a single queue file.
		if(f.isDirectory() == false){
			try {
				lastReadFile = f.getName();
				if (this.pop(message, queuePath)) {
					return true;
				} else {
					if (!lastReadFile.equals(lastWriteFile)) {
						if (this.rmOneFile(queuePath)) {
						} else {
						}
					}
					return false;
				}
			}catch (FileNotFoundException e) {
				log.error("",e);
				// Waits 100 ms before returning false when the file cannot be opened; an
				// IOException waits the same but is not logged.
				Thread.sleep(100);
				return false;
			}catch (IOException e) {
				Thread.sleep(100);
				return false;
			}catch(Exception e){
				log.error("",e);
				return false;
			}
		}else{
			File[] file = f.listFiles();
			int i = 0;
			int size = file.length;
			try {
				// Files are ordered by their names read as longs, smallest timestamp first; names
				// that are not numbers sort after numeric ones.
				Arrays.sort(file,new FileComparator());
			} catch (RuntimeException e) {

				log.error("",e);
				return false;
			}

			
			// Returns on the first complete record; empty files passed over are deleted only when
			// more than one file exists and the file is not the current write file.
			for (i = 0; i <size; i++) {
				try {
					lastReadFile = file[i].getName();
				}catch(ArrayIndexOutOfBoundsException e){
					try {
						lastReadFile = file[0].getName();
					}catch (Exception e1) {
						log.error("",e1);
					}
				}catch(Exception e){
					log.error("",e);
					return false;
				}
				
				try{
					if (this.pop(message, queuePath + lastReadFile)) {
						return true;
					} else {
						if (!(lastReadFile.equals(lastWriteFile)) && size>1) {
							if(this.rmOneFile(queuePath + lastReadFile)){

							}else{

							}
						}
					}
				} catch (Exception e) {
					log.error("",e);
				}
			}
			return false;
		}
    }

    /**
     * Appends message to the current write file, first rolling to a new timestamp-named file when
     * the current one is older than fileTiem seconds or already holds writeNum records; with
     * writeNum 5000, push number 5001 starts a new file.
     */
    public synchronized boolean push(IPackage message)throws Exception{

    	if(lastWriteFile.equals("")){
    		lastWriteFile = String.valueOf(System.currentTimeMillis());
    		startWriteTime = System.currentTimeMillis();
    		lastWriteNum = 0;
    	}else{
			if((System.currentTimeMillis() - startWriteTime)> fileTiem * 1000 || writeNum <= lastWriteNum){	
				lastWriteFile = String.valueOf(System.currentTimeMillis());
				startWriteTime = System.currentTimeMillis();
				lastWriteNum = 0;
			}
    	}
    	
		boolean flag = false;
		int tries = 0;
		// A failed write waits 100 ms and is tried again under a freshly named file. The third
		// failure is thrown to the caller.
		while (!flag) {
			try {
				flag = this.push(message, queuePath + lastWriteFile);
			} catch (FileNotFoundException e) {
				if (++tries == 3) throw e;
				try {
					Thread.sleep(100);
				} catch (Exception e2) {
				}
				lastWriteFile = String.valueOf(System.currentTimeMillis());
				startWriteTime = System.currentTimeMillis();
				lastWriteNum = 0;
				flag = false;
				log.error("",e);
			}catch (IOException e){
				if (++tries == 3) throw e;
				try {
					Thread.sleep(100);
				} catch (Exception e2) {
				}
				lastWriteFile = String.valueOf(System.currentTimeMillis());
				startWriteTime = System.currentTimeMillis();
				lastWriteNum = 0;
				flag = false;
				log.error("",e);
			}
		}
		// lastWriteNum counts only successful appends, so a push that needed retries is counted
		// once.
		if(flag){
			lastWriteNum++;
		}
		return flag;
	}
	
	public static void main(String[] args){

	}
	/**
	 * Per-thread 2560-byte buffer reused by every push; package bytes plus the 4-byte length must
	 * fit, which allows at most 2556 package bytes.
	 */
	private static ThreadLocal tlVB = new ThreadLocal(){
		protected Object initialValue(){
			byte b[] = new byte[1024*2+512];			
			return ByteBuffer.wrap(b);
		}
	};
		private static ByteBuffer getBuffer(){
			return (ByteBuffer)tlVB.get();
		}
	    /**
	     * Deletes filename only when it exists, has length zero and was last modified more than
	     * 30000 ms ago, which leaves a just-created file alone; returns whether a file was
	     * deleted.
	     */
	    synchronized private boolean rmOneFile(String filename) {
	    	boolean isSuccess=false;
	        File file = new File(filename);
	        // Attempt to delete it
	        if (file.exists() && file.length() == 0 && System.currentTimeMillis() - file.lastModified()> 30000) {
	            isSuccess = file.delete();
	        }
	        return isSuccess;
	    }
	    
		/**
		 * Orders File objects by name parsed as a long: a non-numeric first name returns 1 and a
		 * non-numeric second name returns -1, so names 100 and 200 come before abc.
		 */
		class FileComparator implements Comparator {
			public int compare(Object o1, Object o2) {
				long n1 = 0;
				long n2 = 0;
				
				try {
					n1 = Long.parseLong(((File) o1).getName());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return 1;
				}
				
				try {
					n2 = Long.parseLong(((File) o2).getName());
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
				
				if (n1 < n2){
					return -1;
				}else if(n1 == n2){
					return 0;
				}else{
					return 1;
				}
			}
		}
		
	    /**
	     * Appends one record at the end of the file while holding an exclusive lock on it: the
	     * package bytes, then their length as a big-endian int. A 10-byte package grows the file
	     * by 14 bytes, which is what the size check below compares.
	     */
	    synchronized public boolean push(IPackage message,String fileName) throws FileNotFoundException , Exception {
			FileChannel fc = null;
			FileLock lock = null;
			boolean  flag=false ;
			try {
				fc = new RandomAccessFile(fileName, "rw").getChannel();
				lock = fc.lock(); 
				
				long fcsize = fc.size();
				fc.position(fc.size());
				ByteBuffer pbuf = getBuffer();
				// clear sets position to zero and limit to capacity, so the reused buffer starts
				// fresh for this package.
				pbuf.clear();
				message.writePackage(pbuf);
				pbuf.putInt(message.getPackageLength());
				// flip limits the write to exactly the bytes just put into the buffer.
				pbuf.flip();
				fc.write(pbuf);
				pbuf = null;
				flag = true;
				
				long msglen =message.getPackageLength() + 4 ;
				if(fc.size()-fcsize!=msglen){
					System.out.println("push len err");
				}
			} finally {
				try {
					if(lock!=null)lock.release();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				try {
					if(fc!=null)fc.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			return flag;
		}	    
	    /**
	     * Removes the last record from fileName under an exclusive lock and fills message from it,
	     * so records within one file come back newest first.
	     */
	    synchronized public boolean pop(IPackage message,String fileName) throws FileNotFoundException , Exception {
			FileChannel fc = null;
			FileLock lock = null;
			boolean  flag=false ;
			try {
				fc = new RandomAccessFile(fileName, "rw").getChannel();
				lock = fc.lock(); // 锁文件(写独占锁定)
				long fclen = fc.size();
				if(fclen < 4) {return false;}
				
				// The trailing 4 bytes hold the record length. Example: a 30-byte file with
				// records of 10 and 12 bytes reads 12 at offset 26, reads bytes 14 to 25 and
				// truncates to 14, leaving the 10-byte record and its length.
				fc.position(fc.size() -4);			
				ByteBuffer bb = ByteBuffer.allocate(4);
				fc.read(bb);
				bb.flip();
				int len = bb.getInt();
				bb=null;
				
				// Returns false and leaves the file unchanged when the stored length claims more
				// bytes than the file holds.
				if(fc.size() < len+4){ return false;}
				fc.position(fc.size() - len-4);
				ByteBuffer bf = ByteBuffer.allocate(len);
				try{
					fc.read(bf);
					bf.flip();
					message.readPackage(bf);
				}catch(Exception e){
					e.printStackTrace();
					log.error("",e);
					// A record that fails to parse is cut off too, so the records before it can be read.
					fc.truncate(fc.size() - len-4);
					return false;
				}
				// Cutting the file at the record's start removes it, so the next pop on this file
				// reads the record written before it.
				fc.truncate(fc.size() - len-4);
				flag = true;
			} finally {
				try {
					if(lock!=null)lock.release();
				}catch(Exception ex){
					ex.printStackTrace();
				}
				try {
					if(fc!=null)fc.close();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			return flag;
		}	  
}
