/*
 * Builds a page for editing stored B-mode preset parameters. The page inflates a layout and fills
 * its spinners from value tables held by the Ultrasys singleton. User picks and radio taps are
 * written back to mPresetparams under each widget's own parameter id. Setup runs once from
 * onActivityCreated in a fixed order: host activity, then views, adapters, labels and listener
 * objects, then exam-type observers, then click and selection callbacks. The spinners and radio
 * widgets join the preset data observable on resume and leave it, together with the two exam-type
 * labels, in onDestroyView. Showing the page again re-reads the chosen probe from the store.
 */
package alnevel.application.gui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.app.AppProc;
import alnevel.application.gui.widget.HRadioButton;
import alnevel.application.gui.widget.HRadioGroup;
import alnevel.application.ultrasys.Ultrasys;
import alnevel.application.ultrasys.probe.ProbeWifiInfo;
import alnevel.components.widget.base.HArrayAdapter;
import alnevel.components.widget.base.HSpinner;
import alnevel.components.widget.base.HTextView;

/**
 * Widget fields stay null until findView runs inside onActivityCreated, so any code that touches
 * them must run after that point.
 */
public class BModeParamPresetFragment extends Fragment {
	
	//子控件定义
	HTextView mProbelName1; //探头名称
	HTextView mPesudoMapName; //假彩色名称
	HSpinner mPesuMAPSpin; //假彩色下拉框
	HArrayAdapter mPesuMAPAdapter ;
	String [] mBPesuMAPArray;
		
	HTextView mAPowerName; //发射功率名称
	HSpinner mAPowerSpin; //发射功率下拉框
	HArrayAdapter mAPowerAdapter  ;
	String [] mAPowerArray;
		
	HTextView mTsiName; //组织抑制名称
	HSpinner mTsiSpin; //组织抑制下拉框
	HArrayAdapter mTsiAdapter  ;
	String [] mTsiArray ;
		
	HRadioGroup mTIBTISRadGrp; //TIB|TIS
	HRadioButton mTISRadBtn; //TIS
	HRadioButton mTIBRadBtn; //TIB
		
	HTextView mProbeName2; //探头名称
	HTextView mselProbelName; //选择的探头名称
	HSpinner mOptProbeSpin; //选择探头下拉框	
	HArrayAdapter mOptProbelAdapter ;
	String[] mOptProbelArray;
		
	HTextView mCurExamType1; //当前选择的检查部位或用户自定义
	HTextView mCurExamType2; //当前选择的检查部位或用户自定义
		
	TextView mDepthName; //深度名称
	HSpinner mDepthSpin; //深度下拉框	
	HArrayAdapter mDepthAdapter ;
	String[] mDepthArray ;
		
	HTextView mBGainName; //B模式增益名称
	HSpinner mBGainSpin; //B模式增益下拉框	
	HArrayAdapter mBGainAdapter ;
	String[] mBGainArray;
		
	HTextView mDRName; //动态范围名称
	HSpinner mDRSpin; //动态范围下拉框	
	HArrayAdapter mDRAdapter;
	String[] mDRArray;
		
	HTextView mBGrayName; //灰度名称
	HSpinner mBGreyhSpin; //灰度下拉框	
	HArrayAdapter mBGreyhAdapter ;
	String[] mBGreyArray   ;
		
	HTextView mFramCorrName; //帧相关名称
	HSpinner mFramCorrSpin; //帧相关下拉框	
	HArrayAdapter mFramCorrAdapter  ;
	String[] mFramCorrArray ;
		
	HTextView mFramCompName; //帧复合名称
	HSpinner mFramCompSpin; //帧复合下拉框	
	HArrayAdapter mFramCompAdapter;
	String[] mFramCompArray ;
		
	HTextView mFreqName; //频率名称
	HSpinner mFreqSpin; //频率下拉框	
	HArrayAdapter mFreqAdapter  ;
	String[] mFreqArray;
		
	HTextView mEnhanceName; //增强名称
	HSpinner mEnhanceSpin; //增强下拉框	
	HArrayAdapter mEnhanceAdapter ;
	String[] mEnhanceArray ;
		
	HTextView mFocusName; //焦点名称
	HSpinner mFocusSpin; //焦点下拉框	
	HArrayAdapter mFocusAdapter;
	String[] mFocusArray ;
		
