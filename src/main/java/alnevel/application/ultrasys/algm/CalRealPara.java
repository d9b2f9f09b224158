/*
 * Geometry and scale formulas for ultrasound imaging: reference distances and radii for B, C and D
 * mode lines, per-line angle spacing for B mode, an M-mode zoom factor, and conversion between
 * color-mode scale levels and PRF. The only state is the two scale bounds fixed in the
 * constructor, which the PRF conversions pass to GetCScaleValue. Results are either returned or
 * written into element 0 of a caller-supplied array, which must have at least one element. Angles
 * go through StrictMath trigonometry and so are in radians.
 */
package alnevel.application.ultrasys.algm;

public class CalRealPara 
{
	/**
	 * Upper bound of the color scale range; level 29 maps to this value divided by 100.
	 */
	final float CSCALE_MAX_DEFAULT;
	final float CSCALE_MIN_DEFAULT;
	
	public CalRealPara()
	{
		CSCALE_MIN_DEFAULT = 5.f;
		CSCALE_MAX_DEFAULT = 100.0f;		
	}
	
	/**================================================================
	 功能描述：B模式0度线参考距离计算
	 ================================================================*/
	public void CalRefDist_B(int Element_Number,float Element_Pitch,float DeflectAngle_B,float Probe_Radius,float Expand_angle,
							 boolean expand_scan,float[] B_RefDist,float Disp_Depth,int Probe_Type)
	{
		double B_RefDist_Delta=0;	
		if(!expand_scan)
		{
			// Depth is capped at 100 here but floored at 100 in the expanded branch; the term
			// grows as sin²θ/cosθ, so it is 0 with no deflection and grows without bound as θ
			// nears π/2.
			B_RefDist_Delta   = StrictMath.min(100.f, Disp_Depth) * StrictMath.sin(DeflectAngle_B)*StrictMath.sin(DeflectAngle_B) / StrictMath.cos(DeflectAngle_B);
			// Half the array aperture projected by the deflection, e.g. 128 elements × 0.3 pitch /
			// 2 × sin 0.1 ≈ 1.92, plus the depth term.
			B_RefDist[0] = StrictMath.abs(Element_Number * Element_Pitch / 2 * (float)StrictMath.sin(-DeflectAngle_B)) + (float)B_RefDist_Delta;
		}
		else{
			B_RefDist_Delta   = StrictMath.max(100.f, Disp_Depth) * StrictMath.sin(DeflectAngle_B)*StrictMath.sin(DeflectAngle_B) / StrictMath.cos(DeflectAngle_B);
			B_RefDist[0] = (float)StrictMath.abs(Element_Number * Element_Pitch / 2 * StrictMath.sin(-DeflectAngle_B)) + (float)B_RefDist_Delta; 
			// Scales by the sine of half the expanded angle minus the half-angle the aperture
			// subtends at the probe radius.
			B_RefDist[0] *= (float) StrictMath.sin( Expand_angle/2 - StrictMath.atan((Element_Number * Element_Pitch / 2)/Probe_Radius) );
			switch(Probe_Type) {
			case 1: //微凸
			{
				B_RefDist[0]=StrictMath.abs(B_RefDist[0]);
			}
				break;
				
			default:
				// Probe types other than 1 use twice the magnitude; type 1 uses the magnitude as
				// is.
				B_RefDist[0]=2*StrictMath.abs(B_RefDist[0]);
			}
			}
	}
	
	/**================================================================
	 功能描述：C and D模式0度线参考距离计算
	 ================================================================*/
	public void CalRefDist_CD(short Element_Number,float Element_Pitch,float C_SteerAngle,float Probe_Radius,float Expand_angle,
							  boolean Is_ExpandScan,float[] C_RefDist)
	{	
		if(!Is_ExpandScan)
			C_RefDist[0] = (float)StrictMath.abs(Element_Number * Element_Pitch / 2 * StrictMath.sin(-C_SteerAngle));
		else
		{
			// Same aperture projection as the B-mode case but without any depth term.
			C_RefDist[0] = (float)StrictMath.abs(Element_Number * Element_Pitch / 2 * StrictMath.sin(-C_SteerAngle));
			C_RefDist[0] *= (float)StrictMath.sin( Expand_angle/2 - (float)StrictMath.atan((Element_Number * Element_Pitch / 2)/Probe_Radius) ) ;
		}
	}
	
	/**================================================================
	 功能描述：校准代码，通用代码，用于其他接口
	 ================================================================*/
	
