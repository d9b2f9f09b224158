/*
 * Keeps a list of parameter groups and routes incoming value changes into single items of those
 * groups. Lookups first find a group by name, then an item inside it by flag. The inner observable
 * class wraps every edit of the list or of a group and flags each change with setChanged. None of
 * those edits notifies anyone by itself. Its nested observers each take one incoming value, find a
 * fixed group and item through string resources, and write the value. Some also set a unit, and
 * each then calls notifyObservers with the whole group list.
 */
package alnevel.application.gui.param;

import android.content.Context;
import android.text.TextUtils;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import kernel.HObservable;
import kernel.HObserver;

public class ParamGroups extends ArrayList<ParamGroup>{
	/**
	 * Assigned only in the constructors here. The inner class edits this list itself through
	 * ParamGroups.this, never mParamGroups, so the two can drift apart.
	 */
	List<ParamGroup> mParamGroups;
	/**
	 * Used to read the string resources that name groups, items and units. Observers that check
	 * the language cast it to MyMainActivity, so for them it must be one, or a ClassCastException
	 * is thrown.
	 */
	Context mContext;
	public ParamGroups(Context context) {
		mContext = context;
		mParamGroups = new ArrayList<ParamGroup>();
	}
	public ParamGroups(Context context, ArrayList<ParamGroup> paramGroups) {
		mContext = context;
		mParamGroups = paramGroups;
		// Copies the given groups into this list. Later adds or removes here leave the given list
		// unchanged, but the group objects themselves are shared. A null list makes addAll throw.
		addAll(paramGroups);
	}
	public ParamGroup select(String pGroupName) {
		ParamGroup result = null;
		
		// The first group whose name equals pGroupName wins. The result is null when no group
		// matches, and a null name matches a group whose name is null.
		for (int i = 0; i < size(); i++) {
			if (TextUtils.equals(get(i).mGroupName, pGroupName)) {
				result = get(i);
				break;
			}					
		}
		
		return result;
	}
	public ParamItem select(String pGroupName, String pItemName) {
		ParamItem result = null;
		
		// Stops at the first group with the given name even if that group lacks the item, so a
		// later group with the same name is never searched. Null means either no such group or no
		// item with flag pItemName in it.
		for (int i = 0; i < size(); i++) {
			if (TextUtils.equals(get(i).mGroupName, pGroupName)) {
				result = get(i).select(pItemName);
				break;
			}
		}
		
		return result;
	}
	/**
	 * 被观察类 管理数据 并通知观察类
	 * 
	 */
	public class ParamGroupsObservable extends HObservable {
		/**
		 * 将pGroup所指向的组添加至组列表中(尾)
		 * @param pGroup 组成员
		 */		
		public void add(ParamGroup pGroup) {
			// An instance can only be made through an outer list, as in groups.new
			// ParamGroupsObservable(). Every edit below changes that outer list and only sets the
			// change flag.
			ParamGroups.this.add(pGroup);
			setChanged();
		}
		/**
		 * 将pGroup所指向的组添加至组列表中(指定位置)
		 * @param pPosition 插入位置
		 * @param pGroup    组成员
		 */		
		public void add(int pPosition, ParamGroup pGroup) {
			// Normal ArrayList rules apply: pPosition must lie between 0 and size(), or an
			// IndexOutOfBoundsException is thrown before any change is flagged.
			ParamGroups.this.add(pPosition, pGroup);
			setChanged();
		}
		/**
		 * 删除pGroup所指向的组
		 * @param pGroup    组成员
		 */	
		public void remove(ParamGroup pGroup) {
			// Groups are compared with ArrayList.equals, which checks items one by one and ignores
			// the group name. The first equal group is removed, so, for example, any empty group
			// matches any other empty group. The flag is set even when nothing was removed.
			ParamGroups.this.remove(pGroup);
			setChanged();
		}
		/**
		 * 将pGroup所指向的组 设定到组列表中的该位置
		 * @param pPosition 插入位置
		 * @param pGroup    组成员
		 */
		public ParamGroup set(int pPosition, ParamGroup pGroup) {
			// Returns the group that was at pPosition, and the index must be below size().
			ParamGroup result = ParamGroups.this.set(pPosition, pGroup);
			setChanged();
			
			return result;			
		}
		/**
		 * 清空组列表
		 */
		public void clear() {
			// Empties only the outer list, and the groups taken out keep their items.
			ParamGroups.this.clear();
			setChanged();			
		}		
		/**
		 * 向pGroup中添加pGroupItem指向的组成员
		 * @param pGroup 组
		 * @param pGroupItem 组成员		
		 */
		public void addItem(ParamGroup pGroup, ParamItem pGroupItem) {
			// A group not yet in the list is appended first through this.add. Membership is by
			// content, so a different group holding equal items counts as present and pGroup is
			// not added.
			if (!ParamGroups.this.contains(pGroup)) {
				this.add(pGroup);				
			}
			// Appends even if the item is already in the group, so the same item can appear twice.
			pGroup.add(pGroupItem);	
			setChanged();	
		}	
		/**
		 * 向pGroup的pPosition位置上添加pGroupItem指向的组成员
		 * @param pGroup 组
		 * @param pPosition 插入位置
		 * @param pGroupItem 组成员		
		 */
		public void addItem(ParamGroup pGroup, int pPosition, ParamItem pGroupItem) {
			if (!ParamGroups.this.contains(pGroup)) {
				this.add(pGroup);				
			}
			// pPosition must lie between 0 and pGroup.size(). If it does not, the exception comes
			// after pGroup may already have been appended to the list and flagged.
			pGroup.add(pPosition, pGroupItem);			
			setChanged();		
		}		
		/**
		 * 删除pGroup中的pGroupItem所指向的成员
		 * @param pGroup 组
		 * @param pGroupItem 组成员		
		 */
		public void removeItem(ParamGroup pGroup, ParamItem pGroupItem) {
			// Nothing happens unless the group is in the list. Once it is, the change flag is set
			// even when the item was not in the group. ParamItem has no equals of its own, so
			// items match only as the same object.
			if (ParamGroups.this.contains(pGroup)) {
				if (pGroup.contains(pGroupItem)) {
					pGroup.remove(pGroupItem);
				}
				setChanged();				
			}			
		}	
		/**
		 * 修改pGroup中的pGroupItem所指向的成员名称
		 * @param pGroup 组
		 * @param pGroupItem 组成员		
		 * @param pItemName 新名称 
		 */	
		public void modifyItemName(ParamGroup pGroup, ParamItem pGroupItem, String pItemName) {
			// Both memberships are required, and pGroupItem must be the very object held in the
			// group. Otherwise the name stays as it is and no change is flagged.
			if (ParamGroups.this.contains(pGroup) && pGroup.contains(pGroupItem)) {
				pGroupItem.setParamName(pItemName);
				setChanged();
			}			
		}
		/**
		 * 修改pGroup中的pGroupItem所指向的成员的值
		 * @param pGroup 组
		 * @param pGroupItem 组成员		
		 * @param pItemValue 新值
		 */
		public void modifyItemValue(ParamGroup pGroup, ParamItem pGroupItem, Object pItemValue) {
			if (ParamGroups.this.contains(pGroup) && pGroup.contains(pGroupItem)) {
				// The value goes in through the raw ParamItem type, so any Object is stored,
				// whatever type the item was made for. A null value is stored too.
				pGroupItem.setParamValue(pItemValue);
				setChanged();
			}					
		}		
		/**
		 * 修改pGroup中的pGroupItem所指向的成员的单位
		 * @param pGroup 组
		 * @param pGroupItem 组成员		
		 * @param pItemUnit 新单位
		 */
		public void modifyItemUnit(ParamGroup pGroup, ParamItem pGroupItem, String pItemUnit) {
			if (ParamGroups.this.contains(pGroup) && pGroup.contains(pGroupItem)) {
				// Follows the same membership checks as the name and value edits. The observers
				// call it only after writing a value.
				pGroupItem.setParamUnit(pItemUnit);
				setChanged();
			}		
		}			
		/**
		 * 设定pGroup中的pGroupItem 所指向的组成员
		 * @param pGroup 组
		 * @param pGroupItem 组成员
		 * @return pGroup中原始组成员ParamItem		
		 */
		public ParamItem setItem(ParamGroup pGroup, int pPosition, ParamItem pGroupItem) {
			ParamItem result = null;
			
			if (ParamGroups.this.contains(pGroup)) {
				// Returns the item that was replaced, or null when the group is not in the list.
				// The index must be below pGroup.size().
				result  = pGroup.set(pPosition, pGroupItem);
				setChanged();
			}
			
			return result;		
		}	
		/**
		 * 清空pGroup对应的组
		 * @param pGroup 组		
		 */
		public void clearGroup(ParamGroup pGroup) {
			if (ParamGroups.this.contains(pGroup)) {
				// Removal runs while the group still holds its items, because removal matches by
				// content. Emptying it first could make remove take a different, already empty
				// group instead.
				this.remove(pGroup);
				pGroup.clear();
				setChanged();				
			}
			
		}		
		public void notifyObervers() {
			// Passes the whole outer list as the notification argument, the same argument every
			// nested observer sends.
			notifyObservers(ParamGroups.this);		
		}
		
