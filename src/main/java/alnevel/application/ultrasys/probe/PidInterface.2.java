package alnevel.application.ultrasys.probe;

/**
 * Holds two 256-entry lookup tables of packed colour ints, one for velocity and one for power.
 * GlobalParaInit fills them, but nothing here allocates them, so the owner must assign both arrays
 * before calling it.
 */
public class PidInterface {
    /**
     * After GlobalParaInit, entry i holds the literal written at index 255-i below, with the alpha
     * byte set. Index 0 is 0xFFFCF300, index 127 is 0xFF000000 and index 255 is 0xFF43F2FD.
     */
    public int[] mVelColorMap;
    /**
     * Unlike the velocity table, entry i keeps the literal written at index i below, with the
     * alpha byte set.
     */
    public int[] mPowerColorMap;

    // setup velocity colour map
    public void GlobalParaInit() {
        // Both arrays need at least 256 slots. A null array throws NullPointerException and a
        // shorter one throws ArrayIndexOutOfBoundsException partway through, leaving a table half
        // filled. Slots past 255 are never touched. Every call rewrites every entry from the
        // literals, so calling it again gives the same result.
        mVelColorMap[0] = 0x43F2FD;
        mVelColorMap[1] = 0x43EFFD;
        mVelColorMap[2] = 0x43EDFD;
        mVelColorMap[3] = 0x44ECFD;
        mVelColorMap[4] = 0x44EAFD;
        mVelColorMap[5] = 0x45E7FD;
        mVelColorMap[6] = 0x45E5FD;
        mVelColorMap[7] = 0x45E3FD;
        mVelColorMap[8] = 0x45E1FD;
        mVelColorMap[9] = 0x46DFFD;
        mVelColorMap[10] = 0x46DDFD;
        mVelColorMap[11] = 0x46DBFD;
        mVelColorMap[12] = 0x46D9FD;
        mVelColorMap[13] = 0x46D7FD;
        mVelColorMap[14] = 0x47D6FD;
        mVelColorMap[15] = 0x47D4FD;
        mVelColorMap[16] = 0x47D3FD;
        mVelColorMap[17] = 0x47D0FD;
        mVelColorMap[18] = 0x47CEFD;
        mVelColorMap[19] = 0x47CCFD;
        mVelColorMap[20] = 0x48CAFD;
        mVelColorMap[21] = 0x49C7FD;
        mVelColorMap[22] = 0x49C5FD;
        mVelColorMap[23] = 0x49C3FD;
        mVelColorMap[24] = 0x49C1FD;
        mVelColorMap[25] = 0x4AC0FD;
        mVelColorMap[26] = 0x4ABEFD;
        mVelColorMap[27] = 0x4ABDFE;
        mVelColorMap[28] = 0x4ABAFE;
        mVelColorMap[29] = 0x4AB8FD;
        mVelColorMap[30] = 0x4AB6FD;
        mVelColorMap[31] = 0x4BB4FD;
        mVelColorMap[32] = 0x4BB3FD;
        mVelColorMap[33] = 0x4BB1FD;
        mVelColorMap[34] = 0x4CAFFE;
        mVelColorMap[35] = 0x4BADFE;
        mVelColorMap[36] = 0x4AAAFE;
        mVelColorMap[37] = 0x49A8FE;
        mVelColorMap[38] = 0x48A7FD;
        mVelColorMap[39] = 0x47A4FC;
        mVelColorMap[40] = 0x46A2FD;
        mVelColorMap[41] = 0x46A0FD;
        mVelColorMap[42] = 0x459FFD;
        mVelColorMap[43] = 0x439DFD;
        mVelColorMap[44] = 0x429CFD;
        mVelColorMap[45] = 0x419AFC;
        mVelColorMap[46] = 0x4198FD;
        mVelColorMap[47] = 0x4095FE;
        mVelColorMap[48] = 0x3F93FE;
        mVelColorMap[49] = 0x3E92FD;
        mVelColorMap[50] = 0x3E8FFD;
        mVelColorMap[51] = 0x3D8DFE;
        mVelColorMap[52] = 0x3C8BFE;
        mVelColorMap[53] = 0x3B8AFE;
        mVelColorMap[54] = 0x3988FE;
        mVelColorMap[55] = 0x3887FE;
        mVelColorMap[56] = 0x3785FD;
        mVelColorMap[57] = 0x3783FD;
        mVelColorMap[58] = 0x3680FC;
        mVelColorMap[59] = 0x357DFC;
        mVelColorMap[60] = 0x347CFD;
        mVelColorMap[61] = 0x337AFD;
        mVelColorMap[62] = 0x3378FD;
        mVelColorMap[63] = 0x3276FD;
        mVelColorMap[64] = 0x3175FD;
        mVelColorMap[65] = 0x2F73FD;
        mVelColorMap[66] = 0x2F72FD;
        mVelColorMap[67] = 0x2E70FD;
        mVelColorMap[68] = 0x2E6EFD;
        mVelColorMap[69] = 0x2D6CFE;
        mVelColorMap[70] = 0x2C69FE;
        mVelColorMap[71] = 0x2B67FD;
        mVelColorMap[72] = 0x2A63FC;
        mVelColorMap[73] = 0x2860FB;
        mVelColorMap[74] = 0x265DF9;
        mVelColorMap[75] = 0x255BF9;
        mVelColorMap[76] = 0x2458F8;
        mVelColorMap[77] = 0x2356F8;
        mVelColorMap[78] = 0x2153F7;
        mVelColorMap[79] = 0x2050F7;
        mVelColorMap[80] = 0x1F4DF6;
        mVelColorMap[81] = 0x1E4AF5;
        mVelColorMap[82] = 0x1C47F4;
        mVelColorMap[83] = 0x1A43F4;
        mVelColorMap[84] = 0x1941F4;
        mVelColorMap[85] = 0x173FF3;
        mVelColorMap[86] = 0x163CF2;
        mVelColorMap[87] = 0x1539F0;
        mVelColorMap[88] = 0x1435EF;
        mVelColorMap[89] = 0x1332EE;
        mVelColorMap[90] = 0x1230EE;
        mVelColorMap[91] = 0x102DED;
        mVelColorMap[92] = 0x0F2AED;
        mVelColorMap[93] = 0x0E28EC;
        mVelColorMap[94] = 0x0D25EB;
        mVelColorMap[95] = 0x0B22EB;
        mVelColorMap[96] = 0x091FEB;
        mVelColorMap[97] = 0x081CE9;
        mVelColorMap[98] = 0x0719E8;
        mVelColorMap[99] = 0x0616E7;
        mVelColorMap[100] = 0x0414E7;
        mVelColorMap[101] = 0x0312E7;
        mVelColorMap[102] = 0x010FE6;
        mVelColorMap[103] = 0x000CE5;
        mVelColorMap[104] = 0x0009E5;
        mVelColorMap[105] = 0x0006E4;
        mVelColorMap[106] = 0x0006DE;
        mVelColorMap[107] = 0x0006D8;
        mVelColorMap[108] = 0x0006D3;
        mVelColorMap[109] = 0x0005CD;
        mVelColorMap[110] = 0x0005C8;
        mVelColorMap[111] = 0x0004C3;
        mVelColorMap[112] = 0x0004BD;
        mVelColorMap[113] = 0x0005B8;
        mVelColorMap[114] = 0x0005B2;
        mVelColorMap[115] = 0x0004AD;
        mVelColorMap[116] = 0x0003A7;
        mVelColorMap[117] = 0x0004A2;
        mVelColorMap[118] = 0x00049C;
        mVelColorMap[119] = 0x000497;
        mVelColorMap[120] = 0x000392;
        mVelColorMap[121] = 0x00038D;
        mVelColorMap[122] = 0x000388;
        mVelColorMap[123] = 0x000383;
        mVelColorMap[124] = 0x00027E;
        mVelColorMap[125] = 0x000178;
        mVelColorMap[126] = 0x000173;
        mVelColorMap[127] = 0x000168;
        // This zero entry sits at the midpoint of the written order, but after the reversal it
        // ends up at index 127, not 128. Code that looks up the centre colour must use the
        // reversed position.
        mVelColorMap[128] = 0x000000;
        mVelColorMap[129] = 0x530200;
        mVelColorMap[130] = 0x570200;
        mVelColorMap[131] = 0x5A0300;
        mVelColorMap[132] = 0x5D0400;
        mVelColorMap[133] = 0x610400;
        mVelColorMap[134] = 0x650400;
        mVelColorMap[135] = 0x6A0400;
        mVelColorMap[136] = 0x6D0500;
        mVelColorMap[137] = 0x710500;
        mVelColorMap[138] = 0x750600;
        mVelColorMap[139] = 0x790600;
        mVelColorMap[140] = 0x7D0600;
        mVelColorMap[141] = 0x810600;
        mVelColorMap[142] = 0x840600;
        mVelColorMap[143] = 0x880700;
        mVelColorMap[144] = 0x8C0700;
        mVelColorMap[145] = 0x900800;
        mVelColorMap[146] = 0x940800;
        mVelColorMap[147] = 0x970800;
        mVelColorMap[148] = 0x9A0700;
        mVelColorMap[149] = 0x9F0800;
        mVelColorMap[150] = 0xA40800;
        mVelColorMap[151] = 0xA80800;
        mVelColorMap[152] = 0xAD0900;
        mVelColorMap[153] = 0xAF0A00;
        mVelColorMap[154] = 0xB10D00;
        mVelColorMap[155] = 0xB30F00;
        mVelColorMap[156] = 0xB41100;
        mVelColorMap[157] = 0xB61300;
        mVelColorMap[158] = 0xB71400;
        mVelColorMap[159] = 0xB91600;
        mVelColorMap[160] = 0xBC1900;
        mVelColorMap[161] = 0xBE1B00;
        mVelColorMap[162] = 0xC01D00;
        mVelColorMap[163] = 0xC21F00;
        mVelColorMap[164] = 0xC32000;
        mVelColorMap[165] = 0xC42200;
        mVelColorMap[166] = 0xC62400;
        mVelColorMap[167] = 0xC82700;
        mVelColorMap[168] = 0xCA2900;
        mVelColorMap[169] = 0xCC2B00;
        mVelColorMap[170] = 0xCD2C00;
        mVelColorMap[171] = 0xCF2F00;
        mVelColorMap[172] = 0xD13100;
        mVelColorMap[173] = 0xD33300;
        mVelColorMap[174] = 0xD53500;
        mVelColorMap[175] = 0xD63700;
        mVelColorMap[176] = 0xD83800;
        mVelColorMap[177] = 0xDA3A00;
        mVelColorMap[178] = 0xDC3C00;
        mVelColorMap[179] = 0xDE3F00;
        mVelColorMap[180] = 0xE04100;
        mVelColorMap[181] = 0xE14200;
        mVelColorMap[182] = 0xE34500;
        mVelColorMap[183] = 0xE54700;
        mVelColorMap[184] = 0xE74900;
        mVelColorMap[185] = 0xE94B00;
        mVelColorMap[186] = 0xEA4E00;
        mVelColorMap[187] = 0xEC5000;
        mVelColorMap[188] = 0xED5200;
        mVelColorMap[189] = 0xEE5400;
        mVelColorMap[190] = 0xEE5600;
        mVelColorMap[191] = 0xEF5901;
        mVelColorMap[192] = 0xEF5B02;
        mVelColorMap[193] = 0xF05D04;
        mVelColorMap[194] = 0xF15F05;
        mVelColorMap[195] = 0xF16106;
        mVelColorMap[196] = 0xF26407;
        mVelColorMap[197] = 0xF26608;
        mVelColorMap[198] = 0xF26809;
        mVelColorMap[199] = 0xF26B0B;
        mVelColorMap[200] = 0xF36D0C;
        mVelColorMap[201] = 0xF3700D;
        mVelColorMap[202] = 0xF4720E;
        mVelColorMap[203] = 0xF4730E;
        mVelColorMap[204] = 0xF57610;
        mVelColorMap[205] = 0xF57912;
        mVelColorMap[206] = 0xF67B12;
        mVelColorMap[207] = 0xF77D13;
        mVelColorMap[208] = 0xF77F14;
        mVelColorMap[209] = 0xF88215;
        mVelColorMap[210] = 0xF88416;
        mVelColorMap[211] = 0xF88617;
        mVelColorMap[212] = 0xF88818;
        mVelColorMap[213] = 0xF98B1A;
        mVelColorMap[214] = 0xF98D1B;
        mVelColorMap[215] = 0xFA8F1C;
        mVelColorMap[216] = 0xFA911C;
        mVelColorMap[217] = 0xFA931E;
        mVelColorMap[218] = 0xFB9620;
        mVelColorMap[219] = 0xFB9920;
        mVelColorMap[220] = 0xFB9B21;
        mVelColorMap[221] = 0xFC9E22;
        mVelColorMap[222] = 0xFDA024;
        mVelColorMap[223] = 0xFEA326;
        mVelColorMap[224] = 0xFDA524;
        mVelColorMap[225] = 0xFDA623;
        mVelColorMap[226] = 0xFDAA21;
        mVelColorMap[227] = 0xFCAD1F;
        mVelColorMap[228] = 0xFCAF1E;
        mVelColorMap[229] = 0xFCB11D;
        mVelColorMap[230] = 0xFCB41C;
        mVelColorMap[231] = 0xFCB71C;
        mVelColorMap[232] = 0xFCB91B;
        mVelColorMap[233] = 0xFDBB1A;
        mVelColorMap[234] = 0xFDBE19;
        mVelColorMap[235] = 0xFDC117;
        mVelColorMap[236] = 0xFDC315;
        mVelColorMap[237] = 0xFDC614;
        mVelColorMap[238] = 0xFCC913;
        mVelColorMap[239] = 0xFCCB12;
        mVelColorMap[240] = 0xFCCD10;
        mVelColorMap[241] = 0xFCD00F;
        mVelColorMap[242] = 0xFCD30D;
        mVelColorMap[243] = 0xFCD50C;
        mVelColorMap[244] = 0xFDD80C;
        mVelColorMap[245] = 0xFDDA0C;
        mVelColorMap[246] = 0xFDDD0A;
        mVelColorMap[247] = 0xFDDF08;
        mVelColorMap[248] = 0xFDE207;
        mVelColorMap[249] = 0xFDE406;
        mVelColorMap[250] = 0xFDE605;
        mVelColorMap[251] = 0xFDE904;
        mVelColorMap[252] = 0xFDEC03;
        mVelColorMap[253] = 0xFCEF01;
        mVelColorMap[254] = 0xFCF100;
        // The reversal loop moves this last literal to index 0 and moves the first literal,
        // 0x43F2FD, to index 255.
        mVelColorMap[255] = 0xFCF300;

        // reverse the velocity table and make every entry opaque
        for( int i = 0; i < 128; i++ )
        {
            // The loop stops at 128 so each pair (i, 255-i) is swapped exactly once. Running it to
            // 256 would swap every pair back and undo the reversal. For example, i = 0 exchanges
            // slots 0 and 255, and i = 127 exchanges slots 127 and 128, so the swaps cover all 256
            // slots with no overlap.
            int Temp = mVelColorMap[i];
            // Alpha is OR-ed in as the values move, so no separate pass is needed for this table.
            // Because every literal has a zero top byte, the OR equals adding 0xFF000000. The
            // stored int becomes negative; for example, 0xFCF300 becomes 0xFFFCF300.
            mVelColorMap[i] = 0xff000000 | mVelColorMap[255-i];
            // Temp still holds the original lower-half value, so the upper slot receives it before
            // any alpha is applied. Writing mVelColorMap[i] here instead would copy the already
            // swapped value and lose the original.
            mVelColorMap[255-i] = 0xff000000 | Temp;
        }

        // setup power colour map
        mPowerColorMap[0] = 0x320000;
        // This table is not reversed. Literal k is the final colour at index k, once the alpha
        // byte is added by the loop after the table. The values rise steadily from 0x320000 to
        // 0xFFFF00. Repeated entries such as 115 and 116, or the groups of three from 235 onward,
        // are intentional duplicates and are written as they stand.
        mPowerColorMap[1] = 0x330000;
        mPowerColorMap[2] = 0x340000;
        mPowerColorMap[3] = 0x360000;
        mPowerColorMap[4] = 0x370000;
        mPowerColorMap[5] = 0x380000;
        mPowerColorMap[6] = 0x390000;
        mPowerColorMap[7] = 0x3A0000;
        mPowerColorMap[8] = 0x3C0000;
        mPowerColorMap[9] = 0x3D0000;
        mPowerColorMap[10] = 0x3E0000;
        mPowerColorMap[11] = 0x3F0000;
        mPowerColorMap[12] = 0x410000;
        mPowerColorMap[13] = 0x420000;
        mPowerColorMap[14] = 0x430000;
        mPowerColorMap[15] = 0x440000;
        mPowerColorMap[16] = 0x450000;
        mPowerColorMap[17] = 0x470000;
        mPowerColorMap[18] = 0x480000;
        mPowerColorMap[19] = 0x490000;
        mPowerColorMap[20] = 0x4A0000;
        mPowerColorMap[21] = 0x4C0000;
        mPowerColorMap[22] = 0x4D0000;
        mPowerColorMap[23] = 0x4E0000;
        mPowerColorMap[24] = 0x500000;
        mPowerColorMap[25] = 0x510000;
        mPowerColorMap[26] = 0x520000;
        mPowerColorMap[27] = 0x540000;
        mPowerColorMap[28] = 0x550000;
        mPowerColorMap[29] = 0x560000;
        mPowerColorMap[30] = 0x580000;
        mPowerColorMap[31] = 0x590000;
        mPowerColorMap[32] = 0x5A0000;
        mPowerColorMap[33] = 0x5C0100;
        mPowerColorMap[34] = 0x5D0100;
        mPowerColorMap[35] = 0x5E0100;
        mPowerColorMap[36] = 0x600100;
        mPowerColorMap[37] = 0x610100;
        mPowerColorMap[38] = 0x620100;
        mPowerColorMap[39] = 0x640100;
        mPowerColorMap[40] = 0x650100;
        mPowerColorMap[41] = 0x660100;
        mPowerColorMap[42] = 0x670200;
        mPowerColorMap[43] = 0x690200;
        mPowerColorMap[44] = 0x6A0200;
        mPowerColorMap[45] = 0x6B0300;
        mPowerColorMap[46] = 0x6D0300;
        mPowerColorMap[47] = 0x6E0300;
        mPowerColorMap[48] = 0x700300;
        mPowerColorMap[49] = 0x710400;
        mPowerColorMap[50] = 0x730400;
        mPowerColorMap[51] = 0x740400;
        mPowerColorMap[52] = 0x750500;
        mPowerColorMap[53] = 0x770500;
        mPowerColorMap[54] = 0x780500;
        mPowerColorMap[55] = 0x7A0600;
        mPowerColorMap[56] = 0x7B0600;
        mPowerColorMap[57] = 0x7D0700;
        mPowerColorMap[58] = 0x7E0700;
        mPowerColorMap[59] = 0x7F0700;
        mPowerColorMap[60] = 0x810800;
        mPowerColorMap[61] = 0x820800;
        mPowerColorMap[62] = 0x840900;
        mPowerColorMap[63] = 0x850900;
        mPowerColorMap[64] = 0x870900;
        mPowerColorMap[65] = 0x880A00;
        mPowerColorMap[66] = 0x890A00;
        mPowerColorMap[67] = 0x8B0B00;
        mPowerColorMap[68] = 0x8C0B00;
        mPowerColorMap[69] = 0x8E0C00;
        mPowerColorMap[70] = 0x8F0C00;
        mPowerColorMap[71] = 0x910D00;
        mPowerColorMap[72] = 0x920D00;
        mPowerColorMap[73] = 0x930E00;
        mPowerColorMap[74] = 0x950E00;
        mPowerColorMap[75] = 0x960F00;
        mPowerColorMap[76] = 0x980F00;
        mPowerColorMap[77] = 0x991000;
        mPowerColorMap[78] = 0x9B1000;
        mPowerColorMap[79] = 0x9C1100;
        mPowerColorMap[80] = 0x9D1100;
        mPowerColorMap[81] = 0x9E1200;
        mPowerColorMap[82] = 0xA01200;
        mPowerColorMap[83] = 0xA11300;
        mPowerColorMap[84] = 0xA21400;
        mPowerColorMap[85] = 0xA31400;
        mPowerColorMap[86] = 0xA41500;
        mPowerColorMap[87] = 0xA61600;
        mPowerColorMap[88] = 0xA71600;
        mPowerColorMap[89] = 0xA81700;
        mPowerColorMap[90] = 0xA91800;
        mPowerColorMap[91] = 0xAB1900;
        mPowerColorMap[92] = 0xAC1900;
        mPowerColorMap[93] = 0xAD1A00;
        mPowerColorMap[94] = 0xAE1B00;
        mPowerColorMap[95] = 0xAF1B00;
        mPowerColorMap[96] = 0xB11C00;
        mPowerColorMap[97] = 0xB21D00;
        mPowerColorMap[98] = 0xB31E00;
        mPowerColorMap[99] = 0xB41E00;
        mPowerColorMap[100] = 0xB61F00;
        mPowerColorMap[101] = 0xB72000;
        mPowerColorMap[102] = 0xB82100;
        mPowerColorMap[103] = 0xB92200;
        mPowerColorMap[104] = 0xBB2200;
        mPowerColorMap[105] = 0xBC2300;
        mPowerColorMap[106] = 0xBD2400;
        mPowerColorMap[107] = 0xBE2500;
        mPowerColorMap[108] = 0xBF2600;
        mPowerColorMap[109] = 0xC12700;
        mPowerColorMap[110] = 0xC22800;
        mPowerColorMap[111] = 0xC32800;
        mPowerColorMap[112] = 0xC42900;
        mPowerColorMap[113] = 0xC62A00;
        mPowerColorMap[114] = 0xC62B00;
        mPowerColorMap[115] = 0xC72C00;
        mPowerColorMap[116] = 0xC72C00;
        mPowerColorMap[117] = 0xC82D00;
        mPowerColorMap[118] = 0xC82E00;
        mPowerColorMap[119] = 0xC92F00;
        mPowerColorMap[120] = 0xC93000;
        mPowerColorMap[121] = 0xCA3000;
        mPowerColorMap[122] = 0xCA3100;
        mPowerColorMap[123] = 0xCB3200;
        mPowerColorMap[124] = 0xCB3300;
        mPowerColorMap[125] = 0xCC3400;
        mPowerColorMap[126] = 0xCC3400;
        mPowerColorMap[127] = 0xCD3500;
        mPowerColorMap[128] = 0xCD3700;
        mPowerColorMap[129] = 0xCE3800;
        mPowerColorMap[130] = 0xCE3A00;
        mPowerColorMap[131] = 0xCF3B00;
        mPowerColorMap[132] = 0xCF3D00;
        mPowerColorMap[133] = 0xD03E00;
        mPowerColorMap[134] = 0xD04000;
        mPowerColorMap[135] = 0xD14100;
        mPowerColorMap[136] = 0xD14300;
        mPowerColorMap[137] = 0xD24400;
        mPowerColorMap[138] = 0xD24600;
        mPowerColorMap[139] = 0xD34700;
        mPowerColorMap[140] = 0xD34900;
        mPowerColorMap[141] = 0xD44A00;
        mPowerColorMap[142] = 0xD44C00;
        mPowerColorMap[143] = 0xD54E00;
        mPowerColorMap[144] = 0xD54F00;
        mPowerColorMap[145] = 0xD65100;
        mPowerColorMap[146] = 0xD65200;
        mPowerColorMap[147] = 0xD75400;
        mPowerColorMap[148] = 0xD75500;
        mPowerColorMap[149] = 0xD85700;
        mPowerColorMap[150] = 0xD85900;
        mPowerColorMap[151] = 0xD95A00;
        mPowerColorMap[152] = 0xD95C00;
        mPowerColorMap[153] = 0xDA5E00;
        mPowerColorMap[154] = 0xDA5F00;
        mPowerColorMap[155] = 0xDB6100;
        mPowerColorMap[156] = 0xDB6300;
        mPowerColorMap[157] = 0xDC6400;
        mPowerColorMap[158] = 0xDC6600;
        mPowerColorMap[159] = 0xDD6800;
        mPowerColorMap[160] = 0xDD6900;
        mPowerColorMap[161] = 0xDE6B00;
        mPowerColorMap[162] = 0xDE6D00;
        mPowerColorMap[163] = 0xDF6E00;
        mPowerColorMap[164] = 0xDF7000;
        mPowerColorMap[165] = 0xE07200;
        mPowerColorMap[166] = 0xE07300;
        mPowerColorMap[167] = 0xE17500;
        mPowerColorMap[168] = 0xE17700;
        mPowerColorMap[169] = 0xE27900;
        mPowerColorMap[170] = 0xE27A00;
        mPowerColorMap[171] = 0xE37C00;
        mPowerColorMap[172] = 0xE37E00;
        mPowerColorMap[173] = 0xE48000;
        mPowerColorMap[174] = 0xE48100;
        mPowerColorMap[175] = 0xE58300;
        mPowerColorMap[176] = 0xE58500;
        mPowerColorMap[177] = 0xE58600;
        mPowerColorMap[178] = 0xE68800;
        mPowerColorMap[179] = 0xE68A00;
        mPowerColorMap[180] = 0xE68C00;
        mPowerColorMap[181] = 0xE78D00;
        mPowerColorMap[182] = 0xE78F00;
        mPowerColorMap[183] = 0xE79100;
        mPowerColorMap[184] = 0xE89300;
        mPowerColorMap[185] = 0xE89500;
        mPowerColorMap[186] = 0xE89700;
        mPowerColorMap[187] = 0xE99900;
        mPowerColorMap[188] = 0xE99B00;
        mPowerColorMap[189] = 0xE99D00;
        mPowerColorMap[190] = 0xEA9F00;
        mPowerColorMap[191] = 0xEAA100;
        mPowerColorMap[192] = 0xEAA300;
        mPowerColorMap[193] = 0xEBA500;
        mPowerColorMap[194] = 0xEBA700;
        mPowerColorMap[195] = 0xEBA900;
        mPowerColorMap[196] = 0xECAB00;
        mPowerColorMap[197] = 0xECAC00;
        mPowerColorMap[198] = 0xECAE00;
        mPowerColorMap[199] = 0xEDB000;
        mPowerColorMap[200] = 0xEDB200;
        mPowerColorMap[201] = 0xEDB400;
        mPowerColorMap[202] = 0xEEB600;
        mPowerColorMap[203] = 0xEEB800;
        mPowerColorMap[204] = 0xEEBB00;
        mPowerColorMap[205] = 0xEFBD00;
        mPowerColorMap[206] = 0xEFBF00;
        mPowerColorMap[207] = 0xEFC100;
        mPowerColorMap[208] = 0xF0C300;
        mPowerColorMap[209] = 0xF0C500;
        mPowerColorMap[210] = 0xF0C700;
        mPowerColorMap[211] = 0xF1C900;
        mPowerColorMap[212] = 0xF1CB00;
        mPowerColorMap[213] = 0xF1CD00;
        mPowerColorMap[214] = 0xF2CF00;
        mPowerColorMap[215] = 0xF2D100;
        mPowerColorMap[216] = 0xF2D400;
        mPowerColorMap[217] = 0xF3D600;
        mPowerColorMap[218] = 0xF3D800;
        mPowerColorMap[219] = 0xF3DA00;
        mPowerColorMap[220] = 0xF4DC00;
        mPowerColorMap[221] = 0xF4DE00;
        mPowerColorMap[222] = 0xF4E000;
        mPowerColorMap[223] = 0xF5E200;
        mPowerColorMap[224] = 0xF5E500;
        mPowerColorMap[225] = 0xF5E700;
        mPowerColorMap[226] = 0xF6E900;
        mPowerColorMap[227] = 0xF6EB00;
        mPowerColorMap[228] = 0xF6ED00;
        mPowerColorMap[229] = 0xF7EF00;
        mPowerColorMap[230] = 0xF7F200;
        mPowerColorMap[231] = 0xF7F400;
        mPowerColorMap[232] = 0xF8F600;
        mPowerColorMap[233] = 0xF8F800;
        mPowerColorMap[234] = 0xF8F800;
        mPowerColorMap[235] = 0xF9F900;
        mPowerColorMap[236] = 0xF9F900;
        mPowerColorMap[237] = 0xF9F900;
        mPowerColorMap[238] = 0xFAFA00;
        mPowerColorMap[239] = 0xFAFA00;
        mPowerColorMap[240] = 0xFAFA00;
        mPowerColorMap[241] = 0xFBFB00;
        mPowerColorMap[242] = 0xFBFB00;
        mPowerColorMap[243] = 0xFBFB00;
        mPowerColorMap[244] = 0xFCFC00;
        mPowerColorMap[245] = 0xFCFC00;
        mPowerColorMap[246] = 0xFCFC00;
        mPowerColorMap[247] = 0xFDFD00;
        mPowerColorMap[248] = 0xFDFD00;
        mPowerColorMap[249] = 0xFDFD00;
        mPowerColorMap[250] = 0xFEFE00;
        mPowerColorMap[251] = 0xFEFE00;
        mPowerColorMap[252] = 0xFEFE00;
        mPowerColorMap[253] = 0xFFFF00;
        mPowerColorMap[254] = 0xFFFF00;
        mPowerColorMap[255] = 0xFFFF00;

        // The power table gets its alpha in a separate pass because it is never swapped. The bound
        // of 256 must match the number of literals written above. Any entry outside this range
        // would keep a zero top byte.
        for( int i = 0; i < 256; i++ )
        {
            // OR-ing instead of assigning keeps the low 24 bits. For example, 0x320000 becomes
            // 0xFF320000. Running the pass twice changes nothing.
            mPowerColorMap[i] |= 0xFF000000;
        }
    }
}
