/*
 * Scrambles a file in place by XOR-ing every byte with the key string's hash code. XOR undoes
 * itself, so a second run restores the file.
 */
package com.fennotix.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Encrypt {
	public static void encrypt(String fileName) {
		String key = "ENCRYPT_KEY_PLACEHOLDER";
		
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "rw");
			int value = 0;
			while (-1 != (value = raf.read())) {
				// Steps back one byte so the write overwrites the byte just read. Only the low
				// eight bits of the XOR result are written.
				raf.seek(raf.getFilePointer() - 1);
				raf.write(value ^ key.hashCode());
			}
			
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		finally {
			try {
				raf.close();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