		/**
		 * SV 值变化将引起相应Observer修改各组 SV
		 */		
		public class PWParamGroupSVObserver implements HObserver {

			/**
			 * Each nested observer is made through an observable instance, as in obs.new
			 * PWParamGroupSVObserver(), and ignores the observable argument. This one finds the
			 * group named by pw_group_name and, in it, the item flagged by sv_name. If either is
			 * missing, nothing is written and nothing is sent.
			 */
			@Override
			public void update(Observable observable, Object pwParamGroupSV) {
				ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
				if (lPWParamGroup != null) {
					ParamItem lPWParamItemSV = lPWParamGroup.select(mContext.getResources().getString(R.string.sv_name));
					if (lPWParamItemSV != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemSV,
											pwParamGroupSV);
						// A null value is still stored but leaves the old unit in place. Any
						// non-null value resets the unit to the sv_unit string.
						if (pwParamGroupSV != null) {
							ParamGroupsObservable.this.modifyItemUnit(lPWParamGroup, lPWParamItemSV, 
														mContext.getResources().getString(R.string.sv_unit));
						}

						// Sends the whole list to this observable's observers right after the
						// write, and only when the item was found.
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					}
				}		
			}

		
		}
		
		/**
		 * SVD 值变化将引起相应Observer修改各组 SVD
		 */	
		public class PWParamGroupSVDObserver implements HObserver {

