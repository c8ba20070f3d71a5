/*
 * Cuts named regions out of one texture already held by the game's asset manager, guided by a
 * sprite-sheet description file. The constructor picks the parser by file extension: a .xml file
 * is read as flat elements with name, x, y, width and height attributes, and anything else as a
 * plist-style dict of frames. Both parsers fill the name-to-region map that getTexture searches.
 * dispose clears and drops that map, so no lookup may follow it.
 */
package com.fennotix.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.fennotix.game.TowerGame;

import java.io.IOException;

public class ParserPNG {
	/**
	 * Insertion-ordered map from frame name to region; putting a name that is already present
	 * replaces its earlier region.
	 */
	ArrayMap<String, TextureRegion> images = null;
	
	Texture bigImg = null;
	TowerGame app = null; 	
	
	
	public ParserPNG(String strImg, String strFile, TowerGame app) {
		super();
		this.app = app;
		bigImg = this.app.assetMgr.get(strImg, Texture.class);
		images = new ArrayMap<String, TextureRegion>();
		
		if (strFile.endsWith(".xml") || strFile.endsWith(".XML")) {
			this.parserXML(strFile);
		}
		else {
			this.ParserTexture(strFile);			
		}
	}
	
	public void dispose() {
		images.clear();
		images = null;
	}
	
	public TextureRegion getTexture(String strName) {
		int nIndex = images.indexOfKey(strName);
		
		// indexOfKey gives -1 for an unknown name, so a missing frame returns null instead of
		// throwing.
		if (nIndex < 0 || nIndex >= images.size) {
			return null;
		}
		else {
			return images.getValueAt(nIndex);
		}
	}
	
	public void log() {
		for (int nIndex = 0; nIndex < images.size; nIndex += 1) {
			Gdx.app.log("Parser", " ================ " + images.getKeyAt(nIndex));
		}
	}
	
	private void ParserTexture(String strFileName) {
		XmlReader xml = new XmlReader();
		XmlReader.Element element;
		try {
			element = xml.parse(Gdx.files.internal(strFileName));
		} 
		catch (SerializationException e1) {
			// A read failure (IOException) arrives wrapped; any other failure still propagates.
			if (!(e1.getCause().getCause() instanceof IOException)) throw e1;
			e1.printStackTrace();
			return ;
		}
		
		// Frame entries sit in the second-level dict, where children alternate between a name
		// element and that frame's property dict; this is why the loop steps by two.
		XmlReader.Element level_element = element.getChildByName("dict").getChildByName("dict");

		for (int i = 0; i < level_element.getChildCount(); i += 2) {
			XmlReader.Element ele = null;
			ele = level_element.getChild(i);
			String strName = ele.getText();

			ele = level_element.getChild(i + 1);
			String coordinate = ele.getChildByName("string").getText();
			
			boolean bRotate = false;
			// Child five of the property dict is compared as text with <true/> to tell whether the
			// frame is rotated.
			if (ele.getChild(5).toString().compareTo("<true/>") == 0) {
				bRotate = true;
			}
			
			images.put(strName, getChildTexture(coordinate, bRotate));
		}
	}

	private void parserXML(String fileName) {
		XmlReader xml = new XmlReader();
		XmlReader.Element xml_element;
		try {
			xml_element = xml.parse(Gdx.files.internal(fileName));
		} 
		catch (SerializationException e1) {
			// A read failure (IOException) arrives wrapped; any other failure still propagates.
			if (!(e1.getCause().getCause() instanceof IOException)) throw e1;
			e1.printStackTrace();
			return ;
		}

		for (int nIndex = 0; nIndex < xml_element.getChildCount(); nIndex += 1) {
			String strName = xml_element.getChild(nIndex).getAttribute("name");
			
			// Elements whose name attribute is empty are skipped, so only named entries enter the
			// map.
			if (!strName.isEmpty()) {
				int x = Integer.parseInt(xml_element.getChild(nIndex).getAttribute("x"));
				int y = Integer.parseInt(xml_element.getChild(nIndex).getAttribute("y"));
				int w = Integer.parseInt(xml_element.getChild(nIndex).getAttribute("width"));
				int h = Integer.parseInt(xml_element.getChild(nIndex).getAttribute("height"));														
				// Sprite is a TextureRegion, so these entries share the map with the regions built
				// by the plist parser.
				images.put(strName, new Sprite(bigImg, x, y, w, h));
			}
		}
	}
	
	private TextureRegion getChildTexture(String co, boolean bRotate) {
		// Braces are stripped and the text split on commas: {{2,4},{30,40}} becomes 2,4,30,40,
		// giving x=2, y=4, w=30, h=40.
		final String[] s = co.replace("{", "").replace("}", "").split(",");
		final int x = Integer.parseInt(s[0]);
		final int y = Integer.parseInt(s[1]);
		final int w = Integer.parseInt(s[2]);
		final int h = Integer.parseInt(s[3]);
		
		// For a rotated frame, width and height swap when the region is cut: the example above
		// yields a 40-wide, 30-tall region at (2,4) instead of 30 by 40.
		if (bRotate) return new TextureRegion(bigImg, x, y, h, w);
		else return new TextureRegion(bigImg, x, y, w, h);
	}
}
