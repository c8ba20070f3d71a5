/*
 * Writes known bytes to a temporary file and runs Encrypt.encrypt on it twice: the first call must
 * change the bytes, and the second must restore them exactly, so one call is its own inverse.
 */
package com.fennotix.tower.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.fennotix.utils.Encrypt;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class EncryptTest {
	@Test
	public void encryptXorsAFileInPlaceAndASecondCallRestoresIt() throws Exception {
		File file = File.createTempFile("encrypt", ".bin");
		file.deleteOnExit();
		byte[] plain = "tower defence data".getBytes("UTF-8");
		Files.write(file.toPath(), plain);
		Encrypt.encrypt(file.getPath());
		assertFalse(Arrays.equals(plain, Files.readAllBytes(file.toPath())));
		Encrypt.encrypt(file.getPath());
		assertArrayEquals(plain, Files.readAllBytes(file.toPath()));
	}
}
