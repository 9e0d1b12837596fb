/*
 * Decodes percent-encoded text as UTF-8 ('+' becomes a space); null input or an unsupported
 * charset yields an empty string.
 */
package app.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 解码URL
 * */
public abstract class UrlDecoder
{
	public static String decodeUrl(String url)
	{
		String  decoded = "";
		if (url == null)
			return "";
		try
		{
			decoded = URLDecoder.decode(url, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return decoded;
	}
}
