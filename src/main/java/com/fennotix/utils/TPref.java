/*
 * Keeps a key-value store as a JSON object in a local file under pref/, written Base64-encoded.
 * The constructor reads and decodes the file. If reading fails, the file is empty, or decoding
 * fails, it starts a fresh object holding just a filename entry and writes that out. Each setter
 * updates a present key or appends a new one, then rewrites the whole file.
 */
package com.fennotix.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

public class TPref {
	public JsonValue jvalue = null;
	public FileHandle fileHandle = null;
	public boolean firstTime = false;
	
	public TPref(String filename) {
		fileHandle = Gdx.files.local("pref/" + filename);
		
		String fileString = null;
		try {
			fileString = fileHandle.readString("UTF-8");
		} 
		catch (GdxRuntimeException e) {
			e.printStackTrace();
			// Only a failed read sets firstTime; an empty or undecodable file leaves it false.
			firstTime = true;
		}
		
		if (null == fileString || fileString.equals("")) {
			jvalue = new JsonReader().parse("{filename: " + filename + "}");
			save();
		}
		else {					
			try {
				jvalue = new JsonReader().parse(Base64Coder.decodeString(fileString));
			}
			catch (GdxRuntimeException | IllegalArgumentException e) {
				e.printStackTrace();
				jvalue = new JsonReader().parse("{filename: " + filename + "}");
				save();
			}		
		}
	}
	
	private void save() {
		fileHandle.writeString(Base64Coder.encodeString(jvalue.toString()), false, "UTF-8");
	}
	
	private void addElement(String key, String value) {
		JsonValue next = new JsonReader().parse("{" + key + ": " + value + "}");
		
		// A new pair is appended by linking it after the current last child and raising size by
		// hand. A fresh object has its filename entry to link onto.
		JsonValue last = jvalue.get(jvalue.size - 1);
		last.setNext(next.child);
		jvalue.size ++;
		
		save();
	}
	
	public void set(String key, String value) {
		if (jvalue.has(key)) {
			jvalue.get(key).set(value);
		}
		else {
			// The value is quoted as JSON so it parses as a string, so the text hi is stored as
			// "hi".
			addElement(key, JsonWriter.OutputType.json.quoteValue(value));
		}
		// addElement has already saved, so adding a new key writes the file twice.
		save();
	}
	
	public String getString(String key) {
		return jvalue.getString(key);
	}
	
	public void set(String key, long value) {
		if (jvalue.has(key)) {
			jvalue.get(key).set(value, null);
		}
		else {
			addElement(key, Long.toString(value));
		}
		save();
	}
	
	public long getLong(String key) {
		long l = 0L;
		try {
			l = jvalue.getLong(key);
		} 
		catch (GdxRuntimeException | IllegalArgumentException e) {
		}
		// Returns 0 when the key is missing or its value can't be read as a number.
		return l;
	}
	
	public void set(String key, double value) {
		if (jvalue.has(key)) {
			jvalue.get(key).set(value, null);
		}
		else {
			addElement(key, Double.toString(value));
		}
		save();
	}
	
	public double getDouble(String key) {
		// Unlike getLong, a missing key throws here instead of returning a default.
		return jvalue.getDouble(key);
	}
}