			/**
			 * Follows the same path as the SV observer, but for the item flagged by svd_name, with
			 * svd_unit set only for a non-null value.
			 */
			@Override
			public void update(Observable observable, Object pwParamGroupSVD) {
				ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
				if (lPWParamGroup != null) {
					ParamItem lPWParamItemSVD = lPWParamGroup.select(mContext.getResources().getString(R.string.svd_name));
					if (lPWParamItemSVD != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemSVD,
											pwParamGroupSVD);
						if (pwParamGroupSVD != null) {
							ParamGroupsObservable.this.modifyItemUnit(lPWParamGroup, lPWParamItemSVD,
														mContext.getResources().getString(R.string.svd_unit));
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					}
				}			
			}						
		}
		
		/**
		 * FREQ 值变化将引起相应Observer修改各组 FREQ
		 */	
		public class PWParamGroupFreqObserver implements HObserver {

			@Override
			public void update(Observable observable, Object pwParamGroupFreq) {
				ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
				if (lPWParamGroup != null) {
					ParamItem lPWParamItemFreq = lPWParamGroup.select(mContext.getResources().getString(R.string.freq_name));
					if (lPWParamItemFreq != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemFreq, 
											pwParamGroupFreq);
						// The color_freq unit is set only when the activity's
						// mLanguage.getLanguage() does not return 2 and the value is non-null.
						// Otherwise the item keeps its earlier unit, while the value itself has
						// already been written.
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (pwParamGroupFreq != null) {
						        ParamGroupsObservable.this.modifyItemUnit(lPWParamGroup, lPWParamItemFreq,
						                                                mContext.getResources().getString(R.string.color_freq));
						    }
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					}
				}
			}	
		}	 
		
		/**
		 * PWF 值变化将引起相应Observer修改各组 PWF
		 */		
		public class PWParamGroupWFObserver implements HObserver {

			@Override
			public void update(Observable observable, Object pwParamGroupWF) {
				// Writes only the value of the wall_filter_name item and never touches its unit.
				ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
				if (lPWParamGroup != null) {
					ParamItem lPWParamItemWF = lPWParamGroup.select(mContext.getResources().getString(R.string.wall_filter_name));
					if (lPWParamItemWF != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemWF,
											pwParamGroupWF);
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					}
				} 
				
			}			
		}	 
		
		/**
		 * VEL 值变化将引起相应Observer修改各组 VEL
		 */		
		public class PWParamGroupVelObserver implements HObserver {
		
			@Override
			public void update(Observable observable, Object pwParamGroupVel) {
				// Unlike most observers here, a null velocity is dropped before any lookup. The
				// item keeps its last value and nothing is sent.
				if (pwParamGroupVel != null) {
					ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
					if (lPWParamGroup != null) {
						ParamItem lPWParamItemVel = lPWParamGroup.select(mContext.getResources().getString(R.string.vel_name));
						if (lPWParamItemVel != null) {				
							ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemVel,
												pwParamGroupVel);
							// The value is already known to be non-null at this point, so only the
							// language test decides whether vel_unit is applied.
							if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
							    if (pwParamGroupVel != null) { 
							        ParamGroupsObservable.this.modifyItemUnit(lPWParamGroup, lPWParamItemVel,
							                                                mContext.getResources().getString(R.string.vel_unit));
							    }
							}

							ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
						}
					} 
				}		
			}			
		}	 
		
		/**
		 * GAIN 值变化将引起相应Observer修改各组 GAIN
		 */	
		public class PWParamGroupGainObserver implements HObserver {
		
			@Override
			public void update(Observable observable, Object pwParamGroupGain) {
				// Writes the value only, null included. The gain_name flag is also looked up in
				// other groups by other observers, so only the group name keeps these writes
				// apart.
				ParamGroup lPWParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.pw_group_name));
				if (lPWParamGroup != null) {
					ParamItem lPWParamItemGain = lPWParamGroup.select(mContext.getResources().getString(R.string.gain_name));
					if (lPWParamItemGain != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPWParamGroup, lPWParamItemGain, pwParamGroupGain);

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * M VF 值变化将引起相应Observer修改各组 M VF
		 */	
		public class MParamGroupVFObserver implements HObserver {
		
			@Override
			public void update(Observable observable, Object mParamGroupVF) {
				// Targets the group named by m_group_name and its vf_name item, and writes the
				// value only, with no unit change.
				ParamGroup lMParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.m_group_name));
				if (lMParamGroup != null) {
					ParamItem lMParamItemVF = lMParamGroup.select(mContext.getResources().getString(R.string.vf_name));
					if (lMParamItemVF != null) {				
						ParamGroupsObservable.this.modifyItemValue(lMParamGroup, lMParamItemVF, mParamGroupVF);
														
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * M GAIN 值变化将引起相应Observer修改各组 M GAIN
		 */	
		public class MParamGroupGainObserver implements HObserver {
		
			@Override
			public void update(Observable observable, Object mParamGroupGain) {
				// Follows the same path as the PW gain observer, but on the m_group_name group.
				ParamGroup lMParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.m_group_name));
				if (lMParamGroup != null) {
					ParamItem lMParamItemGain = lMParamGroup.select(mContext.getResources().getString(R.string.gain_name));
					if (lMParamItemGain != null) {				
						ParamGroupsObservable.this.modifyItemValue(lMParamGroup, lMParamItemGain, mParamGroupGain);

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * M DR 值变化将引起相应Observer修改各组 M DR
		 */	
		public class MParamGroupDRObserver implements HObserver {
		
			@Override
			public void update(Observable observable, Object mParamGroupDR) {
				// Looks up the dynamic_range_name flag, which the B dynamic range observer also
				// uses in the b_group_name group.
				ParamGroup lMParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.m_group_name));
				if (lMParamGroup != null) {
					ParamItem lMParamItemDR = lMParamGroup.select(mContext.getResources().getString(R.string.dynamic_range_name));
					if (lMParamItemDR != null) {				
						ParamGroupsObservable.this.modifyItemValue(lMParamGroup, lMParamItemDR, mParamGroupDR);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}			
		
		/**
		 * P SCALE 值变化将引起相应Observer修改各组 P SCALE
		 */	
		public class PParamGroupScaleObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object pParamGroupScale) {
				ParamGroup lPParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.p_group_name));
				if (lPParamGroup != null) {
					// The scale value is written into the item flagged by vel_name in the
					// p_group_name group. Unlike the PW velocity observer, a null value is still
					// written here and simply keeps the old unit.
					ParamItem lPParamItemScale = lPParamGroup.select(mContext.getResources().getString(R.string.vel_name));
					if (lPParamItemScale != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPParamGroup, lPParamItemScale, pParamGroupScale);
						
						// vel_unit is applied only for a non-null value when the language is not
						// 2.
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (pParamGroupScale != null) {
						        ParamGroupsObservable.this.modifyItemUnit(lPParamGroup, lPParamItemScale,
						                                                mContext.getResources().getString(R.string.vel_unit));
						    }
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * P WF 值变化将引起相应Observer修改各组 P WF
		 */		
		public class PParamGroupWFObserver implements HObserver {

			@Override
			public void update(Observable observable, Object pParamGroupWF) {
				// Writes the value only, into the wall_filter_name item of the p_group_name group.
				ParamGroup lPParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.p_group_name));
				if (lPParamGroup != null) {
					ParamItem lPParamItemWF = lPParamGroup.select(mContext.getResources().getString(R.string.wall_filter_name));
					if (lPParamItemWF != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPParamGroup, lPParamItemWF, pParamGroupWF);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * P GAIN 值变化将引起相应Observer修改各组 PGAIN
		 */	
		public class PParamGroupGainObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object pParamGroupGain) {
				// Writes the gain value only, into the p_group_name group.
				ParamGroup lPParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.p_group_name));
				if (lPParamGroup != null) {
					ParamItem lPParamItemGain = lPParamGroup.select(mContext.getResources().getString(R.string.gain_name));
					if (lPParamItemGain != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPParamGroup, lPParamItemGain, pParamGroupGain);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * P FREQ 值变化将引起相应Observer修改各组 FREQ
		 */	
		public class PParamGroupFreqObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object pParamGroupFreq) {
				// Mirrors the PW frequency observer for the p_group_name group: the value is
				// always written, and color_freq is set under the same language and null rules.
				ParamGroup lPParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.p_group_name));
				if (lPParamGroup != null) {
					ParamItem lPParamItemFreq = lPParamGroup.select(mContext.getResources().getString(R.string.freq_name));
					if (lPParamItemFreq != null) {				
						ParamGroupsObservable.this.modifyItemValue(lPParamGroup, lPParamItemFreq, pParamGroupFreq);
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (pParamGroupFreq != null) {
						        ParamGroupsObservable.this.modifyItemUnit(lPParamGroup, lPParamItemFreq,
						                                                mContext.getResources().getString(R.string.color_freq));
						    }
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * C SCALE 值变化将引起相应Observer修改各组 C SCALE
		 */	
		public class CParamGroupScaleObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object cParamGroupScale) {
				// Matches the P scale observer but on the c_group_name group. The value lands in
				// its vel_name item, and a null value is written while the unit stays.
				ParamGroup lCParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.c_group_name));
				if (lCParamGroup != null) {
					ParamItem lCParamItemScale = lCParamGroup.select(mContext.getResources().getString(R.string.vel_name));
					if (lCParamItemScale != null) {				
						ParamGroupsObservable.this.modifyItemValue(lCParamGroup, lCParamItemScale, cParamGroupScale);
						
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (cParamGroupScale != null) {
						        ParamGroupsObservable.this.modifyItemUnit(lCParamGroup, lCParamItemScale, 
						                                                    mContext.getResources().getString(R.string.vel_unit));
						    }
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * C WF 值变化将引起相应Observer修改各组 C WF
		 */		
		public class CParamGroupWFObserver implements HObserver {

			@Override
			public void update(Observable observable, Object cParamGroupWF) {
				// Writes the value only, into the wall_filter_name item of the c_group_name group.
				ParamGroup lCParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.c_group_name));
				if (lCParamGroup != null) {
					ParamItem lCParamItemWF = lCParamGroup.select(mContext.getResources().getString(R.string.wall_filter_name));
					if (lCParamItemWF != null) {				
						ParamGroupsObservable.this.modifyItemValue(lCParamGroup, lCParamItemWF, cParamGroupWF);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * C GAIN 值变化将引起相应Observer修改各组 C GAIN
		 */	
		public class CParamGroupGainObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object cParamGroupGain) {
				// Writes the gain value only, into the c_group_name group.
				ParamGroup lCParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.c_group_name));
				if (lCParamGroup != null) {
					ParamItem lCParamItemGain = lCParamGroup.select(mContext.getResources().getString(R.string.gain_name));
					if (lCParamItemGain != null) {				
						ParamGroupsObservable.this.modifyItemValue(lCParamGroup, lCParamItemGain, cParamGroupGain);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}
		
		/**
		 * C FREQ 值变化将引起相应Observer修改各组 FREQ
		 */	
		public class CParamGroupFreqObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object cParamGroupFreq) {
				// Mirrors the P frequency observer for the c_group_name group. The cast to
				// MyMainActivity happens only after the value has been stored.
				ParamGroup lCParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.c_group_name));
				if (lCParamGroup != null) {
					ParamItem lCParamItemFreq = lCParamGroup.select(mContext.getResources().getString(R.string.freq_name));
					if (lCParamItemFreq != null) {				
						ParamGroupsObservable.this.modifyItemValue(lCParamGroup, lCParamItemFreq,
										cParamGroupFreq);
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (cParamGroupFreq != null) {	        
						        ParamGroupsObservable.this.modifyItemUnit(lCParamGroup, lCParamItemFreq, 
						                                        mContext.getResources().getString(R.string.color_freq));
						    }
						}

						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}		
		
		/**
		 * B DR 值变化将引起相应Observer修改各组 DR
		 */		
		public class BParamGroupDRObserver implements HObserver {

			@Override
			public void update(Observable observable, Object bParamGroupDR) {
				// Writes the value only, null included, into the dynamic_range_name item of the
				// b_group_name group.
				ParamGroup lBParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.b_group_name));
				if (lBParamGroup != null) {
					ParamItem lBParamItemDR = lBParamGroup.select(mContext.getResources().getString(R.string.dynamic_range_name));
					if (lBParamItemDR != null) {				
						ParamGroupsObservable.this.modifyItemValue(lBParamGroup, lBParamItemDR, bParamGroupDR);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}	
		
		/**
		 * FR 值变化将引起相应Observer修改各组 FR
		 */	
		public class BParamGroupFRObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object bParamGroupFR) {
				// A null frame rate is dropped before any lookup, so the frame_rate_name item
				// keeps its last value and nothing is sent.
				if (bParamGroupFR != null) {
					ParamGroup lBParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.b_group_name));
					if (lBParamGroup != null) {
						ParamItem lBParamItemFR = lBParamGroup.select(mContext.getResources().getString(R.string.frame_rate_name));
						if (lBParamItemFR != null) {				
							ParamGroupsObservable.this.modifyItemValue(lBParamGroup, lBParamItemFR, bParamGroupFR);
							
							ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
						} 
					}
				}		
			}			
		}
		
		/**
		 * FREQ 值变化将引起相应Observer修改各组 FREQ
		 */	
		public class BParamGroupFreqObserver implements HObserver {
			
			@Override
			public void update(Observable observable, Object bParamGroupFreq) {
				// Unlike the PW, P and C frequency observers, this one sets no unit. The B
				// frequency item keeps whatever unit it already had.
				ParamGroup lBParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.b_group_name));
				if (lBParamGroup != null) {
					ParamItem lBParamItemFreq = lBParamGroup.select(mContext.getResources().getString(R.string.freq_name));
					if (lBParamItemFreq != null) {				
						ParamGroupsObservable.this.modifyItemValue(lBParamGroup, lBParamItemFreq, bParamGroupFreq);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}	
		
		/**
		 * Depth 值变化将引起相应Observer修改各组 Depth
		 */	
		public class BParamGroupDepthObserver implements HObserver {
			     
			@Override
			public void update(Observable observable, Object bParamGroupDepth) {
				ParamGroup lBParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.b_group_name));
				if (lBParamGroup != null) {
					ParamItem lBParamItemDepth = lBParamGroup.select(mContext.getResources().getString(R.string.depth_name));
					if (lBParamItemDepth != null) {				
						ParamGroupsObservable.this.modifyItemValue(lBParamGroup, lBParamItemDepth, bParamGroupDepth);
						// depth_unit is applied only for a non-null value when the language is not
						// 2. A null depth is still written.
						if (((MyMainActivity)mContext).mLanguage.getLanguage() != 2) {
						    if (bParamGroupDepth != null) {
						        ParamGroupsObservable.this.modifyItemUnit(lBParamGroup, lBParamItemDepth,
						                                            mContext.getResources().getString(R.string.depth_unit));
						    }
						}
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}	
		
		/**
		 * GAIN 值变化将引起相应Observer修改各组 GAIN
		 */	
		public class BParamGroupGainObserver implements HObserver {
			      
			@Override
			public void update(Observable observable, Object bParamGroupGain) {
				// Writes the gain value only, into the b_group_name group. This is the last of
				// four observers that look up the gain_name flag.
				ParamGroup lBParamGroup = ParamGroups.this.select(mContext.getResources().getString(R.string.b_group_name));
				if (lBParamGroup != null) {
					ParamItem lBParamItemGain = lBParamGroup.select(mContext.getResources().getString(R.string.gain_name));
					if (lBParamItemGain != null) {				
						ParamGroupsObservable.this.modifyItemValue(lBParamGroup, lBParamItemGain, bParamGroupGain);
						
						ParamGroupsObservable.this.notifyObservers(ParamGroups.this);
					} 
				}		
			}			
		}	
		
	}
}
