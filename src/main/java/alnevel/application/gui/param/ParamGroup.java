/*
 * Holds an ordered, named list of parameter items and finds one item by its flag. The group name
 * is stored apart from the items and plays no part in that lookup.
 */
package alnevel.application.gui.param;

import android.text.TextUtils;

import java.util.ArrayList;

public class ParamGroup extends ArrayList<ParamItem> {
	protected String mGroupName;	
	
	public ParamGroup() {
		this(null);		
	}
	public ParamGroup(String groupName) {
		mGroupName = groupName;		
	}
	/**
	 * 获取ParamGroup的组名
	 * @return 组名
	 */
	public String getGroupName() {
		return mGroupName;
	}
	/**
	 * 设置ParamGroup的组名
	 * @param groupName 组名
	 */
	public void setGroupName(String groupName) {
		mGroupName = groupName;
	}
	public ParamItem select(String pItemFlag) {
		ParamItem result = null;
		
		// Scans from the front and returns the first item whose flag equals pItemFlag, or null if
		// none does. TextUtils.equals lets a null flag match a null argument.
		for (int i = 0; i < size(); i++) {
			if (TextUtils.equals(get(i).mParamFlag, pItemFlag)) {
				result = get(i);
				break;
			}					
		}
		
		return result;
	}	
}
