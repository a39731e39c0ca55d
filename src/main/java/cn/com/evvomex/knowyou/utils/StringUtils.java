/*
 * Helpers that split comma-separated lists and write a non-negative int in Chinese numerals.
 */
package cn.com.evvomex.knowyou.utils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {
	public static Map<String, String> getProductId(String key, String value) {
		Map<String, String> data = new HashMap<String, String>();
		String[] keyList = key.split(",");
		// A limit of -1 keeps trailing empty values: keys "a,b" with values "1," give {a=1, b=""}.
		// There must be at least as many values as keys.
		String[] valueList = value.split(",", -1);
		for (int i = 0; i < keyList.length; i++) {
			data.put(keyList[i], valueList[i]);
		}
		return data;
	}

	public static String[] getString(String str) {
		return str.split(",");
	}

	public static String MergeString(String size, String color) {
		return size + "s" + color;
	}

	public static String convert(int d) {
		String s = String.valueOf(d);
		String[] str = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		String[] ss = { "", "十", "百", "千", "万", "十", "百", "千", "亿", "十" };

		StringBuffer sb = new StringBuffer();
		// j is the digit's place and indexes the unit table. For 1005 the digits give 一千, nothing,
		// 零 and 五, so the result is 一千零五.
		for (int i = 0, j = s.length() - 1; i < s.length(); i++, j--) {
			String index = String.valueOf(s.charAt(i));

			if (str[Integer.parseInt(index)].equals("零")) {
				// 万、亿位是零时，本段有非零数字就补上“万”“亿”
				if (j % 4 == 0 && j > 0 && !s.substring(Math.max(0, i - 3), i).matches("0*")) {
					sb = sb.append(ss[j]);
				} else if (i != s.length() - 1 && s.charAt(i + 1) != '0') {
					sb = sb.append(str[Integer.parseInt(index)]);
					System.out.println("sb1" + sb.toString());
				}

			} else {
				sb = sb.append(str[Integer.parseInt(index)] + ss[j]);
				System.out.println("sb2" + sb.toString());
			}

		}
		String numble = sb.toString();
		sb.delete(0, sb.length());

		return numble;
	}

}
