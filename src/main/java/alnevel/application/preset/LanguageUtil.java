/*
 * Reads the JVM default Locale and reports it as a string, as a language code, or as an index of
 * 0, 1 or 2 for English, Chinese or Russian.
 */
package alnevel.application.preset;

import java.util.Locale;

public class LanguageUtil
{
	/**
	 * These indices select the entry for the current language in display-item arrays.
	 */
	public static final int ENGLISH = 0;
	public static final int CHINESE = 1;
	public static final int RUSSIAN = 2;
	
	public static String getLocale()
	{
		Locale locale = Locale.getDefault();
		return locale.toString();
	}
	
	public static String getLocaleLanguage()
	{
		Locale locale = Locale.getDefault();
		return locale.getLanguage();
	}

	/*
	 * 获取当前语言显示项目在数组中的索引位置
	 */
	public static int getLocaleIndex()
	{
		// The match ignores case, and any language other than zh or ru falls back to ENGLISH (0).
		String language = Locale.getDefault().getLanguage();
		int index = ENGLISH;
		
		if (language.equalsIgnoreCase("zh"))
		{
			index = CHINESE;
		}
		else if (language.equalsIgnoreCase("en"))
		{
			index = ENGLISH;
		}
		else if (language.equalsIgnoreCase("ru"))
		{
			index = RUSSIAN;
		}
		else
		{
			index = ENGLISH;
		}
		
		return index;
	}
}
