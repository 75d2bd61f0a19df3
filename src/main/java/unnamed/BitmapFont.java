/*
 * Draws text from per-character PNG images: loadFont and loadDigits fill two image caches, one per
 * fixed character set, and the draw methods look up each character by its position in that set and
 * draw the matching image left to right. The draw methods read the caches, so the matching load
 * method must run first. The centered variants first measure the whole string, summing the widths
 * and keeping the tallest glyph, then shift the start point before drawing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
	/* glyphs */
	private final static String glyph = 
		"1234567890-'\".,:!?/ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00a9 ";// unicode symbol for copyright, then space
	private final static String digits = "1234567890-";
	
	// glyph cache
	private Image[] glyphImages;
	private Image[] digitImages;

	public final void loadFont(String path) throws IOException
	{
		// create images
		glyphImages = new Image[glyph.length()];
		for(int i = 0; i < glyphImages.length; i++)
		{
			char currentChar = glyph.charAt(i);
			// The image name is the character code in decimal, so 'A' with path "fontsegoe14w"
			// loads "/fontsegoe14w/65.png"; one missing image throws and ends the whole load.
			Image currentImage = Image.createImage("/" + path + "/" + (int) currentChar + ".png");
			glyphImages[i] = currentImage;
		}
	}
	
	public final void loadDigits(String path) throws IOException
	{
		// create images
		digitImages = new Image[digits.length()];
		for(int i = 0; i < digitImages.length; i++)
		{
			char currentChar = digits.charAt(i);
			Image currentImage = Image.createImage("/" + path + "/" + (int) currentChar + ".png");
			digitImages[i] = currentImage;
		}
	}
	
	private static int indexOfChar(char c)
	{ 
		for(int i = 0; i < glyph.length(); i++)
		{
			if(glyph.charAt(i) == c)
				return i;
		}
			
		return -1; // not found
	}
	
	private static int indexOfDigit(char c)
	{ 
		for(int i = 0; i < digits.length(); i++)
		{
			if(digits.charAt(i) == c)
				return i;
		}
			
		return -1; // not found
	}
	
	public final int drawChar(Graphics g, char c, int posX, int posY)
	{
		// Rejects unsupported characters before the lookup, so they fail with a clear message
		// rather than an array index error.
		if(c != ' ' && glyph.indexOf(c) == -1)
			throw new IllegalArgumentException("unsupported character");
		
		int index = indexOfChar(c);
		Image img = glyphImages[index];
		int w = img.getWidth();
		
		g.drawImage(img, posX, posY, Graphics.TOP | Graphics.LEFT);
		return w;
	}

	public final void drawString(Graphics g, String string, int posX, int posY) 
	{
		for (int i = 0, len = string.length(); i < len; i++)
			posX += drawChar(g, string.charAt(i), posX, posY);
	}

	public final void drawStringCentered(Graphics g, String string, int posX, int posY, int width, int height) 
	{	
		int length = string.length();
		char c;
		int buffer = 0;
		int w, h, maxH = 0;
		
		// middle alignment code (horizontal alignment)
		for(int i = 0; i < length; i++)
		{
			c = string.charAt(i);
			// There is no supported-character check here; a character outside glyph gives index
			// -1, and the array access throws.
			int index = indexOfChar(c);
			Image img = glyphImages[index];
			w = img.getWidth();
			h = img.getHeight();
			
			buffer += w;
			if(h > maxH)
				maxH = h;
		}
		
		// Integer halves: for width 132 and glyphs totalling 40 pixels the text starts at posX +
		// 66 - 20 = posX + 46. With height 0, as the menus pass it, the text is centered on posY.
		posX = (posX + ((width / 2) - (buffer / 2)));
		posY = (posY + ((height / 2) - (maxH / 2)));
		
		// draw everything
		for(int i = 0; i < length; i++) 
			posX += drawChar(g, string.charAt(i), posX, posY);
	}
	
	// same as drawStringCentered, but uses the digit images and centers vertically on posY
	public final void drawNumberCentered(Graphics g, String string, int posX, int posY, int width, int height) 
	{	
		int length = string.length();
		char c;
		int buffer = 0;
		int w, h, maxH = 0;

		for(int i = 0; i < length; i++)
		{
			c = string.charAt(i);
			int index = indexOfDigit(c);
			Image img = digitImages[index];
			w = img.getWidth();
			h = img.getHeight();
			
			buffer += w;
			if(h > maxH)
				maxH = h;
		}
		
		posX = (posX + ((width / 2) - (buffer / 2)));
		posY = (posY + ((0 - (maxH / 2))));

		// draw everything
		for(int i = 0; i < length; i++) 
		{
			c = string.charAt(i);
			if(c != ' ' && digits.indexOf(c) == -1)
				throw new IllegalArgumentException("unsupported character");

			Image img = digitImages[indexOfDigit(c)];
			w = img.getWidth();
			g.drawImage(img, posX, posY, Graphics.TOP | Graphics.LEFT);
			posX += w;
		}
	}
}