	public void CalRefRadius(int probe_type,
			float elem_pitch, int elem_num, float radius, float max_rev_line_num, 
			int  max_scan_range,boolean expand_scan, float expand_angle,
			float RefDist, float [] RefRadius)
	{
		// Angle subtended by the scan range: arc length (range × pitch) divided by the radius.
		final float Theta = max_scan_range * elem_pitch / radius;//覆盖的角度
			switch(probe_type) {
			case 1: //微凸
			{
				if(!expand_scan)
					RefRadius[0] = radius - RefDist ;//无延迟与PW同中心下边沿
				else
				{
					double areaSqrtSin = StrictMath.sin(expand_angle / 2.0 - Theta / 2.0);
					// Equals radius × (1 − sin((α−Θ)/2)/sin(α/2)) − RefDist; when Θ is 0 the ratio
					// is 1 and the result is just −RefDist.
					RefRadius[0] = (float)(radius*(1.0 - areaSqrtSin/StrictMath.sin(0.5 * (expand_angle)))
					 - RefDist);
				}
			}
			break;
			
			default:
				if(!expand_scan)
						RefRadius[0] = 0 ;//无延迟与PW同中心下边沿
				else
					RefRadius[0] =elem_num*elem_pitch/2.0f/(float)StrictMath.tan(expand_angle/2) - RefDist;		
			} //end of switch

	}
	void CalRefRadius(int probe_type,
			float elem_pitch, int elem_num, float radius, float max_rev_line_num, 
			int  max_scan_range,boolean expand_scan, float expand_angle,float cardiac_expand,
			float RefDist, float [] RefRadius)
	{
		final float Theta = max_scan_range * elem_pitch / radius;//覆盖的角度
			switch(probe_type) {
			case 1: //微凸
			{
				if(!expand_scan)
					RefRadius[0] = radius - RefDist ;//无延迟与PW同中心下边沿
				else
				{
					//右心单延深两种位置
					float areaSqrtSin=1.0f;
					if(cardiac_expand>0&&expand_angle>0){
					    // Scales the convex expanded radius by cardiac_expand/expand_angle, only
					    // when both are positive; otherwise the factor stays 1 and the result
					    // matches the public overload.
					    areaSqrtSin = cardiac_expand/expand_angle;
					}
					RefRadius[0] = (float)(areaSqrtSin*radius*(1.0 - StrictMath.sin(expand_angle / 2.0 - Theta / 2.0)/StrictMath.sin(0.5 * (expand_angle)))- RefDist);
				}
			}
			break;
			
			default:
				if(!expand_scan)
						RefRadius[0] = 0 ;//无延迟与PW同中心下边沿
				else
					RefRadius[0] =(float)(elem_num*elem_pitch/2.0f/(StrictMath.tan(expand_angle/2)) - RefDist);	
			} //end of switch

	}
	
	/**================================================================
	 功能描述：双线偏移及扫查角的计算，用于Tint时线间角的计算
	 ================================================================*/
	void CalTRxDeltaAngle_B(int Probe_Type,
		int Element_Number, float Element_Pitch, float Probe_Radius, float max_rev_line_num, 
		int Max_scan_range, boolean Is_ExpandScan, float Expand_angle,
		float[] shift_angle, float Disp_Depth, float DeflectAngle_B, float[] delta_angle)
	{
		float steering_angle = 0;
		float steering_delta_angle = 0;

		switch(Probe_Type)
		{
		// Cases 0 and 2 carry the same formulas.
		case 0:
			if(Is_ExpandScan)
			{
				// Steering shrinks with the probe radius relative to depth, e.g. |θ| = 0.2, depth
				// 100, radius 50 gives 0.2 × 100/150 × 1.2 = 0.16, then is capped at |θ|.
				steering_angle = (float) (	StrictMath.abs(DeflectAngle_B) * Disp_Depth / (Disp_Depth + Probe_Radius) *1.2);
													steering_angle = StrictMath.min(steering_angle, StrictMath.abs(DeflectAngle_B) );	
													// max_rev_line_num must differ from 2, or this
													// divides by zero; e.g. 1.0 rad over 130 lines gives
													// 1/128 per line.
													delta_angle[0] = Expand_angle / (max_rev_line_num - 2.f);
													steering_delta_angle = steering_angle / (max_rev_line_num - 1.f);
			}
			else
			{
				steering_angle = (float) (	StrictMath.min(Disp_Depth, 100.f) * StrictMath.abs(StrictMath.sin(DeflectAngle_B)) );
				delta_angle[0] = Max_scan_range * Element_Pitch / (max_rev_line_num - 2.f);
				steering_delta_angle = steering_angle / (max_rev_line_num - 1.f);
			}
			break;
		case 1:
									steering_angle = (float) (	StrictMath.abs(DeflectAngle_B) * Disp_Depth / (Disp_Depth + Probe_Radius) *1.2);
									steering_angle = StrictMath.min(steering_angle, StrictMath.abs(DeflectAngle_B) );
									if(Is_ExpandScan)
									{	
										delta_angle[0] = Expand_angle / (max_rev_line_num - 2.f);
										steering_delta_angle = steering_angle / (max_rev_line_num - 1.f);
									}
									else
									{
										delta_angle[0] = Max_scan_range/(max_rev_line_num - 2.f)* (Element_Pitch/ Probe_Radius);
									   // The divisor subtracts the whole number of lines per
									   // element, e.g. 256 lines on 128 elements gives 256 − 2 =
									   // 254.
									   steering_delta_angle =(float)( steering_angle / (max_rev_line_num-StrictMath.floor(max_rev_line_num/Element_Number)));
									}
									
									break;
		case 2:
									if(Is_ExpandScan)
									{
										steering_angle = (float) (	StrictMath.abs(DeflectAngle_B) * Disp_Depth / (Disp_Depth + Probe_Radius) *1.2); 
										steering_angle = StrictMath.min(steering_angle, StrictMath.abs(DeflectAngle_B) );
										delta_angle[0] = Expand_angle / (max_rev_line_num - 2.f);
										steering_delta_angle = steering_angle / (max_rev_line_num - 1.f);
									}
									else
									{
										steering_angle = (float) (	StrictMath.min(Disp_Depth, 100.f) * StrictMath.abs(StrictMath.sin(DeflectAngle_B)) );
										delta_angle[0] = Max_scan_range * Element_Pitch / (max_rev_line_num - 2.f);
										steering_delta_angle = steering_angle / (max_rev_line_num - 1.f);
									}
									break;
									
		default:
			break;
		}

		// Per-line steering increment is added to the base spacing; in the default case both stay
		// at their initial values, so delta_angle[0] is unchanged and shift_angle becomes zero.
		delta_angle[0] += steering_delta_angle;
		if(DeflectAngle_B < 0)
							shift_angle[0] = -steering_angle / 2;
						else
							shift_angle[0] = steering_angle / 2;	
	}