	HTextView mTHIGainName; //THIgain名称
	HSpinner mTHIGainSpin; //THIgain下拉框	
	HArrayAdapter mTHIAdapter   ;
	String[] mTHIArray  ;
		
	HTextView mTHIFramCorrName ; //THI帧相关名称
	HSpinner mTHIFramCorrSpin ; //THI帧相关下拉框	
	HArrayAdapter mTHIFramCorrAdapter   ;
	String[] mTHIFramCorrArray ;
		
	HTextView mTHIDRName ; //THI动态范围名称
	HSpinner mTHIDRSpin ; //THI动态范围下拉框	
		
	HTextView mTHIGrayName; //THI灰度名称
	HSpinner mTHIGreySpin; //THI灰度下拉框	
	HArrayAdapter mTHIGreyAdapter  ;
	String[] mTHIGreyArray ; 
		
	HTextView mHorRevName; //左右反转名称
	HRadioGroup mHorRevRadGrp; //左右反转
	HRadioButton mLeftRevRadBtn; //左反
	HRadioButton mRightRevRadBtn; //右反
	HTextView mVerRevName; //上下反转名称
	HRadioGroup mVerRevRadGrp; //上下反转
	HRadioButton mUpRevRadBtn; //上
	HRadioButton mDownRevRadBtn; //下
		
	//其它类	
	float mSpinnerTextSz;
	
	/**
	 * Host activity, cast once in initUnderingData; a host of any other type fails there with
	 * ClassCastException.
	 */
	MyMainActivity mMyMainActivity; //定义对象引用
	int mHorRev; //左右翻转
	int mVerRev; //上下翻转
	int mTIB;//TIS|TIB
	private View rootView;
	/**
	 * Index of the chosen probe, read from the preset store and cast to int, both in initViewValue
	 * and each time the page is shown again.
	 */
	int mSelProbePos; //选择探头位置
	
	/**
	 * Exam-type observable taken from the preset dialog; when it is null the two exam-type labels
	 * are neither registered nor removed, and their text is left untouched.
	 */
	PresetDialogFragment.ExamTypePresetObservable mExamTypePresetObservable; //检查类型可检测对象
	boolean mIsFirstOperate;
	RadioGroup.OnCheckedChangeListener mCheckedChangeListener; //选择按钮内部类监听
	View.OnClickListener mRBOnClickListener1;//点选按钮事件监听
	View.OnClickListener mRBOnClickListener2;//点选按钮事件监听
	View.OnClickListener mRBOnClickListener3;//点选按钮事件监听
	/**
	 * Both item-selected listeners are built in initViewValue, which runs inside initView, and
	 * attached in initEcho; calling initEcho first would attach no listener at all.
	 */
	AdapterView.OnItemSelectedListener mOptProbeSpinListener; //选择探头下拉框监听
	AdapterView.OnItemSelectedListener mFreqProbeSpinListener; //频率下拉框监听

