/*
 * Stores game settings in libGDX Preferences with every key and value masked, so the file holds
 * Base64 text rather than plain values. Each put converts its value to a string, masks the key
 * with e(key) and the value with e(value, key), and hands both to putString; each get masks the
 * key the same way, looks it up, unmasks with d(text, key) and parses. Masking XORs each byte with
 * the shared SEEDBYTES and, for values, the key's bytes, then Base64-encodes and reverses; d
 * undoes it because XOR is its own inverse. uniquifySeed changes SEEDBYTES, so it must run before
 * any read or write, or earlier entries will not unmask.
 */
package com.dorvorix.blobbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;

public class Settings
{

	/**
	 * Built when the class loads, so Gdx.app must already exist before any Settings member is
	 * touched.
	 */
	private static Preferences prefs = Gdx.app.getPreferences("preferences");
	private static String SEED = "blobbles";
	private static byte[] SEEDBYTES = SEED.getBytes();

	/**
	 * The put methods return the Preferences for chaining; nothing reaches storage until flush is
	 * called.
	 */
	public static Preferences putBoolean(String key, boolean val)
	{
		return prefs.putString(e(key), e(Boolean.toString(val),
				key));
	}

	public static Preferences putInteger(String key, int val)
	{
		return prefs.putString(e(key), e(Integer.toString(val), key));
	}

	public static Preferences putLong(String key, long val)
	{
		return prefs.putString(e(key), e(Long.toString(val), key));
	}

	public static Preferences putFloat(String key, float val)
	{
		return prefs
				.putString(e(key), e(Float.toString(val), key));
	}

	public static Preferences putString(String key, String val)
	{
		return prefs.putString(e(key), e(val, key));
	}

	/**
	 * libGDX returns an empty string for a missing key here, which unmasks to an empty string:
	 * getBoolean gives false, while the numeric getters throw NumberFormatException.
	 */
	public static boolean getBoolean(String key)
	{
		return Boolean.parseBoolean(d(prefs.getString(e(key)), key));
	}

	public static int getInteger(String key)
	{
		return Integer.parseInt(d(prefs.getString(e(key)), key));
	}

	public static long getLong(String key)
	{
		return Long.parseLong(d(prefs.getString(e(key)), key));
	}

	public static float getFloat(String key)
	{
		return Float.parseFloat(d(prefs.getString(e(key)), key));
	}

	public static String getString(String key)
	{
		return d(prefs.getString(e(key)), key);
	}

	/**
	 * The default is masked with the same key, so d can unmask a stored value and the default
	 * alike.
	 */
	public static boolean getBoolean(String key, boolean defValue)
	{
		return Boolean.parseBoolean(d(prefs.getString(e(key),
				e(Boolean.toString(defValue), key)), key));
	}

	public static int getInteger(String key, int defValue)
	{
		return Integer.parseInt(d(
				prefs.getString(e(key),
						e(Integer.toString(defValue), key)), key));
	}

	public static long getLong(String key, long defValue)
	{
		return Long.parseLong(d(prefs.getString(e(key),
				e(Long.toString(defValue), key)), key));
	}

	public static float getFloat(String key, float defValue)
	{
		return Float.parseFloat(d(prefs.getString(e(key),
				e(Float.toString(defValue), key)), key));
	}

	public static String getString(String key, String defValue)
	{
		return d(
				prefs.getString(e(key), e(defValue, key)), key);
	}

	public static boolean contains(String key)
	{
		return prefs.contains(e(key));
	}

	public static void clear()
	{
		prefs.clear();
	}

	public static void remove(String key)
	{
		prefs.remove(e(key));
	}
	
	public static void flush()
	{
		prefs.flush();
	}

	public static String e(String text)
	{
		return e(text, null);
	}

	/**
	 * A null text throws NullPointerException. A non-null key must be non-empty, or i %
	 * keybytes.length divides by zero. Example: at i = 10 with the 8-byte seed and key "hp", byte
	 * 10 is XORed with SEEDBYTES[2] and keybytes[0].
	 */
	public static String e(String text, String key)
	{
		byte[] bytes = text.getBytes();

		byte[] keybytes = null;
		if (key != null)
			keybytes = key.getBytes();

		for (int i = 0; i < bytes.length; i++)
		{
			byte value = bytes[i];
			byte seedByte = SEEDBYTES[i % SEEDBYTES.length];
			bytes[i] = (byte) (value ^ seedByte ^ (keybytes != null ? keybytes[i
					% keybytes.length] : 0));
		}

		// Reversing after encoding is undone in d, which reverses before decoding; encodeLines may
		// add line breaks, which decodeLines accepts.
		return new StringBuilder(Base64Coder.encodeLines(bytes)).reverse()
				.toString().replaceAll("", "");
	}

	public static String d(String text)
	{
		return d(text, null);
	}

	public static String d(String text, String key)
	{
		byte[] bytes = Base64Coder.decodeLines(new StringBuilder(text)
				.reverse().toString());

		byte[] keybytes = null;
		if (key != null)
			keybytes = key.getBytes();

		for (int i = 0; i < bytes.length; i++)
		{
			byte value = bytes[i];
			byte seedByte = SEEDBYTES[i % SEEDBYTES.length];
			bytes[i] = (byte) (value ^ seedByte ^ (keybytes != null ? keybytes[i
					% keybytes.length] : 0));
		}

		// Uses the default charset, matching getBytes in e, so a round trip on one platform gives
		// back the same text.
		return new String(bytes);
	}

	/**
	 * Make seed unique for this key
	 */
	public static void uniquifySeed(String key)
	{
		// Restarts from SEED every call, so repeated calls with the same key give the same seed
		// instead of compounding; a null or empty key leaves the current seed unchanged.
		if (key != null && !key.isEmpty())
		{
			Debug.d("uniquify Seed");
			SEEDBYTES = SEED.getBytes();
			byte[] keybytes = key.getBytes();
			for (int i = 0; i < SEEDBYTES.length; i++)
			{
				SEEDBYTES[i] = (byte) (SEEDBYTES[i] ^ keybytes[i
						% keybytes.length]);
			}
		}
	}

}