	/**================================================================
	 功能描述：校准代码，通用代码
	 ================================================================*/
	public float CalMZoomScale(float fSampPointGap, float fImgCR, float fTopDepth, float fDepth, float fBDispLineGap, int nBTotalDispLineNum) 
	{
		// Derived radius: sample gap times the ratio, less the top depth.
		float  probe_radius = fSampPointGap * fImgCR - fTopDepth;
	
		// Ratio of 10 × depth to itself plus the radial sag at half the total line span; with zero
		// line gap the cosine is 1 and the scale is exactly 1.
		float  fModeZoomScale = (10.0f * fDepth) / (10.0f * fDepth + (1.0f - (float)StrictMath.cos(fBDispLineGap * nBTotalDispLineNum / 2.0f)) * probe_radius);

		return  fModeZoomScale;
	}
	
	/*================================================================
	 功能描述：C模式Scale等级值转换为scale值
	 输入参数：Scale等级值
	 ================================================================*/
	public float GetCScaleValue(int level,float scale_min,float scale_max)
	{
		// Thirty levels (0–29) spaced evenly in log10 between min and max, e.g. 5 and 100 give a
		// step of log10(20)/29.
		float dif = (float) ( (StrictMath.log10(scale_max) - StrictMath.log10(scale_min)) / 29 );
		// Level 0 gives min/100 (0.05 for the defaults) and level 29 gives max/100 (1.0).
		return (float) (StrictMath.pow(10,level*dif+StrictMath.log10(scale_min))/100 ) ;
		}

	/**================================================================
	 功能描述：C模式scale等级值转换为PRF值
	 输入参数：Scale等级值
	 ================================================================*/
	float CalcCPrf(int scale_level, float tx_frq, float tsi_speed)
	{
		float scale_value = GetCScaleValue(scale_level, CSCALE_MIN_DEFAULT, CSCALE_MAX_DEFAULT);
		// Multiplies the scale value by 4 × transmit frequency and divides by the speed.
		float c_prf = (4.f * tx_frq * scale_value) / tsi_speed;
		return c_prf;
	}
	
	/*================================================================
	 功能描述：C模式PRF值转换为scale等级值
	 ================================================================*/
	 int GetCScaleLowLevel(float CPrf, float frq, float tsi_speed)
	{
		int level = 0;
		// Inverts the CalcCPrf formula to recover the scale value for this PRF.
		float CScaleValue = (tsi_speed *CPrf) / (4.f * frq);
		// Scans from the top level down so the first hit is the highest level not above the
		// target; if none qualifies, level stays 0.
		for(int i = 29; i >= 0; i--)
		{
			if(GetCScaleValue(i,CSCALE_MIN_DEFAULT,CSCALE_MAX_DEFAULT) <= CScaleValue)
			{
				level = i;
				break;
			}
		}
		return level;
	}
}
