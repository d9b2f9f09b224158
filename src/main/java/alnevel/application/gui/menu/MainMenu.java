/*
 * Builds the two button menus of the parameter panel and lays one of them out. A single shared
 * MainMenu keeps the activity, creates two HBtnMenu trees over the same main view, sub view and
 * sub scroll view of the activity's params fragment, and fills one tree with six function entries
 * (probe, measure, comment, image save, cine save, preset) and the other with five imaging-mode
 * entries whose submenus hold parameter buttons. The setup calls must run as InitMainMenu,
 * InitMenuItem, addMainMenu, addSubMenu, because each one reads fields the one before it sets.
 * LayoutMainMenuFree and LayoutMainMenuUnFree then clear the shared main view and refill it with
 * one tree's root buttons, sized from the screen height, while removeSteerElems and addSteerElems
 * detach and restore the steer entries of three mode submenus.
 */
package alnevel.application.gui.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.WelreNor.alnevel.MyMainActivity;
import com.qsono.alnevel.R;

import alnevel.application.gui.widget.HFuncButton;
import alnevel.application.gui.widget.HParamButton;

/**
 * Holds every menu entry and button as a public field so other code can reach a given control
 * through the shared instance. Every field except pressColor stays null until its Init or add
 * method has run, so reading a button before addSubMenu, or an entry before InitMenuItem, yields
 * null.
 */
public class MainMenu {
    /**
     * Set by the first Instance() call and not reset anywhere in this class. A second InitMainMenu
     * on it replaces the stored activity and both menu trees rather than creating a new MainMenu.
     */
    static MainMenu Inst=null;
    /**
     * Lower bound on the root button text size as a fraction of one item's height, used by both
     * layout methods. With an item height of 300 px the text is raised to at least 75 px; a button
     * already larger keeps its size.
     */
    static float ratio=0.25f;
    /**
     * Source of resources, localized labels through mLanguage, display metrics and the fragment
     * that owns the three menu views. It is null until InitMainMenu, so each other instance method
     * throws a NullPointerException if called first.
     */
    public MyMainActivity mMyMainActivity;
    /**
     * Two trees over the same three views: the Free tree gets the six function entries and the
     * UnFree tree gets the five mode entries with their sub buttons. Only one tree's root buttons
     * sit in the main view at a time, because each layout method empties that view before filling
     * it.
     */
    public HBtnMenu mMainMenuUnFree, mMainMenuFree; 
    //工作模式
    public HBtnMenu.HMenuElem mProbeElem;
    /**
     * Root entries of the Free tree, created in InitMenuItem. The order they show in comes from
     * the root_add sequence in addMainMenu, not from the order of these fields or of their
     * creation.
     */
    public HBtnMenu.HMenuElem mPresetElem;
    public HBtnMenu.HMenuElem mCommentElem;
    public HBtnMenu.HMenuElem mMeasureElem;
    public HBtnMenu.HMenuElem mSaveImgElem;
    public HBtnMenu.HMenuElem mSaveCineElem;

    //B模式
    public HBtnMenu.HMenuElem mBParaElem;
    //M模式
    public HBtnMenu.HMenuElem mMParaElem;
    //C模式
    public HBtnMenu.HMenuElem mCParaElem;
    //PW模式
    public HBtnMenu.HMenuElem mPWParaElem;
    //P模式
    public HBtnMenu.HMenuElem mPParaElem;
    /**
     * B-mode sub buttons, created by InitSubMenuButton when addSubMenu runs. mBTgcPBtn and
     * mBBiopsyBtn are HFuncButton objects built with 0 where the HParamButton objects pass a
     * W_B_*_CMD id.
     */
    public HParamButton mBDepthPBtn;
    public HParamButton mBGainPBtn;
    public HParamButton mBFreqPBtn;
    public HParamButton mBGrayPBtn;
    public HFuncButton mBTgcPBtn;
    public HParamButton mBDRPBtn;
    public HFuncButton mBBiopsyBtn;
    public HParamButton mBPersisPBtn;
    public HParamButton mBTsiPBtn;
    public HParamButton mBEnhancePBtn;
    public HParamButton mBExpandPBtn;
    public HParamButton mBAPowerPBtn;
    public HParamButton mBSteerPBtn;
    public HParamButton mBFrameCompPBtn;
    public HParamButton mBLRBtn;
    public HParamButton mBUDBtn;
    public HParamButton mBFocusPBtn;