	/**
	 * Inflates without attaching to the container, because the fragment attaches the returned view
	 * itself; widgets are looked up later through getView in findView.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bmode_param_preset_layout, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		// This order must be kept: initSpinnerAdapter and setViewText need the widgets from
		// findView, initUiObservable needs the exam-type labels, and initEcho attaches listeners
		// that initViewValue creates.
		initUnderingData();
		initView();
		initUiObservable();
		initEcho();
	}
	
	/** 当Fragment 隐藏状态改变时调用*/
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		// Acts only when the page becomes visible, so the probe spinner and its bracketed label
		// show the index currently held in the store rather than the one from the last display.
		if (!hidden)
		{
			mIsFirstOperate = true;
			mSelProbePos = (int) Ultrasys.Instance().mPresetparams.getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe));
			// Moving the selection here may fire mOptProbeSpinListener, which then treats the
			// stored index like a user pick and, when no probe is connected, writes the same value
			// back.
			mOptProbeSpin.setSelection(mSelProbePos,true);
			((HArrayAdapter) mOptProbeSpin.getAdapter()).setSelectedPosition(mSelProbePos);
			/*探头选择下拉框赋值*/
			mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
		}
	}
	
	/** 初始化底层数据 */
	protected void initUnderingData() {
		/*与主界面对应连接*/
		mMyMainActivity = (MyMainActivity) getActivity(); //获取宿主Activity
	}
	
	/** 初始化界面控件 */
	protected void initView() {
		/*精确对应各个控件*/
		findView();
		/*初始化下拉框数据*/
		initSpinnerAdapter();
		/*为下拉框赋值*/
		setSpinnerAdapter();
		/*动态设置显示语言*/
		setViewText();
		/*初始化界面控件数据*/
		initViewValue();		
	}
	
	/** 初始化界面控件事件回调 */
	protected void initEcho() {
		//点选按钮1事件监听
		mRBOnClickListener1 = new View.OnClickListener() {
			// Shared by the left and up buttons; each button carries its own parameter id, so this
			// one handler writes 0 to whichever parameter the tapped button belongs to.
			public void onClick(View v){
			  HRadioButton hRButton = (HRadioButton)v;
			  hRButton.setChecked(true);//选中
			  Ultrasys.Instance().mPresetparams.setPresetParam(hRButton.getParamId(),0);//设置pos为0，即“左反|上”
			}
		};
		
		//点选按钮2事件监听
		mRBOnClickListener2 = new View.OnClickListener() {
			// Shared by the right and down buttons; it writes 1 under the tapped button's
			// parameter id, the counterpart of the value 0 above.
			public void onClick(View v){
			  HRadioButton hRButton = (HRadioButton)v;
			  hRButton.setChecked(true);//选中
			  Ultrasys.Instance().mPresetparams.setPresetParam(hRButton.getParamId(),1);//设置pos为1，即“右反|下”
			}
		};
		
		// The mapping is by position in each pair: left and up store 0, right and down store 1,
		// each under its own group's parameter.
		mLeftRevRadBtn.setOnClickListener(mRBOnClickListener1);//左反
		mUpRevRadBtn.setOnClickListener(mRBOnClickListener1);//上
		mRightRevRadBtn.setOnClickListener(mRBOnClickListener2);//右反
		mDownRevRadBtn.setOnClickListener(mRBOnClickListener2);//下
		
		// TIS and TIB have separate parameter ids, so their exclusivity is kept by hand. Tapping
		// one stores 1 for it, stores 0 for the other and unchecks the other. For example, tapping
		// TIS leaves TIS=1 and TIB=0.
		mTISRadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HRadioButton hRButton = (HRadioButton)v;
				hRButton.setChecked(true);//选中
				Ultrasys.Instance().mPresetparams.setPresetParam(hRButton.getParamId(),1);//设置pos为1，即“TIS”
				mTIBRadBtn.setChecked(false);//取消选中
				Ultrasys.Instance().mPresetparams.setPresetParam(mTIBRadBtn.getParamId(),0);//设置pos为0，即TIB关闭
			}
		});
		
		// Mirror of the TIS handler. Tapping TIB leaves TIB=1, TIS=0 and the TIS button unchecked.
		mTIBRadBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HRadioButton hRButton = (HRadioButton)v;
				hRButton.setChecked(true);//选中
				Ultrasys.Instance().mPresetparams.setPresetParam(hRButton.getParamId(),1);//设置pos为1，即“TIB”
				mTISRadBtn.setChecked(false);//取消选中
				Ultrasys.Instance().mPresetparams.setPresetParam(mTISRadBtn.getParamId(),0);//设置pos为0，即TIS关闭
			}
		});
		
		//选择探头下拉框监听
		mOptProbeSpin.setOnItemSelectedListener(mOptProbeSpinListener);
		//频率下拉框监听
		mFreqSpin.setOnItemSelectedListener(mFreqProbeSpinListener);
	}
	
	/** 初始化界面控件可观测 */
	protected void initUiObservable(){
		//实现观察者与被观察者的订阅关联
		mExamTypePresetObservable = AppProc.Instance().mPresetDlg.mExamTypeObservable; //观察预设对话框的检查类型
		// The dialog may offer no observable; then the exam-type labels are not wired, and
		// onDestroyView skips them the same way.
		if (mExamTypePresetObservable!=null){
			mExamTypePresetObservable.addObserver(mCurExamType1); //加入观察者
			mExamTypePresetObservable.addObserver(mCurExamType2);
			
			/*界面文本照原样赋值*/
			mCurExamType1.update(mExamTypePresetObservable,mExamTypePresetObservable.getExamType());
			mCurExamType2.update(mExamTypePresetObservable,mExamTypePresetObservable.getExamType());
		}		
	}
	
	/** 初始化下拉框数据 */
	protected void initSpinnerAdapter() {
		// Reads a label found by findView, so findView must run before this method.
		mSpinnerTextSz = mAPowerName.getTextSize(); //获取下拉框自定义字体大小
		
		// Each table is read from the Ultrasys singleton. A spinner index is the position in its
		// table, and the listeners in this class store that index, not the text.
		mAPowerArray = Ultrasys.Instance().mBScanPara.mAPower.getTableStrWithUnit(); //发射功率        			
		mTsiArray = Ultrasys.Instance().mBScanPara.mTsi.getTableStr() ; //组织抑制
		// Probe names come from mPidInerface; the position in this array is the probe index kept
		// under the Select_Probe parameter.
		mOptProbelArray = Ultrasys.Instance().mPidInerface.getSupportProbeName(); //配置探头
        mDepthArray = Ultrasys.Instance().mBScanPara.mDepth.getTableStrWithUnit() ; //深度
        mBGainArray = Ultrasys.Instance().mBDspPara.mGain.getTableStr() ; //B增益 
        mDRArray = Ultrasys.Instance().mBDspPara.mDynamic.getTableStr() ; //B动态 
        mFramCorrArray = Ultrasys.Instance().mBDspPara.mFrameCorre.getTableStr(); //B帧相关
        mFramCompArray = Ultrasys.Instance().mBDspPara.mFrameComp.getTableStr(); //B帧复合
                
        mFreqArray = Ultrasys.Instance().mBScanPara.mFreq.getTableStr() ; //频率
        mEnhanceArray = Ultrasys.Instance().mBDspPara.mEnhance.getTableStr() ; //增强
        mFocusArray = Ultrasys.Instance().mBScanPara.mFocus.getTableStr() ; //聚焦 
                
        //绑定下拉框数据                
        mAPowerAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mAPowerArray,mSpinnerTextSz);
        mTsiAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mTsiArray,mSpinnerTextSz);
        mOptProbelAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mOptProbelArray,mSpinnerTextSz);
        mDepthAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mDepthArray,mSpinnerTextSz);
        mBGainAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mBGainArray,mSpinnerTextSz);
        mDRAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mDRArray,mSpinnerTextSz);
        mFramCorrAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mFramCorrArray,mSpinnerTextSz);
        mFramCompAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mFramCompArray,mSpinnerTextSz);       
        mFreqAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mFreqArray,mSpinnerTextSz);
        mEnhanceAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mEnhanceArray,mSpinnerTextSz);
        mFocusAdapter = new HArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,mFocusArray,mSpinnerTextSz);
	}
	
	/** 获取当前选择的检查部位或用户自定义 */
	public TextView getmCurExamType1(){
		return mCurExamType1;
	}
	
	/**
	 * Looks up widgets in the fragment's root view. getView is non-null here because this runs
	 * from onActivityCreated, after onCreateView returned. A wrong id or widget type in the layout
	 * shows up here as null or as ClassCastException.
	 */
	protected void findView() {		
		//定义各个变量作为控件对象		
		View view = getView(); //获取当前视图
			
		mCurExamType1 = (HTextView) view.findViewById(R.id.m_exam_type1); //当前选择的检查部位或用户自定义    		
		mProbelName1 = (HTextView) view.findViewById(R.id.probel_name1); //探头名称       		
		mPesudoMapName = (HTextView) view.findViewById(R.id.pseudo_map_name); //假彩色名称
		mPesuMAPSpin = (HSpinner) view.findViewById(R.id.pseudo_map_spinner); //假彩色下拉框
					
		mAPowerName = (HTextView) view.findViewById(R.id.apower_name); //发射功率名称       		
		mAPowerSpin = (HSpinner) view.findViewById(R.id.apower_spinner); //发射功率下拉框   		
		
		mTsiName = (HTextView) view.findViewById(R.id.tsi_name); //组织抑制名称        		
		mTsiSpin = (HSpinner) view.findViewById(R.id.tsi_spinner); //组织抑制下拉框        		
		
		mTIBTISRadGrp = (HRadioGroup) view.findViewById(R.id.tib_tis_radio_group); //TIB|TIS
		mTISRadBtn = (HRadioButton) view.findViewById(R.id.tis_rad_btn); //TIS
		mTIBRadBtn = (HRadioButton) view.findViewById(R.id.tib_rad_btn); //TIB
		
		mProbeName2 = (HTextView) view.findViewById(R.id.probel_name2); //探头名称        		
		mOptProbeSpin = (HSpinner) view.findViewById(R.id.opt_probel_spinner); //选择探头下拉框        		
		
		mCurExamType2 = (HTextView) view.findViewById(R.id.exam_type2); //当前选择的检查部位或用户自定义      		
		mselProbelName = (HTextView) view.findViewById(R.id.sel_probel_name); //选择的探头名称
			
		mDepthName = (TextView) view.findViewById(R.id.depth_name); //深度名称
		mDepthSpin = (HSpinner) view.findViewById(R.id.depth_spinner); //深度下拉框        		
		
		mBGainName = (HTextView) view.findViewById(R.id.bmode_gain_name); //B模式增益名称       		
		mBGainSpin = (HSpinner) view.findViewById(R.id.bmode_gain_spinner); //B模式增益下拉框        		
		
		mDRName = (HTextView) view.findViewById(R.id.dr_name); //动态范围名称     		
		mDRSpin = (HSpinner) view.findViewById(R.id.dr_spinner); //动态范围下拉框        		
		
		mBGrayName = (HTextView) view.findViewById(R.id.gray_name); //灰度名称        		
		mBGreyhSpin = (HSpinner) view.findViewById(R.id.gray_spinner); //灰度下拉框        		
		
		mFramCorrName = (HTextView) view.findViewById(R.id.framecorre_name); //帧相关名称        		
		mFramCorrSpin = (HSpinner) view.findViewById(R.id.framecorre_spinner); //帧相关下拉框       		
		
		mFramCompName = (HTextView) view.findViewById(R.id.framecomp_name); //帧复合名称          		
		mFramCompSpin = (HSpinner) view.findViewById(R.id.framecomp_spinner); //帧复合下拉框        		
		
		//定义子控件
		mFreqName = (HTextView) view.findViewById(R.id.freq_name); //频率名称        		
		mFreqSpin = (HSpinner) view.findViewById(R.id.freq_spinner); //频率下拉框        		
		
		mTHIGainName = (HTextView) view.findViewById(R.id.thi_gain_name); //THIgain名称        		
		mTHIGainSpin = (HSpinner) view.findViewById(R.id.thi_gain_spinner); //THIgain下拉框        		
		
		mTHIDRName = (HTextView) view.findViewById(R.id.thi_dr_name); //THI动态范围名称         		
		mTHIDRSpin = (HSpinner) view.findViewById(R.id.thi_dr_spinner); //THI动态范围下拉框        		
		
		mTHIGrayName = (HTextView) view.findViewById(R.id.thi_grey_name); //THI灰度名称        		
		mTHIGreySpin = (HSpinner) view.findViewById(R.id.thi_grey_spinner); //THI灰度下拉框         		
		
		mTHIFramCorrName = (HTextView) view.findViewById(R.id.thi_framecorre_name); //THI帧相关名称       		
		mTHIFramCorrSpin = (HSpinner) view.findViewById(R.id.thi_framecorre_spinner); //THI帧相关下拉框  
	
		mEnhanceName = (HTextView) view.findViewById(R.id.enhance_name); //增强名称        		
		mEnhanceSpin = (HSpinner) view.findViewById(R.id.enhance_spinner); //增强下拉框  
				
		mFocusName = (HTextView) view.findViewById(R.id.focus_name); //焦点名称        		
		mFocusSpin = (HSpinner) view.findViewById(R.id.focus_spinner); //焦点下拉框  
	
		mHorRevName = (HTextView) view.findViewById(R.id.hor_rev_name); //左右反转名称    		
		mHorRevRadGrp = (HRadioGroup) view.findViewById(R.id.hor_rev_radio_group); //左右反转
		mLeftRevRadBtn = (HRadioButton) view.findViewById(R.id.left_rev_rad_btn);//左反
		mRightRevRadBtn = (HRadioButton) view.findViewById(R.id.right_rev_rad_btn);//右反
		
		mVerRevName = (HTextView) view.findViewById(R.id.ver_rev_name); //上下反转名称     		
		mVerRevRadGrp = (HRadioGroup) view.findViewById(R.id.ver_rev_radio_group); //上下反转   		
		mUpRevRadBtn = (HRadioButton) view.findViewById(R.id.up_rev_rad_btn);//上
		mDownRevRadBtn = (HRadioButton) view.findViewById(R.id.down_rev_rad_btn);//下
	}
	
	/** 为下拉框赋值 */
	protected void setSpinnerAdapter() {
		// Must run before setViewText, which reads the probe spinner's selected item. Without an
		// adapter that item is null, and the label would read "<null>".
		mAPowerSpin.setAdapter(mAPowerAdapter); //发射功率
        mTsiSpin.setAdapter(mTsiAdapter); //组织抑制 
        mOptProbeSpin.setAdapter(mOptProbelAdapter); //选择探头  
        mDepthSpin.setAdapter(mDepthAdapter); //深度       	
        mBGainSpin.setAdapter(mBGainAdapter); //B增益        		
		mDRSpin.setAdapter(mDRAdapter); //动态范围
		mFramCorrSpin.setAdapter(mFramCorrAdapter); //帧相关
		mFramCompSpin.setAdapter(mFramCompAdapter); //帧复合
		mFreqSpin.setAdapter(mFreqAdapter); //频率
		mEnhanceSpin.setAdapter(mEnhanceAdapter); //增强
		mFocusSpin.setAdapter(mFocusAdapter); //焦点
	}
	
	/** 文本语言显示 */
	public void setViewText() {
		//固定文本
		mProbelName1.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.All_Probes)); //探头名称    		
		// Each label is filled once, here, from the localized array resource via _NLS, so new text
		// appears only if this method is called again.
		mAPowerName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.APower)); //发射功率
		// Wraps the picked probe name in angle brackets, so an entry X shows as "<X>".
		// onHiddenChanged and the probe listener use the same format.
		mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");//探头选择下拉框赋值
		mProbeName2.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Probe)); //探头名称
		
		mDepthName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.depth)); //深度   		
		mBGainName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.BGain)); //B模式增益 		
		mDRName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.DR)); //动态范围   		
		mBGrayName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Gray)); //灰度 		
		mFramCorrName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.PersistenceB)); //帧相关   		
		mFramCompName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.FrameComp)); //帧复合
		
		mFreqName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.freq)); //频率 		
		mTHIGainName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.THIGain)); //THI增益 		
		mTHIDRName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.THIDR)); //THI动态 		
		mTHIGrayName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.THIGray)); //THI灰度 		
		mTHIFramCorrName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.THIFrameCorr)); //THI帧相关   		
		mEnhanceName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Enhance)); //B增强 		
		mFocusName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.focus)); //焦点 		
		   		
		mHorRevName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Hor_Reverse)); //左右反转  显示     		
		mLeftRevRadBtn.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Left_Reverse)); //左反 		
		mRightRevRadBtn.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Right_Reverse)); //右反 		
		mVerRevName.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Ver_Reverse)); //上下反转 		
		mUpRevRadBtn.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Up_Reverse)); //上 		
		mDownRevRadBtn.setText(((MyMainActivity)getActivity()).mLanguage._NLS(R.array.Down_Reverse)); //下 
	}
	
	/** 初始数据显示 */
	public void initViewValue() {
		// The Select_Probe resource integer serves as the parameter id; the stored value is cast
		// to int to index the probe spinner.
		mSelProbePos = (int)(Ultrasys.Instance().mPresetparams).
				getPresetParam(getActivity().getResources().getInteger(R.integer.Select_Probe)); //从预设数据缓存类获取选择探头
		mIsFirstOperate = true;
		
        //选择探头下拉框监听事件        
		mOptProbeSpinListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Both listeners cast the parent and its adapter to the H types, so they must stay
				// attached only to HSpinner widgets backed by HArrayAdapter.
				HSpinner spinner = (HSpinner) parent;
				HArrayAdapter arrayAdapter = (HArrayAdapter)spinner.getAdapter();
				// While a probe is connected the pick is undone: the spinner returns to the stored
				// index and nothing is written. For example, with 0 stored and 2 picked, the
				// spinner goes back to 0. That selection calls this method once more, and it stops
				// there because selecting the index already shown fires nothing new.
				if (ProbeWifiInfo.getIsProbeConnect()){
					int probePos = (int) (Ultrasys.Instance().mPresetparams).getPresetParam(spinner.getParamId());
					spinner.setSelection(probePos,true);
					arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition()); //设置HSpinner选中状态，弹出下拉列表显示
				}
				else
				{
					// With no probe connected, the new index is kept by the spinner and stored
					// under its parameter id. The highlight uses getSelectedItemPosition, which at
					// this point equals position.
					arrayAdapter.setSelectedPosition(spinner.getSelectedItemPosition()); //设置HSpinner选中状态，弹出下拉列表显示

					spinner.setSelectPosition( position);
					(Ultrasys.Instance().mPresetparams).setPresetParam(spinner.getParamId(), position);
				}

				/*探头选择下拉框赋值*/
				mselProbelName.setText("<"+(String)mOptProbeSpin.getSelectedItem()+">");
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}};
		
		//频率下拉框监听		
		mFreqProbeSpinListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				HSpinner spinner = (HSpinner) parent;
				HArrayAdapter arrayAdapter = (HArrayAdapter)spinner.getAdapter();
				// The dropdown highlight is moved to the picked entry before anything is stored.
				arrayAdapter.setSelectedPosition(position);//设置HSpinner选中状态，弹出下拉列表显示
				
				// Both branches store the picked index under the spinner's id; they differ only in
				// the value written to parameter 69. Index 3 or higher writes 1, and lower indexes
				// write 0. For example, index 4 writes 1, while index 2 writes 0.
				if ( position >= 3){
					(Ultrasys.Instance().mPresetparams).setPresetParam(spinner.getParamId(), position);
					(Ultrasys.Instance().mPresetparams).setPresetParam(69, 1);
				}else{
					(Ultrasys.Instance().mPresetparams).setPresetParam(spinner.getParamId(), position);
					(Ultrasys.Instance().mPresetparams).setPresetParam(69, 0);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}};
	}
	
	@Override
	public void onResume(){
		// Adds the same sixteen widgets to the preset data observable on each resume. They are
		// removed only in onDestroyView, so they stay registered while the page is paused or
		// hidden.
		super.onResume();

		/*绑定观察者与被观察者的订阅关联操作*/
		//预置B模式可观察者		
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mAPowerSpin); //发射功率
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mTsiSpin); //组织抑制                
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mOptProbeSpin); //选择探头
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mDepthSpin); //深度         	
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mBGainSpin); //增益         		
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mDRSpin); //动态范围
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mFramCorrSpin); //帧相关
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mFramCompSpin); //帧复合
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mFreqSpin); //频率
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mEnhanceSpin); //增强
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mFocusSpin); //焦点		
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mTIBTISRadGrp); //TIB\TIS
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mHorRevRadGrp); //左右反转
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mVerRevRadGrp); //上下反转
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mTISRadBtn); //TIS
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.addObserver(mTIBRadBtn); //TIB
	}	
	
	/**
	 * Removes the exam-type label observers and the sixteen preset observers added in onResume, so
	 * the shared observables no longer hold widgets of a view that is gone.
	 */
	public void onDestroyView(){
		super.onDestroyView();
		
		// This null check mirrors the one in initUiObservable, since the labels were registered
		// only when the observable existed.
		if (mExamTypePresetObservable!=null){
			mExamTypePresetObservable.deleteObserver(mCurExamType1); //删除观察者
			mExamTypePresetObservable.deleteObserver(mCurExamType2);
		}
		
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mAPowerSpin); //发射功率
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mTsiSpin); //组织抑制                
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mOptProbeSpin); //选择探头
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mDepthSpin); //深度         	
        (Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mBGainSpin); //增益         		
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mDRSpin); //动态范围
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mFramCorrSpin); //帧相关
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mFramCompSpin); //帧复合
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mFreqSpin); //频率
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mEnhanceSpin); //增强
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mFocusSpin); //焦点		
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mTIBTISRadGrp); //TIB\TIS
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mHorRevRadGrp); //左右反转
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mVerRevRadGrp); //上下反转
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mTISRadBtn); //TIS
		(Ultrasys.Instance().mPresetparams).mPresetDataObservable.deleteObserver(mTIBRadBtn); //TIB
	}
}
