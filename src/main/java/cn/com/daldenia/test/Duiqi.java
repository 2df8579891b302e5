/*
 * Converts half-width ASCII to full-width forms.
 */
package cn.com.daldenia.test;

/**
 * 半角转全角，让中文段落里的英文、数字和标点与汉字对齐
 */
public class Duiqi {

	public static String ToSBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				// Printable ASCII shifts by 65248 into the full-width block, so 'A' (65) becomes
				// 65313, 'Ａ'.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