    /**
     * C-mode sub buttons. Each is wrapped in a fresh entry by addSubMenu except mCSteerPBtn, whose
     * entry is kept in mCSteerMenuElem.
     */
    public HParamButton mCScalePBtn;
    public HParamButton mCGainPBtn;
    public HParamButton mCFreqPBtn;
    public HParamButton mCWFPBtn;
    public HParamButton mCPriorityPBtn;
    public HParamButton mCPersisPBtn;
    public HParamButton mCSteerPBtn;
    /**
     * Kept as fields, unlike the other sub entries which are created inline, so that
     * removeSteerElems and addSteerElems act on the same entry objects and can put them back
     * without building new ones.
     */
    HBtnMenu.HMenuElem mCSteerMenuElem;
    HBtnMenu.HMenuElem mPSteerMenuElem;
    HBtnMenu.HMenuElem mPWSteerMenuElem;
    public HParamButton mCColorMapPBtn;
    /**
     * P-mode sub buttons. Scale, gain, frequency, priority, persistence and steer are built with
     * the same FUNCID_C_* and W_C_* ids as their C-mode counterparts, so changing one of those
     * resource ids changes both sets; wall filter and color map use POWER ids instead.
     */
    public HParamButton mPScalePBtn;
    public HParamButton mPGainPBtn;
    public HParamButton mPFreqPBtn;
    public HParamButton mPWFPBtn;
    public HParamButton mPPriorityPBtn;
    public HParamButton mPPersisPBtn;
    public HParamButton mPSteerPBtn;
    public HParamButton mPColorMapPBtn;

    /**
     * PW-mode sub buttons, the largest group. Two of them, mPWQAnglePBtn and mPWAnglePBtn, carry
     * the same W_PW_ANGLE_CMD id but different FUNCIDs.
     */
    public HParamButton mPWScalePBtn;
    public HParamButton mPWFreqPBtn;
    public HParamButton mPWGainPBtn;
    public HParamButton mPWSteerPBtn;
    /**
     * Anchor for addSteerElems: the PW steer entry is reinserted next to this entry, so it has to
     * stay in the PW submenu for that path to place steer correctly.
     */
    HBtnMenu.HMenuElem mPWGateSizeMenuElem;
    public HParamButton mPWBaseLInePBtn;
    public HParamButton mPWSpeedPBtn;
    public HParamButton mPWQAnglePBtn;
    public HParamButton mPWAnglePBtn;
    public HParamButton mPWReversePBtn;
    public HParamButton mPWVolumePBtn;
    public HParamButton mPWTraceRangePBtn;
    public HParamButton mPWGatePosPBtn;
    public HParamButton mPWLineNumPBtn;
    public HParamButton mPWQOPTBtn;
    public HParamButton mPWPostEffectPBtn;
    public HParamButton mPWDRPBtn;
    public HParamButton mPWTimeMarkPBtn;
    public HParamButton mPWCMapSwitchPBtn;
    public HParamButton mPWColorMapPBtn;
    public HParamButton mPWGateSizePBtn;
    public HParamButton mPWACSPWRPBtn;
    public HParamButton mPWWFPBtn;
    public HParamButton mPWAutoCalcPBtn;
    /**
     * Built as an HFuncButton with 0 in the command id slot, like the TGC and biopsy buttons,
     * while the automatic-calculation toggle beside it is an HParamButton with W_PW_AUTOCALC_CMD.
     */
    public HFuncButton mPWAutoCalcParamBtn;


    /**
     * M-mode sub buttons; addSubMenu places gain, speed and dynamic range under mMParaElem in that
     * order.
     */
    public HParamButton mMGainPBtn;
    public HParamButton mMSpeedPBtn;
    public HParamButton mMDRPBtn;
    public HParamButton mMColorMapPBtn;
    public HParamButton mMPostEffectPBtn;
    public HParamButton mMLRPBtn;
    public HParamButton mMTimeMarkPBtn;
    public HParamButton mMLineNumPBtn;
    /**
     * Set by the field initializer at construction, so it already holds cyan when InitMenuItem
     * passes it to the root entries. Being an int passed by value, reassigning it later leaves
     * buttons already built unchanged.
     */
    public int pressColor= Color.CYAN;



    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * object it returns has no activity and no menus until InitMainMenu is called on it.
     */
    public static MainMenu Instance(){
        if(Inst==null){
            Inst=new MainMenu();
        }
        return  Inst;
    }

