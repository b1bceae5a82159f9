package com.garveto.command.henan._utils;

public class HexEncoder {

	/**
	 * Returns null for null or empty input. ASCII characters (0–127) pass through unchanged. Others
	 * become their UTF-8 bytes in uppercase hex, for example '中' becomes "E4B8AD".
	 */
	public static String encodeNonAscii(String requestTxt) {
		if (requestTxt == null || requestTxt.equals(""))
			return null;
		byte[] utf8Bytes=null;
		StringBuffer sb = new StringBuffer();
		try {
			for (int i = 0; i < requestTxt.length(); i++) {
				char c = requestTxt.charAt(i);
				if (c >= 0 && c <= 127) {
					sb.append(c);
				} else {
					//Get UTF-8 Hex bytes
					utf8Bytes=Character.toString(c).getBytes("utf-8");
					for (int j=0;j<utf8Bytes.length;j++){
						int value=utf8Bytes[j];
						// Java bytes are signed, so 0xE4 reads as -28 here. Adding 256 gives 228,
						// which prints as "E4".
						if(value<0)value+=256;
						sb.append(Integer.toHexString(value).toUpperCase());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
