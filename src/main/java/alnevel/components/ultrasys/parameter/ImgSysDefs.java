/*
 * Compile-time constants shared by the imaging parameter classes: lengths of option tables,
 * minimum, maximum and step values for gain and dynamic range, and a few system-wide physical
 * values. MDspPara and MScanPara use them to size their tables and set their limits. PIDPara uses
 * them to size its per-depth and Doppler arrays. Where a count sits next to a min/max/step triple,
 * the count must equal (max - min) / step + 1, because the tables are filled by stepping from the
 * minimum.
 */
package alnevel.components.ultrasys.parameter;

public class ImgSysDefs {

    public final static int   SYS_SAMP_CLOCK       = 40000000;

    /**
     * 1540 m/s is the conventional average speed of sound in soft tissue.
     */
    public final static float SYS_SOUND_SPEED      = 1540.0f;

    /**
     * Speed levels are 1-based from 1 to 3. MScanPara also uses MDE_SPEED_UPLIMIT as the length of
     * its speed table, so the upper limit and the table size cannot be changed apart.
     */
    public final static int   MDE_SPEED_LOLIMIT    = 1;

    public final static int   MDE_SPEED_UPLIMIT    = 3;

    public final static int[] MDERealSpeed         = { 4, 8, 16 };

    /**
     * PIDPara sizes mBSSR, mPwGain and mPwSoundGain from this, giving one entry per depth level.
     */
    public final static int   DEPTH_NUM            = 31;

    public final static int   TSI_NUM              = 4;

    /**
     * Matches the B dynamic range triple below: (120 - 30) / 5 + 1 = 19.
     */
    public final static int   B_DYNAMIC_NUM        = 19;

    /**
     * Matches the C dynamic range triple below: (70 - 10) / 5 + 1 = 13.
     */
    public final static int   C_DYNAMIC_NUM        = 13;

    /**
     * MDynamic fills exactly this many entries from M_DYNAMIC_MIN_VALUE in steps of
     * M_DYNAMIC_STEP_VALUE: (120 - 30) / 5 + 1 = 19. Changing the min, max or step without this
     * count breaks the table.
     */
    public final static int   M_DYNAMIC_NUM        = 19;

    public final static int   C_PRIORITY_NUM       = 11;

    public final static int   M_DYNAMIC_MIN_VALUE  = 30;

    public final static int   M_DYNAMIC_MAX_VALUE  = 120;

    public final static int   C_DYNAMIC_MIN_VALUE  = 10;

    public final static int   C_DYNAMIC_MAX_VALUE  = 70;

    public final static int   B_DYNAMIC_MIN_VALUE  = 30;

    public final static int   B_DYNAMIC_MAX_VALUE  = 120;

    public final static int   M_DYNAMIC_STEP_VALUE = 5;

    public final static int   C_DYNAMIC_STEP_VALUE = 5;

    public final static int   B_DYNAMIC_STEP_VALUE = 5;

    public final static int   M_GAIN_MIN_VALUE     = 62;

    /**
     * MGain scales its table so that the last entry equals this value. It does not use the gain
     * minimum or step.
     */
    public final static int   M_GAIN_MAX_VALUE     = 100;

    public final static int   M_GAIN_STEP_VALUE    = 2;

    public final static int   B_GREY_NUM           = 18;

    public final static int   C_WALLFILTER_NUM     = 8;

    public final static int   C_FREQ_NUM           = 2;

    public final static int   PW_FREQ_NUM          = 2;

    public final static int   B_ENHANCE_NUM        = 5;

    public final static int   B_POWER_NUM          = 16;

    /**
     * MLineCorre uses this as both its table length and its index range 0..4.
     */
    public final static int   M_LINECORRE_NUM      = 5;

    public final static int   B_BASE_FREQ_NUM      = 3;                     // B基波频率数

    public final static int   B_THI_FREQ_NUM       = 3;                     // B组织谐波频率数

    public final static int   C_GAIN_NUM           = 50;                    // C增益条数

    public final static int   B_GAIN_NUM           = 54;                    // B增益条数

    /**
     * Sizes MGain's table and sets its highest index to 53. The value is also the divisor base in
     * the gain formula (54 - 1 = 53).
     */
    public final static int   BM_Gain_MAX_VALUE    = 54;                    // BM模式增益值最大值

    public final static int   PW_SCALE_NUM         = 30;                    // PW freq刻度尺条数

    public final static int   C_SCALE_NUM          = 30;                    // C freq刻度尺条数

    public final static int   C_BASELINE_NUM       = 17;                    // C基线数

    public final static int   C_COLORMAP_NUM       = 6;                     // C彩图数

    public final static int   P_COLORMAP_NUM       = 4;                     // P彩图数

    public final static int   C_FRAMECORRE_NUM     = 5;

    public final static int   C_STEER_NUM          = 3;

    public final static int   B_STEER_NUM          = 3;

    public final static int   B_FOCUS_NUM          = 13;

    public final static int   B_FRAMECORRE_NUM     = 8;

    public final static int   PW_STEER_NUM         = 3;

    public final static int   PW_ANGLE_NUM         = 161;

    public final static int   PW_GATESIZE_LEVEL_NUM = 12;                   // PW门深

    public final static int   PW_QANGLE_NUM        = 3;

    public final static int   PW_STEER_LEVEL_STEP  = 2;                     // Steer角度步进

    /**
     * The steer range is symmetric about zero: with a step of 2, the upper limit is 2 and the
     * lower limit is -2.
     */
    public final static int   PW_STEER_LEVEL_UPLIMIT  = PW_STEER_LEVEL_STEP; // 最大角度

    // 最小角度
    public final static int   PW_STEER_LEVEL_LOLIMIT  = -1 * PW_STEER_LEVEL_STEP;

    public final static int   DOT_PER_LINE         = 480;                   // 每行占的最大取样点书

    public final static int   DOP_GAIN_LEVEL       = 31;

    public final static int   DOP_CHARTTICK_LEVEL  = 6;

    public final static int   DOP_TRACE_THRESH_LEVEL = 6;

    public final static int   DOP_CHARTCMP_LEVEL     = 4;

    public final static int   D_TRACE_SMOOTH_LEVEL_NUM = 5;

    /**
     * Sizes PIDPara's wall-filter frequency array and the number of rows in its wall-filter
     * coefficient table.
     */
    public final static int   DOP_WALLFILTER_LEVEL   = 7;

    /**
     * Sizes PIDPara's mDSoundGain array.
     */
    public final static int   DOP_SOUND_GAIN_LEVEL   = 7;

    public final static int   D_BASELINE_LEVEL_NUM   = 9;

    public final static int   PW_RESOLUTION_LEVEL    = 4;

    public final static int   MAX_DOT_PERLINE      = 512;

}