    /**
     * Stores the activity and creates both trees on the fragment's main menu view, sub menu view
     * and sub menu scroll view. It must precede InitMenuItem and addSubMenu, since their entries
     * are inner-class objects created through these two menus and would throw on a null outer
     * reference.
     */
    public void InitMainMenu(MyMainActivity myMainActivity){
        // Assigned before the menus are built because the HBtnMenu constructor arguments are read
        // through this field.
        mMyMainActivity=myMainActivity;
        // Each HBtnMenu hands its handler to WlanProbe, and the last one built keeps it. The probe
        // keys act only while live, so the live (UnFree) menu is built last.
        mMainMenuFree=new HBtnMenu(mMyMainActivity.mParamsConfigFragment.mMainMenuView,
                                    mMyMainActivity.mParamsConfigFragment.mSubMenuView,
                                    mMyMainActivity.mParamsConfigFragment.mSubMenuScrollView);
        // Receives the very same three views as the Free tree, so both trees write into one main
        // panel and one sub panel; what shows depends on which layout method ran last.
        mMainMenuUnFree=new HBtnMenu(mMyMainActivity.mParamsConfigFragment.mMainMenuView,
                                    mMyMainActivity.mParamsConfigFragment.mSubMenuView,
                                    mMyMainActivity.mParamsConfigFragment.mSubMenuScrollView);
    }   
    /**
     * Uses the outer.new Inner form, binding each HMenuElem to the HBtnMenu it is created through:
     * the six function entries bind to the Free tree and the five mode entries to the UnFree tree.
     * Entries are only created here and are placed in their trees by addMainMenu.
     */
    public void InitMenuItem(){
        //Main menu item
        mProbeElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                mMyMainActivity.mLanguage._NLS(R.array.probe),
                                                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_Probe),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                pressColor,
                                                                false));
        // Same eight-argument form as the probe entry: localized label, FUNCID, W_NONE_CMD, 0, the
        // similarblack color, pressColor and false. The six Free entries differ only in label and
        // FUNCID.
        mPresetElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                mMyMainActivity.mLanguage._NLS(R.array.preset),
                                                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_Preset),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                pressColor,
                                                                false));

        // Created third but given to root_add second in addMainMenu, so changing the order here
        // does not change the root order.
        mMeasureElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                mMyMainActivity.mLanguage._NLS(R.array.measure),
                                                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_Meas),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                pressColor,
                                                                false));
        // Comment entry; like the other Free entries it passes W_NONE_CMD rather than a mode
        // command id.
        mCommentElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                mMyMainActivity.mLanguage._NLS(R.array.comment),
                                                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_Comment),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                pressColor,
                                                                false));
        // Image save entry, built with the FUNCID_SaveImg resource and the same colors as its
        // siblings.
        mSaveImgElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                mMyMainActivity.mLanguage._NLS(R.array.save_img),
                                                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_SaveImg),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                pressColor,
                                                                false));
        // Cine save entry; the last of the six Free entries created here, while addMainMenu adds
        // preset after it.
        mSaveCineElem=mMainMenuFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                 mMyMainActivity.mLanguage._NLS(R.array.save_cine),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.FUNCID_SaveCine),
                                                                mMyMainActivity.getResources().getInteger(R.integer.W_NONE_CMD),
                                                                0,
                                                                mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                 pressColor,
                                                                false));                                                           
        
        // Ten-argument form used by all five mode entries: a mode-specific W command id instead of
        // W_NONE_CMD, 1 in place of 0, and two extra true arguments before the final false. Each
        // mode entry serves as the parent that addSubMenu attaches its buttons to.
        mBParaElem=mMainMenuUnFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                    mMyMainActivity.mLanguage._NLS(R.array.BParams),
                                                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B),
                                                    mMyMainActivity.getResources().getInteger(R.integer.W_B_CMD),
                                                    1,
                                                    mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                    pressColor,
                                                    true,
                                                    true,
                                                    false));
        // C-mode entry; parent of the C buttons and of mCSteerMenuElem.
        mCParaElem=mMainMenuUnFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                 mMyMainActivity.mLanguage._NLS(R.array.CParams),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.W_C_CMD),
                                                                 1,
                                                                 mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                 pressColor,
                                                                 true,
                                                                 true,
                                                                 false));
        // The P label is paired with FUNCID_POWER and W_POWER_CMD, so code looking for this entry
        // by id finds it under the POWER names rather than a P name.
        mPParaElem=mMainMenuUnFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                 mMyMainActivity.mLanguage._NLS(R.array.PParams),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.FUNCID_POWER),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.W_POWER_CMD),
                                                                 1,
                                                                 mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                 pressColor,
                                                                 true,
                                                                 true,
                                                                 false));  

        // PW-mode entry; parent of the longest submenu, including the steer and gate size entries
        // kept as fields.
        mPWParaElem=mMainMenuUnFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                 mMyMainActivity.mLanguage._NLS(R.array.PWParams),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.W_PW_CMD),
                                                                 1,
                                                                 mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                 pressColor,
                                                                 true,
                                                                 true,
                                                                 false)); 
        // M-mode entry, the last of the five UnFree roots.
        mMParaElem=mMainMenuUnFree.new HMenuElem(new HFuncButton(mMyMainActivity,
                                                                 mMyMainActivity.mLanguage._NLS(R.array.MParams),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M),
                                                                 mMyMainActivity.getResources().getInteger(R.integer.W_M_CMD),
                                                                 1,
                                                                 mMyMainActivity.getResources().getColor(R.color.similarblack),
                                                                 pressColor,
                                                                 true,
                                                                 true,
                                                                 false)); 
    }
    /**
     * Run once after InitMenuItem: root_add receives the entry objects built there, and calling
     * this first would pass null fields to it. The order of calls sets the sequence that the
     * layout methods later read back through GetRootFirst and GetNext.
     */
    public void addMainMenu(){                                                    
        mMainMenuFree.root_add(mProbeElem);
        mMainMenuFree.root_add(mMeasureElem);
        mMainMenuFree.root_add(mCommentElem);
        mMainMenuFree.root_add(mSaveImgElem);
        mMainMenuFree.root_add(mSaveCineElem);
        mMainMenuFree.root_add(mPresetElem);
        
        // UnFree roots go in as B, C, P, PW, M, which is also the sequence the UnFree layout puts
        // into the main view.
        mMainMenuUnFree.root_add(mBParaElem);
        mMainMenuUnFree.root_add(mCParaElem);
        mMainMenuUnFree.root_add(mPParaElem);
        mMainMenuUnFree.root_add(mPWParaElem);
        mMainMenuUnFree.root_add(mMParaElem);
    }

    /**
     * Creates every sub button fresh on each call, with the label from _NLS, a FUNCID and a W
     * command id from integer resources, and 1 as the last argument. It is called from addSubMenu
     * here, so calling it again alone would point the fields at new buttons while the entries
     * already in the tree still wrap the old ones.
     */
    public void InitSubMenuButton(){
        // Depth button, the first entry added under the B-mode parent.
        mBDepthPBtn=new HParamButton(mMyMainActivity,
                                    mMyMainActivity.mLanguage._NLS(R.array.depth),
                                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_Depth),
                                    mMyMainActivity.getResources().getInteger(R.integer.W_DEPTH_CMD),
                                    1);
        // B gain; the gain label array is shared with the C, P, PW and M gain buttons, which
        // differ only in their ids.
        mBGainPBtn=new HParamButton(mMyMainActivity,
                                    mMyMainActivity.mLanguage._NLS(R.array.gain),
                                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Gain),
                                    mMyMainActivity.getResources().getInteger(R.integer.W_B_GAIN_CMD),
                                    1);

        mBFreqPBtn=new HParamButton(mMyMainActivity,
                                    mMyMainActivity.mLanguage._NLS(R.array.freq),
                                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Freq),
                                    mMyMainActivity.getResources().getInteger(R.integer.W_B_FREQ_CMD),
                                    1);
        // Label is the literal "TGC" instead of an _NLS lookup, so it reads the same in every
        // language; 0 stands where the parameter buttons pass a W command id.
        mBTgcPBtn=new HFuncButton(mMyMainActivity,
                                  "TGC",
                                  mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_TGC),
                                  0,
                                  1);                                                                                                          
        mBDRPBtn=new HParamButton(mMyMainActivity,
                                    mMyMainActivity.mLanguage._NLS(R.array.DR),
                                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Dynamic),
                                    mMyMainActivity.getResources().getInteger(R.integer.W_B_DYNAMIC_CMD),
                                    1);
        // B persistence is tied to the frame correlation ids FUNCID_B_FrameCorre and
        // W_B_FRAMECORR_CMD, so search by those names when tracing it.
        mBPersisPBtn=new HParamButton(mMyMainActivity,
                                mMyMainActivity.mLanguage._NLS(R.array.PersistenceB),
                                mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_FrameCorre),
                                mMyMainActivity.getResources().getInteger(R.integer.W_B_FRAMECORR_CMD),
                                1);
        mBTsiPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.TSI),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Tsi),             
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_TSI_CMD),
                    1);
        mBEnhancePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Enhance),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Enhance),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_ENHANCE_CMD),
                    1);
        mBExpandPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Expand),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Expand),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_EXPAND_CMD),
                    1);
        mBAPowerPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.APower),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_APower),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_POWER_CMD),
                    1);
        // B steer button, built here with FUNCID_B_Steer and W_B_STEER_CMD; addSubMenu attaches no
        // entry for it.
        mBSteerPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_STEER_CMD),
                    1);
        // Frame compounding button; its command id is W_B_SPACECOMP_CMD, so label and command
        // resource go by different names.
        mBFrameCompPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.FrameComp),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_FrameComp),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_SPACECOMP_CMD),
                    1);
        // The gray button sends W_B_POSTEFFECT_CMD, so its command resource goes by the
        // post-effect name while its label and FUNCID go by gray.
        mBGrayPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Gray),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Gray),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_POSTEFFECT_CMD),
                    1);
        mBFocusPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.focus),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Focus),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_FOCUSPOS_CMD),
                    1);
        // HFuncButton with 0 in the command id slot, like TGC; the biopsy label comes through
        // _NLS.
        mBBiopsyBtn=new HFuncButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Biopsy),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_Biopsy),
                    0,
                    1);
        // Left-right and up-down flip buttons; both are the last two entries of the B submenu.
        mBLRBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.LR_Flip),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_LR),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_LR_CMD),
                    1);
        mBUDBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.UD_Flip),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_B_UD),
                    mMyMainActivity.getResources().getInteger(R.integer.W_B_UD_CMD),
                    1);  

        // C scale opens the C submenu; P scale below reuses these exact FUNCID and W ids.
        mCScalePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Scale),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Scale),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_SCALE_CMD),
                    1);          
        mCGainPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.gain),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Gain),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_GAIN_CMD),
                    1);
        mCFreqPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.freq),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Freq),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_FREQ_CMD),
                    1);                  
        // Wall filter for C mode with FUNCID_C_WallFilter; the P and PW wall filter buttons use
        // other FUNCIDs under the same label.
        mCWFPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.WallFilter),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_WallFilter),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_WALLFILTER_CMD),
                    1);
        mCPriorityPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Priority),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Priority),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_PRIORY_CMD),
                    1);
        mCPersisPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.PersistenceC),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_FrameCorre),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_FRAMECORR_CMD),
                    1);
        mCSteerPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_STEER_CMD),
                    1);
        mCColorMapPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.ColorMap),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_PSEUDOCOLOR),
                    mMyMainActivity.getResources().getInteger(R.integer.W_C_PSEUDOCOLOR_CMD),
                    1);                          

        // Built with FUNCID_C_Scale and W_C_SCALE_CMD, identical ids to mCScalePBtn, so the two
        // buttons are told apart only by which submenu holds them.
        mPScalePBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.Scale),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Scale),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_SCALE_CMD),
                        1);                    
        mPGainPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.gain),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Gain),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_GAIN_CMD),
                        1);
        mPFreqPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.freq),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Freq),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_FREQ_CMD),
                        1);                            
        // Mixes a POWER FUNCID with the C wall filter command id W_C_WALLFILTER_CMD, unlike the
        // neighboring P buttons that use C ids for both.
        mPWFPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.WallFilter),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_POWER_WallFilter),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_WALLFILTER_CMD),
                        1);
        mPPriorityPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.Priority),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Priority),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_PRIORY_CMD),
                        1);
        mPPersisPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.PersistenceC),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_FrameCorre),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_FRAMECORR_CMD),
                        1);
        mPSteerPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.Steer),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_C_Steer),
                        mMyMainActivity.getResources().getInteger(R.integer.W_C_STEER_CMD),
                        1);
        // P color map uses FUNCID_POWER_PseudoColor and W_POWER_PSEUDOCOLOR_CMD, separate from the
        // C color map ids.
        mPColorMapPBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.ColorMap),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_POWER_PseudoColor),
                        mMyMainActivity.getResources().getInteger(R.integer.W_POWER_PSEUDOCOLOR_CMD),
                        1); 

        // PW baseline; the field name keeps its spelling mBaseLIne, so references must match it
        // exactly.
        mPWBaseLInePBtn=new HParamButton(mMyMainActivity,
                        mMyMainActivity.mLanguage._NLS(R.array.BaseLine),
                        mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_BaseLine),
                        mMyMainActivity.getResources().getInteger(R.integer.W_PW_BASELINE_CMD),
                        1);      
        mPWSpeedPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Speed),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Speed),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_SPEED_CMD),
                    1); 
        // Quick angle and angle below send the same W_PW_ANGLE_CMD and differ only in FUNCID and
        // label.
        mPWQAnglePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.QuickAngle),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_QuickAngle),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_ANGLE_CMD),
                    1);  
        mPWAnglePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Angle),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Angle),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_ANGLE_CMD),
                    1);     
        // Color map switch, built with FUNCID_PW_ColopMap_Switch and W_PW_COLORMAP_SWITCH_CMD.
        mPWCMapSwitchPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.ColorMap_Switch),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_ColopMap_Switch),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_COLORMAP_SWITCH_CMD),
                    1);         
        mPWTimeMarkPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.TimeMark),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_TimeMark),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_TIMEMARK_CMD),
                    1);          
        mPWReversePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Reverse),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Reverse),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_REVERSE_CMD),
                    1);                                                          
        mPWColorMapPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.ColorMap),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_ColorMap),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_COLORMAP_CMD),
                    1);
        mPWVolumePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Volume),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Volume),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_VOLUME_CMD),
                    1);
        mPWDRPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.DR),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Dynamic),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_DYNAMIC_CMD),
                    1); 
        mPWTraceRangePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.TraceRange),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_TraceRange),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_TRACERANGE_CMD),
                    1);                                        
        mPWSteerPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Steer),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_STEER_CMD),
                    1);      
        mPWFreqPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.freq),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Freq),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_FREQ_CMD),
                    1);                                                                      
        mPWScalePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Scale),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Scale),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_SCALE_CMD),
                    1);   
        mPWGainPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.gain),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Gain),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_GAIN_CMD),
                    1); 
        // Gate size button; addSubMenu wraps it in mPWGateSizeMenuElem so it can serve as the
        // reinsertion anchor for PW steer.
        mPWGateSizePBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.GateSize),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_GateSize),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_GATESIZE_CMD),
                    1);      
        mPWGatePosPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.GatePos),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_GatePos),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_GATEPOS_CMD),
                    1);                      
        mPWLineNumPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.LineNum),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_LineNum),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_LINENUM_CMD),
                    1);           
        mPWQOPTBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.QOPT),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_QOPT),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_QOPT_CMD),
                    1);  
        mPWPostEffectPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.PostEffect),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_PostEffect),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_POSTEFFECT_CMD),
                    1);   

        // Shares the APower label with the B acoustic power button but uses the PW ids
        // FUNCID_PW_ACSPWR and W_PW_ACSPWR_CMD.
        mPWACSPWRPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.APower),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_ACSPWR),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_ACSPWR_CMD),
                    1);                             
        // PW wall filter is tied to FUNCID_PW_Filter and W_PW_FILTER_CMD rather than a
        // WallFilter-named id.
        mPWWFPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.WallFilter),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_Filter),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_FILTER_CMD),
                    1); 
        mPWAutoCalcPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.AutoCalc),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_AutoCalc),
                    mMyMainActivity.getResources().getInteger(R.integer.W_PW_AUTOCALC_CMD),
                    1);   
        // HFuncButton with 0 in the command id slot; it goes into the PW submenu right after the
        // auto calculation toggle.
        mPWAutoCalcParamBtn=new HFuncButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.AutoCalcParam),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_PW_AutoCalcParam),
                    0,
                    1);                                                                             


        // M gain, the first M entry added by addSubMenu.
        mMGainPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.gain),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_Gain),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_GAIN_CMD),
                    1);
        mMSpeedPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.Speed),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_Speed),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_SPEED_CMD),
                    1);   
        mMDRPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.DR),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_Dynamic),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_DYNAMIC_CMD),
                    1);    
        mMColorMapPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.ColorMap),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_ColorMap),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_COLORMAP_CMD),
                    1);      
        mMPostEffectPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.PostEffect),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_PostEffect),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_POSTEFFECT_CMD),
                    1);                           

        // Labelled from R.array.LR but bound to FUNCID_M_LineCorr and W_M_LINECORR_CMD.
        mMLRPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.LR),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_LineCorr),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_LINECORR_CMD),
                    1);            
        mMTimeMarkPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.TimeMark),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_TimeMark),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_TIME_MARK_CMD),
                    1);                  
        mMLineNumPBtn=new HParamButton(mMyMainActivity,
                    mMyMainActivity.mLanguage._NLS(R.array.LineNum),
                    mMyMainActivity.getResources().getInteger(R.integer.FUNCID_M_LineNum),
                    mMyMainActivity.getResources().getInteger(R.integer.W_M_LINENUM_CMD),
                    1);                                                       

    }
    /**
     * Creates the buttons, wraps each in a new HMenuElem bound to the UnFree tree and attaches it
     * under its mode entry with sub_add. It needs InitMenuItem first, since the parent entries
     * must exist; calling it twice rebuilds the buttons and attaches a second set of entries.
     */
    public void addSubMenu(){
        //添加一级子菜单
        InitSubMenuButton();
        //B模式子菜单
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBDepthPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBGainPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBFreqPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBGrayPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBTgcPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBDRPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBBiopsyBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBPersisPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBTsiPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBEnhancePBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBExpandPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBAPowerPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBFrameCompPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBFocusPBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBLRBtn));
        mMainMenuUnFree.sub_add(mBParaElem, mMainMenuUnFree.new HMenuElem(mBUDBtn));
        
        //C模式子菜单
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCScalePBtn));
        // C submenu: scale, gain, frequency, wall filter, priority and persistence, then steer
        // last.
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCGainPBtn));
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCFreqPBtn));
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCWFPBtn));
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCPriorityPBtn));
        mMainMenuUnFree.sub_add(mCParaElem, mMainMenuUnFree.new HMenuElem(mCPersisPBtn));
        // Built into a field before being added so removeSteerElems can find it; being added last
        // makes it the final C entry.
        mCSteerMenuElem=mMainMenuUnFree.new HMenuElem(mCSteerPBtn);
        mMainMenuUnFree.sub_add(mCParaElem, mCSteerMenuElem);

        //P模式子菜单
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPScalePBtn));
        // P submenu follows the same sequence as C, using the P buttons, with steer again last.
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPGainPBtn));
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPFreqPBtn));
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPWFPBtn));
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPPriorityPBtn));
        mMainMenuUnFree.sub_add(mPParaElem, mMainMenuUnFree.new HMenuElem(mPPersisPBtn));
        // Same pattern as C: the P steer entry is kept and added last so a later append restores
        // its position.
        mPSteerMenuElem=mMainMenuUnFree.new HMenuElem(mPSteerPBtn);
        mMainMenuUnFree.sub_add(mPParaElem, mPSteerMenuElem);

        //PW模式子菜单
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWScalePBtn));
        // PW submenu starts with scale, frequency and gain, then steer, then gate size.
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWFreqPBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWGainPBtn));
        // Steer is added directly before the gate size entry; addSteerElems depends on that
        // adjacency to put it back in the same slot.
        mPWSteerMenuElem=mMainMenuUnFree.new HMenuElem(mPWSteerPBtn);
        mMainMenuUnFree.sub_add(mPWParaElem, mPWSteerMenuElem);

        // Kept as a field so addSteerElems has a fixed entry to insert PW steer in front of.
        mPWGateSizeMenuElem=mMainMenuUnFree.new HMenuElem(mPWGateSizePBtn);
        mMainMenuUnFree.sub_add(mPWParaElem,mPWGateSizeMenuElem);
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWBaseLInePBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWSpeedPBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWWFPBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWQAnglePBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWAnglePBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWReversePBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWVolumePBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWDRPBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWACSPWRPBtn));

        // Auto calculation toggle and its parameter button close the PW submenu.
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWAutoCalcPBtn));
        mMainMenuUnFree.sub_add(mPWParaElem, mMainMenuUnFree.new HMenuElem(mPWAutoCalcParamBtn));
        //M模式子菜单
        mMainMenuUnFree.sub_add(mMParaElem, mMainMenuUnFree.new HMenuElem(mMGainPBtn));
        // M submenu receives gain, speed and dynamic range in that order.
        mMainMenuUnFree.sub_add(mMParaElem, mMainMenuUnFree.new HMenuElem(mMSpeedPBtn));
        mMainMenuUnFree.sub_add(mMParaElem, mMainMenuUnFree.new HMenuElem(mMDRPBtn));
    }



    /**
     * Detaches the C, P and PW steer entries from their mode parents. Each removal runs only when
     * the entry's mParentNode is that parent, so repeated calls skip entries already removed.
     * addSubMenu must have run first, or the null entry fields throw.
     */
    public void removeSteerElems(){
        // == compares object identity, so the entry counts as attached only when its parent is
        // this exact C entry object.
        if(mCSteerMenuElem.mParentNode==mCParaElem){
            mMainMenuUnFree.sub_remove(mCParaElem, mCSteerMenuElem);
        }
        if(mPSteerMenuElem.mParentNode==mPParaElem){
            mMainMenuUnFree.sub_remove(mPParaElem, mPSteerMenuElem);
        }
        if(mPWSteerMenuElem.mParentNode==mPWParaElem){
            mMainMenuUnFree.sub_remove(mPWParaElem, mPWSteerMenuElem);
        }

    }

    /**
     * Reverse of removeSteerElems: each steer entry is put back only when its mParentNode is not
     * its mode parent, so calling this while they are attached changes nothing.
     */
    public void addSteerElems(){
        // sub_add is the same call addSubMenu used to make C steer the last C entry, so appending
        // it again restores that position as long as no other C entry was added since.
        if(mCSteerMenuElem.mParentNode!=mCParaElem){
            mMainMenuUnFree.sub_add(mCParaElem, mCSteerMenuElem);
        }
        // P steer was also last in its submenu, so the plain append restores it the same way.
        if(mPSteerMenuElem.mParentNode!=mPParaElem){
            mMainMenuUnFree.sub_add(mPParaElem, mPSteerMenuElem);
        }
        // PW steer was not last, so sub_add_prev with the gate size entry is used instead of an
        // append.
        if(mPWSteerMenuElem.mParentNode!=mPWParaElem){
            // re-insert steer before the gate size entry
            mMainMenuUnFree.sub_add_prev(mPWSteerMenuElem, mPWGateSizeMenuElem);
        }
    }

    /**
     * Fills the shared main view with the UnFree tree's root buttons, each full width and one
     * computed item height tall. The first root sets the text size used by all others; an empty
     * tree leaves the view empty.
     */
    public void LayoutMainMenuUnFree(){
        // Computed once so every item gets the same height; see calMenuHeight for the derivation.
        int elemHeight=calMenuHeight();
        // Needed because Android's ViewGroup.addView throws IllegalStateException for a child that
        // already has a parent; it also removes the Free tree's buttons, which live in the same
        // view.
        mMyMainActivity.mParamsConfigFragment.mMainMenuView.removeAllViews();
        // GetRootFirst starts the walk over root entries that the loop below continues with
        // GetNext; a null here means no roots.
        HBtnMenu.HMenuElem elem=mMainMenuUnFree.GetRootFirst();
        float defaultSize;
        if(elem!=null){
            LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, elemHeight);
            // Left 0, top 1, right 2 and bottom 1 px, leaving thin gaps between stacked items.
            layoutParam.setMargins(0, 1, 2, 1);
            // Read before any size is set, so it is the first button's current text size in
            // pixels.
            defaultSize=elem.mElemButton.getTextSize();
            elem.mElemButton.setLayoutParams(layoutParam);
            // Keeps the larger of the current size and a quarter of the item height: with a height
            // of 301 px and a current 42 px, 42 is below 75.25 so 75.25 px is used.
            defaultSize=defaultSize>=elemHeight*ratio?defaultSize:elemHeight*ratio;
            // getTextSize reports pixels, so the value goes back with COMPLEX_UNIT_PX; the
            // one-argument setTextSize would read it as sp and scale it by density again.
            elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
            elem.mElemButton.setPadding(0,0,0,0);
            // Only this layout resets the root button colors; LayoutMainMenuFree leaves them as
            // they are.
            elem.mElemButton.setDefalutColor();
            mMyMainActivity.mParamsConfigFragment.mMainMenuView.addView(elem.mElemButton);
            elem.mElemButton.getId();

            // GetNext takes no argument, so the walk continues from the position started by
            // GetRootFirst; each later root gets a new LayoutParams object rather than sharing the
            // first one.
            for(elem=mMainMenuUnFree.GetNext(); elem!=null; elem=mMainMenuUnFree.GetNext()){
                LinearLayout.LayoutParams layoutParam1=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, elemHeight);
                layoutParam1.setMargins(0, 1, 2, 1);
                elem.mElemButton.setLayoutParams(layoutParam1);
                // Uses the first button's resulting size, not this button's own, so all roots show
                // text at one size.
                elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
                elem.mElemButton.setPadding(0,0,0,0);
                elem.mElemButton.setDefalutColor();
                mMyMainActivity.mParamsConfigFragment.mMainMenuView.addView(elem.mElemButton);
            }
        }
    }

    /**
     * Same steps as LayoutMainMenuUnFree for the Free tree, with two differences: bottom margins
     * of 2 px instead of 1 and no setDefalutColor call.
     */
    public void LayoutMainMenuFree(){
        int elemHeight=calMenuHeight();
        // Also clears the UnFree buttons from the shared view before the Free ones are added.
        mMyMainActivity.mParamsConfigFragment.mMainMenuView.removeAllViews();
        HBtnMenu.HMenuElem elem=mMainMenuFree.GetRootFirst();
        float defaultSize;
        if(elem!=null){
            LinearLayout.LayoutParams layoutParam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, elemHeight);
            // Bottom margin is 2 px here against 1 px in the UnFree layout.
            layoutParam.setMargins(0, 1, 2, 2);
            defaultSize=elem.mElemButton.getTextSize();
            elem.mElemButton.setLayoutParams(layoutParam);
            // Same rule as the UnFree layout: the text is never smaller than ratio times the item
            // height.
            defaultSize=defaultSize>=elemHeight*ratio?defaultSize:elemHeight*ratio;
            elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
            elem.mElemButton.setPadding(0,0,0,0);
            mMyMainActivity.mParamsConfigFragment.mMainMenuView.addView(elem.mElemButton);
            elem.mElemButton.getId();

            // Continues the walk from GetRootFirst through the remaining Free roots.
            for(elem=mMainMenuFree.GetNext(); elem!=null; elem=mMainMenuFree.GetNext()){
                LinearLayout.LayoutParams layoutParam1=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, elemHeight);
                layoutParam1.setMargins(0, 1, 2, 2);

                elem.mElemButton.setLayoutParams(layoutParam1);
                elem.mElemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
                elem.mElemButton.setPadding(0,0,0,0);
                mMyMainActivity.mParamsConfigFragment.mMainMenuView.addView(elem.mElemButton);
            }
        }
    }

    /**
     * Takes 95 percent of the screen height, subtracts 105 dp converted to pixels and divides by
     * five. With a 1920 px height at density 3: 19*1920/20 = 1824, tophigh = 315, 1824 - 315 =
     * 1509, 1509/5 = 301 px per item.
     */
    protected int calMenuHeight(){
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the display's metrics into metric; heightPixels is the only value the result uses.
        mMyMainActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);

        int screenWidth = metric.widthPixels;  // 屏幕宽度（像素）
        int screenHeight = metric.heightPixels;  // 屏幕高度（像素）
        float density = metric.density;  // 屏幕密度
        int densityDpi = metric.densityDpi;  // 屏幕密度DPI
        // Converts 105 dp to pixels with dip2px, so the reserved top space keeps the same physical
        // size across densities.
        int tophigh= MainMenu.dip2px(mMyMainActivity, 105) ;
        // Multiplying by 19 before dividing by 20 lets integer division truncate once instead of
        // on the smaller intermediate value.
        int menuHeight=19*screenHeight/20-tophigh;
        // Integer division by five makes each item a fifth of the space left, so five items fill
        // it; the remainder, 4 px in the 1509 px example, is dropped.
        menuHeight=menuHeight/5;
        return menuHeight;

    }
    /**
     * Converts dp to pixels using the density of the context's resources; adding 0.5 before the
     * int cast rounds to nearest for positive values, so 105 dp at density 2.75 gives 288.75 + 0.5
     * = 289.25, stored as 289.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 300 px at density 2.75 gives 109.09 + 0.5 =
     * 109.59, returned as 109 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
