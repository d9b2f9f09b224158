/*
 * Stores the user's display-language index in a private SharedPreferences file and uses it to pick
 * one entry from per-language string-array resources. The constructor loads the stored index,
 * seeding and saving it from LanguageUtil.getLocaleIndex on first run. The inner observable wraps
 * the setter so registered observers are notified of a language change.
 */
package alnevel.application.preset;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import kernel.HObservable;

public class PresetFile 
{
	public static final String PRESET_FILE  = "presetPara"; //预置参数文件
	public static final String DIR = "user"; //预置参数存放目录
	public static final String EXPAND_NAME = ".bin";

	/**
	 * Used both as the SharedPreferences file name and as the key of the stored int inside it.
	 */
	public static final String HandProbelanguage = "alnevel_language";
	
	protected Resources mResources;
	/**
	 * Index into each per-language string array; it is set only in the constructor.
	 */
	protected int mLanguage;	// 当前语言类型
	protected Context mContext;
	/**
	 * 构造函数
	 * @param contexts
	 */
	public PresetFile(Context contexts)
	{
		mContext = contexts;
		mResources = contexts.getResources();
		SharedPreferences sharedPreferences =  contexts.getSharedPreferences(HandProbelanguage,Context.MODE_PRIVATE);	
		mLanguage = sharedPreferences.getInt(HandProbelanguage, -1);
		// -1 is the getInt default, so it means no language has been saved yet; the locale index
		// is then written back so later runs skip this branch.
		if (mLanguage == -1)
		{
			mLanguage = LanguageUtil.getLocaleIndex();
			setLanguage(mLanguage);
		}
	}
	
	//获取字符串
	public String getLanguageString(int id)
	{
		// Each resource array holds one translation per language in index order, so the array must
		// have more than mLanguage entries or an ArrayIndexOutOfBoundsException is thrown.
		String strs[] = mResources.getStringArray(id);
		return strs[mLanguage];
	}
	
	public String[] getLanguageStringArray(int id)
	{
		return mResources.getStringArray(id);
	}
	
	//获取语言类型
	public int getLanguage()
	{
		// Reads the saved value on every call, falling back to mLanguage only if the key is
		// absent.
		SharedPreferences sharedPreferences =  mContext.getSharedPreferences(HandProbelanguage,Context.MODE_PRIVATE);	
		return sharedPreferences.getInt(HandProbelanguage, mLanguage);
	}
	
	//设定语言类型
	public boolean setLanguage(int language)
	{
		SharedPreferences sharedPreferences =  mContext.getSharedPreferences(HandProbelanguage,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(HandProbelanguage, language);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
		
	}
	
	//可被观察切换语言
	public class LanguagePresetObservable extends HObservable
	{
		/**
		 * 设定语言类型
		 * @param language
		 */
		public void setLanguage(int language){
			PresetFile.this.setLanguage(language);
			// The change flag must be set first, or the notification that follows is not
			// delivered.
			setChanged();
			notifyObservers(mLanguage);
		}
		
		/**
		 * 获取语言类型
		 * @return int
		 */
		public int getLanguage(){
			return PresetFile.this.getLanguage(); 
		}
		
		/**
		 * 获取当前语言下的字符串
		 * @param id string IDs
		 * @return String 当前语言下的字符串
		 */
		public String _NLS(int id){
			return getLanguageString(id);
		}
		
		/**
		 * 获取当前语言下的字符串
		 * @param id string array IDs
		 * @return String[] 当前语言下的字符串
		 */
		public String[] getLanguageStringArray(int id){
			return PresetFile.this.getLanguageStringArray(id);
		}
	}
	
}
