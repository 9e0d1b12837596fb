package com.telvirio.pay.type;

public final class R {
    private R(){

    }

    /**
     * @description 动画
     */
    @SuppressWarnings("unused")
    public static final class anim {
        private anim(){}
        public static int bk_loading_anim = 2130771982;
    }

    /**
     * @description 颜色
     */
    @SuppressWarnings("unused")
    public static final class color {
        private color(){

        }
        public static int bk_ColorPrimary = 2131099702;

        public static int bk_background = 2131099703;

        public static int bk_black_000000 = 2131099704;

        public static int bk_blue_007cf1 = 2131099705;

        public static int bk_blue_3c92ff = 2131099706;

        public static int bk_font_black = 2131099707;

        public static int bk_font_black_0d = 2131099708;

        public static int bk_font_black_96 = 2131099709;

        public static int bk_font_orange = 2131099710;

        public static int bk_font_orange_98 = 2131099711;

        public static int bk_font_red = 2131099712;

        public static int bk_font_somber = 2131099713;

        public static int bk_font_text_50525e = 2131099714;

        public static int bk_font_text_5f5d5d = 2131099715;

        public static int bk_font_text_757474 = 2131099716;

        public static int bk_font_text_787878 = 2131099717;

        public static int bk_font_title_2c2c2c = 2131099718;

        public static int bk_font_title_5a5a5f = 2131099719;

        public static int bk_font_title_ff424243 = 2131099720;

        public static int bk_font_white = 2131099721;

        public static int bk_fontgrey_black = 2131099722;

        public static int bk_grey_969696 = 2131099723;

        public static int bk_grey_bg = 2131099724;

        public static int bk_grey_black = 2131099725;

        public static int bk_grey_e1dfdf = 2131099726;

        public static int bk_main_color = 2131099727;

        public static int bk_notice_text = 2131099728;

        public static int bk_other = 2131099729;

        public static int bk_platform_transparent_background = 2131099730;

        public static int bk_realname_blue = 2131099731;

        public static int bk_transparent = 2131099732;

        public static int bk_transparent_background = 2131099733;

        public static int bk_white_ffffff = 2131099734;

    }

    /**
     * @description 尺寸
     */
    @SuppressWarnings("unused")
    public static final class dimen {
        private dimen(){

        }
        public static int bk_default_font_size = 2131165276;

        public static int bk_default_right_space = 2131165277;

        public static int bk_default_size = 2131165278;

        public static int bk_edittext_new = 2131165279;

        public static int bk_edittext_root = 2131165280;

        public static int bk_edittext_root_land = 2131165281;

        public static int bk_font_mid = 2131165282;

        public static int bk_font_title = 2131165283;

        public static int bk_login_btn_size = 2131165284;

        public static int bk_login_type_size = 2131165285;

        public static int bk_main_login_line = 2131165286;

        public static int bk_min_font_size = 2131165287;

        public static int bk_pay_total = 2131165288;

        public static int bk_reg_10 = 2131165289;

        public static int bk_text_font_size_10 = 2131165290;

        public static int bk_text_font_size_10_3 = 2131165291;

        public static int bk_text_font_size_10_6 = 2131165292;

        public static int bk_text_font_size_11 = 2131165293;

        public static int bk_text_font_size_11_3 = 2131165294;

        public static int bk_text_font_size_11_6 = 2131165295;

        public static int bk_text_font_size_12 = 2131165296;

        public static int bk_text_font_size_12_3 = 2131165297;

        public static int bk_text_font_size_12_6 = 2131165298;

        public static int bk_text_font_size_13 = 2131165299;

        public static int bk_text_font_size_13_3 = 2131165300;

        public static int bk_text_font_size_13_6 = 2131165301;

        public static int bk_text_font_size_14 = 2131165302;

        public static int bk_text_font_size_14_3 = 2131165303;

        public static int bk_text_font_size_14_6 = 2131165304;

        public static int bk_text_font_size_15 = 2131165305;

        public static int bk_text_font_size_15_3 = 2131165306;

        public static int bk_text_font_size_15_6 = 2131165307;

        public static int bk_text_font_size_16 = 2131165308;

        public static int bk_text_font_size_16_3 = 2131165309;

        public static int bk_text_font_size_16_6 = 2131165310;

        public static int bk_text_font_size_17 = 2131165311;

        public static int bk_text_font_size_17_3 = 2131165312;

        public static int bk_text_font_size_17_6 = 2131165313;

        public static int bk_text_font_size_18 = 2131165314;

        public static int bk_text_font_size_18_3 = 2131165315;

        public static int bk_text_font_size_18_6 = 2131165316;

        public static int bk_text_font_size_19 = 2131165317;

        public static int bk_text_font_size_19_3 = 2131165318;

        public static int bk_text_font_size_19_6 = 2131165319;

        public static int bk_text_font_size_20 = 2131165320;

        public static int bk_text_font_size_20_3 = 2131165321;

        public static int bk_text_font_size_20_6 = 2131165322;

        public static int bk_text_font_size_21 = 2131165323;

        public static int bk_text_font_size_21_3 = 2131165324;

        public static int bk_text_font_size_21_6 = 2131165325;

        public static int bk_text_font_size_22 = 2131165326;

        public static int bk_text_font_size_22_3 = 2131165327;

        public static int bk_text_font_size_22_6 = 2131165328;

        public static int bk_text_font_size_23 = 2131165329;

        public static int bk_text_font_size_23_3 = 2131165330;

        public static int bk_text_font_size_23_6 = 2131165331;

        public static int bk_text_font_size_24 = 2131165332;

        public static int bk_text_font_size_24_3 = 2131165333;

        public static int bk_text_font_size_24_6 = 2131165334;

        public static int bk_text_font_size_25 = 2131165335;

        public static int bk_text_font_size_25_3 = 2131165336;

        public static int bk_text_font_size_25_6 = 2131165337;

        public static int bk_text_font_size_26 = 2131165338;

        public static int bk_text_font_size_26_3 = 2131165339;

        public static int bk_text_font_size_26_6 = 2131165340;

        public static int bk_text_font_size_27 = 2131165341;

        public static int bk_text_font_size_27_3 = 2131165342;

        public static int bk_text_font_size_27_6 = 2131165343;

        public static int bk_text_font_size_28 = 2131165344;

        public static int bk_text_font_size_28_3 = 2131165345;

        public static int bk_text_font_size_28_6 = 2131165346;

        public static int bk_text_font_size_29 = 2131165347;

        public static int bk_text_font_size_29_3 = 2131165348;

        public static int bk_text_font_size_29_6 = 2131165349;

        public static int bk_text_font_size_30 = 2131165350;

        public static int bk_text_font_size_30_3 = 2131165351;

        public static int bk_text_font_size_30_6 = 2131165352;

        public static int bk_text_font_size_31 = 2131165353;

        public static int bk_text_font_size_31_3 = 2131165354;

        public static int bk_text_font_size_31_6 = 2131165355;

        public static int bk_text_font_size_32 = 2131165356;

        public static int bk_text_font_size_32_3 = 2131165357;

        public static int bk_text_font_size_32_6 = 2131165358;

        public static int bk_text_font_size_33 = 2131165359;

        public static int bk_text_font_size_33_3 = 2131165360;

        public static int bk_text_font_size_33_6 = 2131165361;

        public static int bk_text_font_size_34 = 2131165362;

        public static int bk_text_font_size_34_3 = 2131165363;

        public static int bk_text_font_size_34_6 = 2131165364;

        public static int bk_text_font_size_35 = 2131165365;

        public static int bk_text_font_size_35_3 = 2131165366;

        public static int bk_text_font_size_35_6 = 2131165367;

        public static int bk_text_font_size_36 = 2131165368;

        public static int bk_text_font_size_36_3 = 2131165369;

        public static int bk_text_font_size_36_6 = 2131165370;

        public static int bk_text_font_size_37 = 2131165371;

        public static int bk_text_font_size_37_3 = 2131165372;

        public static int bk_text_font_size_37_6 = 2131165373;

        public static int bk_text_font_size_38 = 2131165374;

        public static int bk_text_font_size_38_3 = 2131165375;

        public static int bk_text_font_size_38_6 = 2131165376;

        public static int bk_text_font_size_39 = 2131165377;

        public static int bk_text_font_size_39_3 = 2131165378;

        public static int bk_text_font_size_39_6 = 2131165379;

        public static int bk_text_font_size_40 = 2131165380;

        public static int bk_text_font_size_40_3 = 2131165381;

        public static int bk_text_font_size_40_6 = 2131165382;

        public static int bk_text_font_size_41 = 2131165383;

        public static int bk_text_font_size_41_3 = 2131165384;

        public static int bk_text_font_size_41_6 = 2131165385;

        public static int bk_text_font_size_42 = 2131165386;

        public static int bk_text_font_size_42_3 = 2131165387;

        public static int bk_text_font_size_42_6 = 2131165388;

        public static int bk_text_font_size_43 = 2131165389;

        public static int bk_text_font_size_43_3 = 2131165390;

        public static int bk_text_font_size_43_6 = 2131165391;

        public static int bk_text_font_size_44 = 2131165392;

        public static int bk_text_font_size_44_3 = 2131165393;

        public static int bk_text_font_size_44_6 = 2131165394;

        public static int bk_text_font_size_45 = 2131165395;

        public static int bk_text_font_size_45_3 = 2131165396;

        public static int bk_text_font_size_45_6 = 2131165397;

        public static int bk_text_font_size_46 = 2131165398;

        public static int bk_text_font_size_46_3 = 2131165399;

        public static int bk_text_font_size_46_6 = 2131165400;

        public static int bk_text_font_size_47 = 2131165401;

        public static int bk_text_font_size_47_3 = 2131165402;

        public static int bk_text_font_size_47_6 = 2131165403;

        public static int bk_text_font_size_48 = 2131165404;

        public static int bk_text_font_size_48_3 = 2131165405;

        public static int bk_text_font_size_48_6 = 2131165406;

        public static int bk_text_font_size_49 = 2131165407;

        public static int bk_text_font_size_49_3 = 2131165408;

        public static int bk_text_font_size_49_6 = 2131165409;

        public static int bk_text_font_size_50 = 2131165410;

        public static int bk_text_font_size_50_5 = 2131165411;

        public static int bk_text_font_size_51 = 2131165412;

        public static int bk_text_font_size_51_5 = 2131165413;

        public static int bk_text_font_size_52 = 2131165414;

        public static int bk_text_font_size_52_5 = 2131165415;

        public static int bk_text_font_size_53 = 2131165416;

        public static int bk_text_font_size_53_5 = 2131165417;

        public static int bk_text_font_size_54 = 2131165418;

        public static int bk_text_font_size_54_5 = 2131165419;

        public static int bk_text_font_size_55 = 2131165420;

        public static int bk_text_font_size_55_5 = 2131165421;

        public static int bk_text_font_size_56 = 2131165422;

        public static int bk_text_font_size_56_5 = 2131165423;

        public static int bk_text_font_size_57 = 2131165424;

        public static int bk_text_font_size_57_5 = 2131165425;

        public static int bk_text_font_size_58 = 2131165426;

        public static int bk_text_font_size_58_5 = 2131165427;

        public static int bk_text_font_size_59 = 2131165428;

        public static int bk_text_font_size_59_5 = 2131165429;

        public static int bk_text_font_size_60 = 2131165430;

        public static int bk_text_font_size_60_5 = 2131165431;

        public static int bk_text_font_size_61 = 2131165432;

        public static int bk_text_font_size_61_5 = 2131165433;

        public static int bk_text_font_size_62 = 2131165434;

        public static int bk_text_font_size_62_5 = 2131165435;

        public static int bk_text_font_size_63 = 2131165436;

        public static int bk_text_font_size_63_5 = 2131165437;

        public static int bk_text_font_size_64 = 2131165438;

        public static int bk_text_font_size_64_5 = 2131165439;

        public static int bk_text_font_size_65 = 2131165440;

        public static int bk_text_font_size_65_5 = 2131165441;

        public static int bk_text_font_size_66 = 2131165442;

        public static int bk_text_font_size_66_5 = 2131165443;

        public static int bk_text_font_size_67 = 2131165444;

        public static int bk_text_font_size_67_5 = 2131165445;

        public static int bk_text_font_size_68 = 2131165446;

        public static int bk_text_font_size_68_5 = 2131165447;

        public static int bk_text_font_size_69 = 2131165448;

        public static int bk_text_font_size_69_5 = 2131165449;

        public static int bk_text_font_size_70 = 2131165450;

        public static int bk_text_font_size_70_5 = 2131165451;

        public static int bk_text_font_size_71 = 2131165452;

        public static int bk_text_font_size_71_5 = 2131165453;

        public static int bk_text_font_size_72 = 2131165454;

        public static int bk_text_font_size_72_5 = 2131165455;

        public static int bk_text_font_size_73 = 2131165456;

        public static int bk_text_font_size_73_5 = 2131165457;

        public static int bk_text_font_size_74 = 2131165458;

        public static int bk_text_font_size_74_5 = 2131165459;

        public static int bk_text_font_size_75 = 2131165460;

        public static int bk_text_font_size_8 = 2131165461;

        public static int bk_text_font_size_8_3 = 2131165462;

        public static int bk_text_font_size_8_6 = 2131165463;

        public static int bk_text_font_size_9 = 2131165464;

        public static int bk_text_font_size_9_3 = 2131165465;

        public static int bk_text_font_size_9_6 = 2131165466;

        public static int bk_tiitle_default_font_size = 2131165467;

        public static int bk_view_dimen_0_5 = 2131165468;

        public static int bk_view_dimen_1 = 2131165469;

        public static int bk_view_dimen_10 = 2131165470;

        public static int bk_view_dimen_100 = 2131165471;

        public static int bk_view_dimen_100_5 = 2131165472;

        public static int bk_view_dimen_101 = 2131165473;

        public static int bk_view_dimen_101_5 = 2131165474;

        public static int bk_view_dimen_102 = 2131165475;

        public static int bk_view_dimen_102_5 = 2131165476;

        public static int bk_view_dimen_103 = 2131165477;

        public static int bk_view_dimen_103_5 = 2131165478;

        public static int bk_view_dimen_104 = 2131165479;

        public static int bk_view_dimen_104_5 = 2131165480;

        public static int bk_view_dimen_105 = 2131165481;

        public static int bk_view_dimen_105_5 = 2131165482;

        public static int bk_view_dimen_106 = 2131165483;

        public static int bk_view_dimen_106_5 = 2131165484;

        public static int bk_view_dimen_107 = 2131165485;

        public static int bk_view_dimen_107_5 = 2131165486;

        public static int bk_view_dimen_108 = 2131165487;

        public static int bk_view_dimen_108_5 = 2131165488;

        public static int bk_view_dimen_109 = 2131165489;

        public static int bk_view_dimen_109_5 = 2131165490;

        public static int bk_view_dimen_10_5 = 2131165491;

        public static int bk_view_dimen_11 = 2131165492;

        public static int bk_view_dimen_110 = 2131165493;

        public static int bk_view_dimen_110_5 = 2131165494;

        public static int bk_view_dimen_111 = 2131165495;

        public static int bk_view_dimen_111_5 = 2131165496;

        public static int bk_view_dimen_112 = 2131165497;

        public static int bk_view_dimen_112_5 = 2131165498;

        public static int bk_view_dimen_113 = 2131165499;

        public static int bk_view_dimen_113_5 = 2131165500;

        public static int bk_view_dimen_114 = 2131165501;

        public static int bk_view_dimen_114_5 = 2131165502;

        public static int bk_view_dimen_115 = 2131165503;

        public static int bk_view_dimen_115_5 = 2131165504;

        public static int bk_view_dimen_116 = 2131165505;

        public static int bk_view_dimen_116_5 = 2131165506;

        public static int bk_view_dimen_117 = 2131165507;

        public static int bk_view_dimen_117_5 = 2131165508;

        public static int bk_view_dimen_118 = 2131165509;

        public static int bk_view_dimen_118_5 = 2131165510;

        public static int bk_view_dimen_119 = 2131165511;

        public static int bk_view_dimen_119_5 = 2131165512;

        public static int bk_view_dimen_11_5 = 2131165513;

        public static int bk_view_dimen_12 = 2131165514;

        public static int bk_view_dimen_120 = 2131165515;

        public static int bk_view_dimen_120_5 = 2131165516;

        public static int bk_view_dimen_121 = 2131165517;

        public static int bk_view_dimen_121_5 = 2131165518;

        public static int bk_view_dimen_122 = 2131165519;

        public static int bk_view_dimen_122_5 = 2131165520;

        public static int bk_view_dimen_123 = 2131165521;

        public static int bk_view_dimen_123_5 = 2131165522;

        public static int bk_view_dimen_124 = 2131165523;

        public static int bk_view_dimen_124_5 = 2131165524;

        public static int bk_view_dimen_125 = 2131165525;

        public static int bk_view_dimen_125_5 = 2131165526;

        public static int bk_view_dimen_126 = 2131165527;

        public static int bk_view_dimen_126_5 = 2131165528;

        public static int bk_view_dimen_127 = 2131165529;

        public static int bk_view_dimen_127_5 = 2131165530;

        public static int bk_view_dimen_128 = 2131165531;

        public static int bk_view_dimen_128_5 = 2131165532;

        public static int bk_view_dimen_129 = 2131165533;

        public static int bk_view_dimen_129_5 = 2131165534;

        public static int bk_view_dimen_12_5 = 2131165535;

        public static int bk_view_dimen_13 = 2131165536;

        public static int bk_view_dimen_130 = 2131165537;

        public static int bk_view_dimen_130_5 = 2131165538;

        public static int bk_view_dimen_131 = 2131165539;

        public static int bk_view_dimen_131_5 = 2131165540;

        public static int bk_view_dimen_132 = 2131165541;

        public static int bk_view_dimen_132_5 = 2131165542;

        public static int bk_view_dimen_133 = 2131165543;

        public static int bk_view_dimen_133_5 = 2131165544;

        public static int bk_view_dimen_134 = 2131165545;

        public static int bk_view_dimen_134_5 = 2131165546;

        public static int bk_view_dimen_135 = 2131165547;

        public static int bk_view_dimen_135_5 = 2131165548;

        public static int bk_view_dimen_136 = 2131165549;

        public static int bk_view_dimen_136_5 = 2131165550;

        public static int bk_view_dimen_137 = 2131165551;

        public static int bk_view_dimen_137_5 = 2131165552;

        public static int bk_view_dimen_138 = 2131165553;

        public static int bk_view_dimen_138_5 = 2131165554;

        public static int bk_view_dimen_139 = 2131165555;

        public static int bk_view_dimen_139_5 = 2131165556;

        public static int bk_view_dimen_13_5 = 2131165557;

        public static int bk_view_dimen_14 = 2131165558;

        public static int bk_view_dimen_140 = 2131165559;

        public static int bk_view_dimen_140_5 = 2131165560;

        public static int bk_view_dimen_141 = 2131165561;

        public static int bk_view_dimen_141_5 = 2131165562;

        public static int bk_view_dimen_142 = 2131165563;

        public static int bk_view_dimen_142_5 = 2131165564;

        public static int bk_view_dimen_143 = 2131165565;

        public static int bk_view_dimen_143_5 = 2131165566;

        public static int bk_view_dimen_144 = 2131165567;

        public static int bk_view_dimen_144_5 = 2131165568;

        public static int bk_view_dimen_145 = 2131165569;

        public static int bk_view_dimen_145_5 = 2131165570;

        public static int bk_view_dimen_146 = 2131165571;

        public static int bk_view_dimen_146_5 = 2131165572;

        public static int bk_view_dimen_147 = 2131165573;

        public static int bk_view_dimen_147_5 = 2131165574;

        public static int bk_view_dimen_148 = 2131165575;

        public static int bk_view_dimen_148_5 = 2131165576;

        public static int bk_view_dimen_149 = 2131165577;

        public static int bk_view_dimen_149_5 = 2131165578;

        public static int bk_view_dimen_14_5 = 2131165579;

        public static int bk_view_dimen_15 = 2131165580;

        public static int bk_view_dimen_150 = 2131165581;

        public static int bk_view_dimen_150_5 = 2131165582;

        public static int bk_view_dimen_151 = 2131165583;

        public static int bk_view_dimen_151_5 = 2131165584;

        public static int bk_view_dimen_152 = 2131165585;

        public static int bk_view_dimen_152_5 = 2131165586;

        public static int bk_view_dimen_153 = 2131165587;

        public static int bk_view_dimen_153_5 = 2131165588;

        public static int bk_view_dimen_154 = 2131165589;

        public static int bk_view_dimen_154_5 = 2131165590;

        public static int bk_view_dimen_155 = 2131165591;

        public static int bk_view_dimen_155_5 = 2131165592;

        public static int bk_view_dimen_156 = 2131165593;

        public static int bk_view_dimen_156_5 = 2131165594;

        public static int bk_view_dimen_157 = 2131165595;

        public static int bk_view_dimen_157_5 = 2131165596;

        public static int bk_view_dimen_158 = 2131165597;

        public static int bk_view_dimen_158_5 = 2131165598;

        public static int bk_view_dimen_159 = 2131165599;

        public static int bk_view_dimen_159_5 = 2131165600;

        public static int bk_view_dimen_15_5 = 2131165601;

        public static int bk_view_dimen_16 = 2131165602;

        public static int bk_view_dimen_160 = 2131165603;

        public static int bk_view_dimen_160_5 = 2131165604;

        public static int bk_view_dimen_161 = 2131165605;

        public static int bk_view_dimen_161_5 = 2131165606;

        public static int bk_view_dimen_162 = 2131165607;

        public static int bk_view_dimen_162_5 = 2131165608;

        public static int bk_view_dimen_163 = 2131165609;

        public static int bk_view_dimen_163_5 = 2131165610;

        public static int bk_view_dimen_164 = 2131165611;

        public static int bk_view_dimen_164_5 = 2131165612;

        public static int bk_view_dimen_165 = 2131165613;

        public static int bk_view_dimen_165_5 = 2131165614;

        public static int bk_view_dimen_166 = 2131165615;

        public static int bk_view_dimen_166_5 = 2131165616;

        public static int bk_view_dimen_167 = 2131165617;

        public static int bk_view_dimen_167_5 = 2131165618;

        public static int bk_view_dimen_168 = 2131165619;

        public static int bk_view_dimen_168_5 = 2131165620;

        public static int bk_view_dimen_169 = 2131165621;

        public static int bk_view_dimen_169_5 = 2131165622;

        public static int bk_view_dimen_16_5 = 2131165623;

        public static int bk_view_dimen_17 = 2131165624;

        public static int bk_view_dimen_170 = 2131165625;

        public static int bk_view_dimen_170_5 = 2131165626;

        public static int bk_view_dimen_171 = 2131165627;

        public static int bk_view_dimen_171_5 = 2131165628;

        public static int bk_view_dimen_172 = 2131165629;

        public static int bk_view_dimen_172_5 = 2131165630;

        public static int bk_view_dimen_173 = 2131165631;

        public static int bk_view_dimen_173_5 = 2131165632;

        public static int bk_view_dimen_174 = 2131165633;

        public static int bk_view_dimen_174_5 = 2131165634;

        public static int bk_view_dimen_175 = 2131165635;

        public static int bk_view_dimen_175_5 = 2131165636;

        public static int bk_view_dimen_176 = 2131165637;

        public static int bk_view_dimen_176_5 = 2131165638;

        public static int bk_view_dimen_177 = 2131165639;

        public static int bk_view_dimen_177_5 = 2131165640;

        public static int bk_view_dimen_178 = 2131165641;

        public static int bk_view_dimen_178_5 = 2131165642;

        public static int bk_view_dimen_179 = 2131165643;

        public static int bk_view_dimen_179_5 = 2131165644;

        public static int bk_view_dimen_17_5 = 2131165645;

        public static int bk_view_dimen_18 = 2131165646;

        public static int bk_view_dimen_180 = 2131165647;

        public static int bk_view_dimen_180_5 = 2131165648;

        public static int bk_view_dimen_181 = 2131165649;

        public static int bk_view_dimen_181_5 = 2131165650;

        public static int bk_view_dimen_182 = 2131165651;

        public static int bk_view_dimen_182_5 = 2131165652;

        public static int bk_view_dimen_183 = 2131165653;

        public static int bk_view_dimen_183_5 = 2131165654;

        public static int bk_view_dimen_184 = 2131165655;

        public static int bk_view_dimen_184_5 = 2131165656;

        public static int bk_view_dimen_185 = 2131165657;

        public static int bk_view_dimen_185_5 = 2131165658;

        public static int bk_view_dimen_186 = 2131165659;

        public static int bk_view_dimen_186_5 = 2131165660;

        public static int bk_view_dimen_187 = 2131165661;

        public static int bk_view_dimen_187_5 = 2131165662;

        public static int bk_view_dimen_188 = 2131165663;

        public static int bk_view_dimen_188_5 = 2131165664;

        public static int bk_view_dimen_189 = 2131165665;

        public static int bk_view_dimen_189_5 = 2131165666;

        public static int bk_view_dimen_18_5 = 2131165667;

        public static int bk_view_dimen_19 = 2131165668;

        public static int bk_view_dimen_190 = 2131165669;

        public static int bk_view_dimen_190_5 = 2131165670;

        public static int bk_view_dimen_191 = 2131165671;

        public static int bk_view_dimen_191_5 = 2131165672;

        public static int bk_view_dimen_192 = 2131165673;

        public static int bk_view_dimen_192_5 = 2131165674;

        public static int bk_view_dimen_193 = 2131165675;

        public static int bk_view_dimen_193_5 = 2131165676;

        public static int bk_view_dimen_194 = 2131165677;

        public static int bk_view_dimen_194_5 = 2131165678;

        public static int bk_view_dimen_195 = 2131165679;

        public static int bk_view_dimen_195_5 = 2131165680;

        public static int bk_view_dimen_196 = 2131165681;

        public static int bk_view_dimen_196_5 = 2131165682;

        public static int bk_view_dimen_197 = 2131165683;

        public static int bk_view_dimen_197_5 = 2131165684;

        public static int bk_view_dimen_198 = 2131165685;

        public static int bk_view_dimen_198_5 = 2131165686;

        public static int bk_view_dimen_199 = 2131165687;

        public static int bk_view_dimen_199_5 = 2131165688;

        public static int bk_view_dimen_19_5 = 2131165689;

        public static int bk_view_dimen_1_5 = 2131165690;

        public static int bk_view_dimen_2 = 2131165691;

        public static int bk_view_dimen_20 = 2131165692;

        public static int bk_view_dimen_200 = 2131165693;

        public static int bk_view_dimen_200_5 = 2131165694;

        public static int bk_view_dimen_201 = 2131165695;

        public static int bk_view_dimen_201_5 = 2131165696;

        public static int bk_view_dimen_202 = 2131165697;

        public static int bk_view_dimen_202_5 = 2131165698;

        public static int bk_view_dimen_203 = 2131165699;

        public static int bk_view_dimen_203_5 = 2131165700;

        public static int bk_view_dimen_204 = 2131165701;

        public static int bk_view_dimen_204_5 = 2131165702;

        public static int bk_view_dimen_205 = 2131165703;

        public static int bk_view_dimen_205_5 = 2131165704;

        public static int bk_view_dimen_206 = 2131165705;

        public static int bk_view_dimen_206_5 = 2131165706;

        public static int bk_view_dimen_207 = 2131165707;

        public static int bk_view_dimen_207_5 = 2131165708;

        public static int bk_view_dimen_208 = 2131165709;

        public static int bk_view_dimen_208_5 = 2131165710;

        public static int bk_view_dimen_209 = 2131165711;

        public static int bk_view_dimen_209_5 = 2131165712;

        public static int bk_view_dimen_20_5 = 2131165713;

        public static int bk_view_dimen_21 = 2131165714;

        public static int bk_view_dimen_210 = 2131165715;

        public static int bk_view_dimen_210_5 = 2131165716;

        public static int bk_view_dimen_211 = 2131165717;

        public static int bk_view_dimen_211_5 = 2131165718;

        public static int bk_view_dimen_212 = 2131165719;

        public static int bk_view_dimen_212_5 = 2131165720;

        public static int bk_view_dimen_213 = 2131165721;

        public static int bk_view_dimen_213_5 = 2131165722;

        public static int bk_view_dimen_214 = 2131165723;

        public static int bk_view_dimen_214_5 = 2131165724;

        public static int bk_view_dimen_215 = 2131165725;

        public static int bk_view_dimen_215_5 = 2131165726;

        public static int bk_view_dimen_216 = 2131165727;

        public static int bk_view_dimen_216_5 = 2131165728;

        public static int bk_view_dimen_217 = 2131165729;

        public static int bk_view_dimen_217_5 = 2131165730;

        public static int bk_view_dimen_218 = 2131165731;

        public static int bk_view_dimen_218_5 = 2131165732;

        public static int bk_view_dimen_219 = 2131165733;

        public static int bk_view_dimen_219_5 = 2131165734;

        public static int bk_view_dimen_21_5 = 2131165735;

        public static int bk_view_dimen_22 = 2131165736;

        public static int bk_view_dimen_220 = 2131165737;

        public static int bk_view_dimen_220_5 = 2131165738;

        public static int bk_view_dimen_221 = 2131165739;

        public static int bk_view_dimen_221_5 = 2131165740;

        public static int bk_view_dimen_222 = 2131165741;

        public static int bk_view_dimen_222_5 = 2131165742;

        public static int bk_view_dimen_223 = 2131165743;

        public static int bk_view_dimen_223_5 = 2131165744;

        public static int bk_view_dimen_224 = 2131165745;

        public static int bk_view_dimen_224_5 = 2131165746;

        public static int bk_view_dimen_225 = 2131165747;

        public static int bk_view_dimen_225_5 = 2131165748;

        public static int bk_view_dimen_226 = 2131165749;

        public static int bk_view_dimen_226_5 = 2131165750;

        public static int bk_view_dimen_227 = 2131165751;

        public static int bk_view_dimen_227_5 = 2131165752;

        public static int bk_view_dimen_228 = 2131165753;

        public static int bk_view_dimen_228_5 = 2131165754;

        public static int bk_view_dimen_229 = 2131165755;

        public static int bk_view_dimen_229_5 = 2131165756;

        public static int bk_view_dimen_22_5 = 2131165757;

        public static int bk_view_dimen_23 = 2131165758;

        public static int bk_view_dimen_230 = 2131165759;

        public static int bk_view_dimen_230_5 = 2131165760;

        public static int bk_view_dimen_231 = 2131165761;

        public static int bk_view_dimen_231_5 = 2131165762;

        public static int bk_view_dimen_232 = 2131165763;

        public static int bk_view_dimen_232_5 = 2131165764;

        public static int bk_view_dimen_233 = 2131165765;

        public static int bk_view_dimen_233_5 = 2131165766;

        public static int bk_view_dimen_234 = 2131165767;

        public static int bk_view_dimen_234_5 = 2131165768;

        public static int bk_view_dimen_235 = 2131165769;

        public static int bk_view_dimen_235_5 = 2131165770;

        public static int bk_view_dimen_236 = 2131165771;

        public static int bk_view_dimen_236_5 = 2131165772;

        public static int bk_view_dimen_237 = 2131165773;

        public static int bk_view_dimen_237_5 = 2131165774;

        public static int bk_view_dimen_238 = 2131165775;

        public static int bk_view_dimen_238_5 = 2131165776;

        public static int bk_view_dimen_239 = 2131165777;

        public static int bk_view_dimen_239_5 = 2131165778;

        public static int bk_view_dimen_23_5 = 2131165779;

        public static int bk_view_dimen_24 = 2131165780;

        public static int bk_view_dimen_240 = 2131165781;

        public static int bk_view_dimen_240_5 = 2131165782;

        public static int bk_view_dimen_241 = 2131165783;

        public static int bk_view_dimen_241_5 = 2131165784;

        public static int bk_view_dimen_242 = 2131165785;

        public static int bk_view_dimen_242_5 = 2131165786;

        public static int bk_view_dimen_243 = 2131165787;

        public static int bk_view_dimen_243_5 = 2131165788;

        public static int bk_view_dimen_244 = 2131165789;

        public static int bk_view_dimen_244_5 = 2131165790;

        public static int bk_view_dimen_245 = 2131165791;

        public static int bk_view_dimen_245_5 = 2131165792;

        public static int bk_view_dimen_246 = 2131165793;

        public static int bk_view_dimen_246_5 = 2131165794;

        public static int bk_view_dimen_247 = 2131165795;

        public static int bk_view_dimen_247_5 = 2131165796;

        public static int bk_view_dimen_248 = 2131165797;

        public static int bk_view_dimen_248_5 = 2131165798;

        public static int bk_view_dimen_249 = 2131165799;

        public static int bk_view_dimen_249_5 = 2131165800;

        public static int bk_view_dimen_24_5 = 2131165801;

        public static int bk_view_dimen_25 = 2131165802;

        public static int bk_view_dimen_250 = 2131165803;

        public static int bk_view_dimen_250_5 = 2131165804;

        public static int bk_view_dimen_251 = 2131165805;

        public static int bk_view_dimen_251_5 = 2131165806;

        public static int bk_view_dimen_252 = 2131165807;

        public static int bk_view_dimen_252_5 = 2131165808;

        public static int bk_view_dimen_253 = 2131165809;

        public static int bk_view_dimen_253_5 = 2131165810;

        public static int bk_view_dimen_254 = 2131165811;

        public static int bk_view_dimen_254_5 = 2131165812;

        public static int bk_view_dimen_255 = 2131165813;

        public static int bk_view_dimen_255_5 = 2131165814;

        public static int bk_view_dimen_256 = 2131165815;

        public static int bk_view_dimen_256_5 = 2131165816;

        public static int bk_view_dimen_257 = 2131165817;

        public static int bk_view_dimen_257_5 = 2131165818;

        public static int bk_view_dimen_258 = 2131165819;

        public static int bk_view_dimen_258_5 = 2131165820;

        public static int bk_view_dimen_259 = 2131165821;

        public static int bk_view_dimen_259_5 = 2131165822;

        public static int bk_view_dimen_25_5 = 2131165823;

        public static int bk_view_dimen_26 = 2131165824;

        public static int bk_view_dimen_260 = 2131165825;

        public static int bk_view_dimen_260_5 = 2131165826;

        public static int bk_view_dimen_261 = 2131165827;

        public static int bk_view_dimen_261_5 = 2131165828;

        public static int bk_view_dimen_262 = 2131165829;

        public static int bk_view_dimen_262_5 = 2131165830;

        public static int bk_view_dimen_263 = 2131165831;

        public static int bk_view_dimen_263_5 = 2131165832;

        public static int bk_view_dimen_264 = 2131165833;

        public static int bk_view_dimen_264_5 = 2131165834;

        public static int bk_view_dimen_265 = 2131165835;

        public static int bk_view_dimen_265_5 = 2131165836;

        public static int bk_view_dimen_266 = 2131165837;

        public static int bk_view_dimen_266_5 = 2131165838;

        public static int bk_view_dimen_267 = 2131165839;

        public static int bk_view_dimen_267_5 = 2131165840;

        public static int bk_view_dimen_268 = 2131165841;

        public static int bk_view_dimen_268_5 = 2131165842;

        public static int bk_view_dimen_269 = 2131165843;

        public static int bk_view_dimen_269_5 = 2131165844;

        public static int bk_view_dimen_26_5 = 2131165845;

        public static int bk_view_dimen_27 = 2131165846;

        public static int bk_view_dimen_270 = 2131165847;

        public static int bk_view_dimen_270_5 = 2131165848;

        public static int bk_view_dimen_271 = 2131165849;

        public static int bk_view_dimen_271_5 = 2131165850;

        public static int bk_view_dimen_272 = 2131165851;

        public static int bk_view_dimen_272_5 = 2131165852;

        public static int bk_view_dimen_273 = 2131165853;

        public static int bk_view_dimen_273_5 = 2131165854;

        public static int bk_view_dimen_274 = 2131165855;

        public static int bk_view_dimen_274_5 = 2131165856;

        public static int bk_view_dimen_275 = 2131165857;

        public static int bk_view_dimen_275_5 = 2131165858;

        public static int bk_view_dimen_276 = 2131165859;

        public static int bk_view_dimen_276_5 = 2131165860;

        public static int bk_view_dimen_277 = 2131165861;

        public static int bk_view_dimen_277_5 = 2131165862;

        public static int bk_view_dimen_278 = 2131165863;

        public static int bk_view_dimen_278_5 = 2131165864;

        public static int bk_view_dimen_279 = 2131165865;

        public static int bk_view_dimen_279_5 = 2131165866;

        public static int bk_view_dimen_27_5 = 2131165867;

        public static int bk_view_dimen_28 = 2131165868;

        public static int bk_view_dimen_280 = 2131165869;

        public static int bk_view_dimen_280_5 = 2131165870;

        public static int bk_view_dimen_281 = 2131165871;

        public static int bk_view_dimen_281_5 = 2131165872;

        public static int bk_view_dimen_282 = 2131165873;

        public static int bk_view_dimen_282_5 = 2131165874;

        public static int bk_view_dimen_283 = 2131165875;

        public static int bk_view_dimen_283_5 = 2131165876;

        public static int bk_view_dimen_284 = 2131165877;

        public static int bk_view_dimen_284_5 = 2131165878;

        public static int bk_view_dimen_285 = 2131165879;

        public static int bk_view_dimen_285_5 = 2131165880;

        public static int bk_view_dimen_286 = 2131165881;

        public static int bk_view_dimen_286_5 = 2131165882;

        public static int bk_view_dimen_287 = 2131165883;

        public static int bk_view_dimen_287_5 = 2131165884;

        public static int bk_view_dimen_288 = 2131165885;

        public static int bk_view_dimen_288_5 = 2131165886;

        public static int bk_view_dimen_289 = 2131165887;

        public static int bk_view_dimen_289_5 = 2131165888;

        public static int bk_view_dimen_28_5 = 2131165889;

        public static int bk_view_dimen_29 = 2131165890;

        public static int bk_view_dimen_290 = 2131165891;

        public static int bk_view_dimen_290_5 = 2131165892;

        public static int bk_view_dimen_291 = 2131165893;

        public static int bk_view_dimen_291_5 = 2131165894;

        public static int bk_view_dimen_292 = 2131165895;

        public static int bk_view_dimen_292_5 = 2131165896;

        public static int bk_view_dimen_293 = 2131165897;

        public static int bk_view_dimen_293_5 = 2131165898;

        public static int bk_view_dimen_294 = 2131165899;

        public static int bk_view_dimen_294_5 = 2131165900;

        public static int bk_view_dimen_295 = 2131165901;

        public static int bk_view_dimen_295_5 = 2131165902;

        public static int bk_view_dimen_296 = 2131165903;

        public static int bk_view_dimen_296_5 = 2131165904;

        public static int bk_view_dimen_297 = 2131165905;

        public static int bk_view_dimen_297_5 = 2131165906;

        public static int bk_view_dimen_298 = 2131165907;

        public static int bk_view_dimen_298_5 = 2131165908;

        public static int bk_view_dimen_299 = 2131165909;

        public static int bk_view_dimen_299_5 = 2131165910;

        public static int bk_view_dimen_29_5 = 2131165911;

        public static int bk_view_dimen_2_5 = 2131165912;

        public static int bk_view_dimen_3 = 2131165913;

        public static int bk_view_dimen_30 = 2131165914;

        public static int bk_view_dimen_300 = 2131165915;

        public static int bk_view_dimen_300_5 = 2131165916;

        public static int bk_view_dimen_301 = 2131165917;

        public static int bk_view_dimen_301_5 = 2131165918;

        public static int bk_view_dimen_302 = 2131165919;

        public static int bk_view_dimen_302_5 = 2131165920;

        public static int bk_view_dimen_303 = 2131165921;

        public static int bk_view_dimen_303_5 = 2131165922;

        public static int bk_view_dimen_304 = 2131165923;

        public static int bk_view_dimen_304_5 = 2131165924;

        public static int bk_view_dimen_305 = 2131165925;

        public static int bk_view_dimen_305_5 = 2131165926;

        public static int bk_view_dimen_306 = 2131165927;

        public static int bk_view_dimen_306_5 = 2131165928;

        public static int bk_view_dimen_307 = 2131165929;

        public static int bk_view_dimen_307_5 = 2131165930;

        public static int bk_view_dimen_308 = 2131165931;

        public static int bk_view_dimen_308_5 = 2131165932;

        public static int bk_view_dimen_309 = 2131165933;

        public static int bk_view_dimen_309_5 = 2131165934;

        public static int bk_view_dimen_30_5 = 2131165935;

        public static int bk_view_dimen_31 = 2131165936;

        public static int bk_view_dimen_310 = 2131165937;

        public static int bk_view_dimen_310_5 = 2131165938;

        public static int bk_view_dimen_311 = 2131165939;

        public static int bk_view_dimen_311_5 = 2131165940;

        public static int bk_view_dimen_312 = 2131165941;

        public static int bk_view_dimen_312_5 = 2131165942;

        public static int bk_view_dimen_313 = 2131165943;

        public static int bk_view_dimen_313_5 = 2131165944;

        public static int bk_view_dimen_314 = 2131165945;

        public static int bk_view_dimen_314_5 = 2131165946;

        public static int bk_view_dimen_315 = 2131165947;

        public static int bk_view_dimen_315_5 = 2131165948;

        public static int bk_view_dimen_316 = 2131165949;

        public static int bk_view_dimen_316_5 = 2131165950;

        public static int bk_view_dimen_317 = 2131165951;

        public static int bk_view_dimen_317_5 = 2131165952;

        public static int bk_view_dimen_318 = 2131165953;

        public static int bk_view_dimen_318_5 = 2131165954;

        public static int bk_view_dimen_319 = 2131165955;

        public static int bk_view_dimen_319_5 = 2131165956;

        public static int bk_view_dimen_31_5 = 2131165957;

        public static int bk_view_dimen_32 = 2131165958;

        public static int bk_view_dimen_320 = 2131165959;

        public static int bk_view_dimen_320_5 = 2131165960;

        public static int bk_view_dimen_321 = 2131165961;

        public static int bk_view_dimen_321_5 = 2131165962;

        public static int bk_view_dimen_322 = 2131165963;

        public static int bk_view_dimen_322_5 = 2131165964;

        public static int bk_view_dimen_323 = 2131165965;

        public static int bk_view_dimen_323_5 = 2131165966;

        public static int bk_view_dimen_324 = 2131165967;

        public static int bk_view_dimen_324_5 = 2131165968;

        public static int bk_view_dimen_325 = 2131165969;

        public static int bk_view_dimen_325_5 = 2131165970;

        public static int bk_view_dimen_326 = 2131165971;

        public static int bk_view_dimen_326_5 = 2131165972;

        public static int bk_view_dimen_327 = 2131165973;

        public static int bk_view_dimen_327_5 = 2131165974;

        public static int bk_view_dimen_328 = 2131165975;

        public static int bk_view_dimen_328_5 = 2131165976;

        public static int bk_view_dimen_329 = 2131165977;

        public static int bk_view_dimen_329_5 = 2131165978;

        public static int bk_view_dimen_32_5 = 2131165979;

        public static int bk_view_dimen_33 = 2131165980;

        public static int bk_view_dimen_330 = 2131165981;

        public static int bk_view_dimen_330_5 = 2131165982;

        public static int bk_view_dimen_331 = 2131165983;

        public static int bk_view_dimen_331_5 = 2131165984;

        public static int bk_view_dimen_332 = 2131165985;

        public static int bk_view_dimen_332_5 = 2131165986;

        public static int bk_view_dimen_333 = 2131165987;

        public static int bk_view_dimen_333_5 = 2131165988;

        public static int bk_view_dimen_334 = 2131165989;

        public static int bk_view_dimen_334_5 = 2131165990;

        public static int bk_view_dimen_335 = 2131165991;

        public static int bk_view_dimen_335_5 = 2131165992;

        public static int bk_view_dimen_336 = 2131165993;

        public static int bk_view_dimen_336_5 = 2131165994;

        public static int bk_view_dimen_337 = 2131165995;

        public static int bk_view_dimen_337_5 = 2131165996;

        public static int bk_view_dimen_338 = 2131165997;

        public static int bk_view_dimen_338_5 = 2131165998;

        public static int bk_view_dimen_339 = 2131165999;

        public static int bk_view_dimen_339_5 = 2131166000;

        public static int bk_view_dimen_33_5 = 2131166001;

        public static int bk_view_dimen_34 = 2131166002;

        public static int bk_view_dimen_340 = 2131166003;

        public static int bk_view_dimen_340_5 = 2131166004;

        public static int bk_view_dimen_341 = 2131166005;

        public static int bk_view_dimen_341_5 = 2131166006;

        public static int bk_view_dimen_342 = 2131166007;

        public static int bk_view_dimen_342_5 = 2131166008;

        public static int bk_view_dimen_343 = 2131166009;

        public static int bk_view_dimen_343_5 = 2131166010;

        public static int bk_view_dimen_344 = 2131166011;

        public static int bk_view_dimen_344_5 = 2131166012;

        public static int bk_view_dimen_345 = 2131166013;

        public static int bk_view_dimen_345_5 = 2131166014;

        public static int bk_view_dimen_346 = 2131166015;

        public static int bk_view_dimen_346_5 = 2131166016;

        public static int bk_view_dimen_347 = 2131166017;

        public static int bk_view_dimen_347_5 = 2131166018;

        public static int bk_view_dimen_348 = 2131166019;

        public static int bk_view_dimen_348_5 = 2131166020;

        public static int bk_view_dimen_349 = 2131166021;

        public static int bk_view_dimen_349_5 = 2131166022;

        public static int bk_view_dimen_34_5 = 2131166023;

        public static int bk_view_dimen_35 = 2131166024;

        public static int bk_view_dimen_350 = 2131166025;

        public static int bk_view_dimen_350_5 = 2131166026;

        public static int bk_view_dimen_351 = 2131166027;

        public static int bk_view_dimen_351_5 = 2131166028;

        public static int bk_view_dimen_352 = 2131166029;

        public static int bk_view_dimen_352_5 = 2131166030;

        public static int bk_view_dimen_353 = 2131166031;

        public static int bk_view_dimen_353_5 = 2131166032;

        public static int bk_view_dimen_354 = 2131166033;

        public static int bk_view_dimen_354_5 = 2131166034;

        public static int bk_view_dimen_355 = 2131166035;

        public static int bk_view_dimen_355_5 = 2131166036;

        public static int bk_view_dimen_356 = 2131166037;

        public static int bk_view_dimen_356_5 = 2131166038;

        public static int bk_view_dimen_357 = 2131166039;

        public static int bk_view_dimen_357_5 = 2131166040;

        public static int bk_view_dimen_358 = 2131166041;

        public static int bk_view_dimen_358_5 = 2131166042;

        public static int bk_view_dimen_359 = 2131166043;

        public static int bk_view_dimen_359_5 = 2131166044;

        public static int bk_view_dimen_35_5 = 2131166045;

        public static int bk_view_dimen_36 = 2131166046;

        public static int bk_view_dimen_360 = 2131166047;

        public static int bk_view_dimen_360_5 = 2131166048;

        public static int bk_view_dimen_361 = 2131166049;

        public static int bk_view_dimen_361_5 = 2131166050;

        public static int bk_view_dimen_362 = 2131166051;

        public static int bk_view_dimen_362_5 = 2131166052;

        public static int bk_view_dimen_363 = 2131166053;

        public static int bk_view_dimen_363_5 = 2131166054;

        public static int bk_view_dimen_364 = 2131166055;

        public static int bk_view_dimen_364_5 = 2131166056;

        public static int bk_view_dimen_365 = 2131166057;

        public static int bk_view_dimen_365_5 = 2131166058;

        public static int bk_view_dimen_366 = 2131166059;

        public static int bk_view_dimen_366_5 = 2131166060;

        public static int bk_view_dimen_367 = 2131166061;

        public static int bk_view_dimen_367_5 = 2131166062;

        public static int bk_view_dimen_368 = 2131166063;

        public static int bk_view_dimen_368_5 = 2131166064;

        public static int bk_view_dimen_369 = 2131166065;

        public static int bk_view_dimen_369_5 = 2131166066;

        public static int bk_view_dimen_36_5 = 2131166067;

        public static int bk_view_dimen_37 = 2131166068;

        public static int bk_view_dimen_370 = 2131166069;

        public static int bk_view_dimen_370_5 = 2131166070;

        public static int bk_view_dimen_371 = 2131166071;

        public static int bk_view_dimen_371_5 = 2131166072;

        public static int bk_view_dimen_372 = 2131166073;

        public static int bk_view_dimen_372_5 = 2131166074;

        public static int bk_view_dimen_373 = 2131166075;

        public static int bk_view_dimen_373_5 = 2131166076;

        public static int bk_view_dimen_374 = 2131166077;

        public static int bk_view_dimen_374_5 = 2131166078;

        public static int bk_view_dimen_375 = 2131166079;

        public static int bk_view_dimen_375_5 = 2131166080;

        public static int bk_view_dimen_376 = 2131166081;

        public static int bk_view_dimen_376_5 = 2131166082;

        public static int bk_view_dimen_377 = 2131166083;

        public static int bk_view_dimen_377_5 = 2131166084;

        public static int bk_view_dimen_378 = 2131166085;

        public static int bk_view_dimen_378_5 = 2131166086;

        public static int bk_view_dimen_379 = 2131166087;

        public static int bk_view_dimen_379_5 = 2131166088;

        public static int bk_view_dimen_37_5 = 2131166089;

        public static int bk_view_dimen_38 = 2131166090;

        public static int bk_view_dimen_380 = 2131166091;

        public static int bk_view_dimen_380_5 = 2131166092;

        public static int bk_view_dimen_381 = 2131166093;

        public static int bk_view_dimen_381_5 = 2131166094;

        public static int bk_view_dimen_382 = 2131166095;

        public static int bk_view_dimen_382_5 = 2131166096;

        public static int bk_view_dimen_383 = 2131166097;

        public static int bk_view_dimen_383_5 = 2131166098;

        public static int bk_view_dimen_384 = 2131166099;

        public static int bk_view_dimen_384_5 = 2131166100;

        public static int bk_view_dimen_385 = 2131166101;

        public static int bk_view_dimen_385_5 = 2131166102;

        public static int bk_view_dimen_386 = 2131166103;

        public static int bk_view_dimen_386_5 = 2131166104;

        public static int bk_view_dimen_387 = 2131166105;

        public static int bk_view_dimen_387_5 = 2131166106;

        public static int bk_view_dimen_388 = 2131166107;

        public static int bk_view_dimen_388_5 = 2131166108;

        public static int bk_view_dimen_389 = 2131166109;

        public static int bk_view_dimen_389_5 = 2131166110;

        public static int bk_view_dimen_38_5 = 2131166111;

        public static int bk_view_dimen_39 = 2131166112;

        public static int bk_view_dimen_390 = 2131166113;

        public static int bk_view_dimen_390_5 = 2131166114;

        public static int bk_view_dimen_391 = 2131166115;

        public static int bk_view_dimen_391_5 = 2131166116;

        public static int bk_view_dimen_392 = 2131166117;

        public static int bk_view_dimen_392_5 = 2131166118;

        public static int bk_view_dimen_393 = 2131166119;

        public static int bk_view_dimen_393_5 = 2131166120;

        public static int bk_view_dimen_394 = 2131166121;

        public static int bk_view_dimen_394_5 = 2131166122;

        public static int bk_view_dimen_395 = 2131166123;

        public static int bk_view_dimen_395_5 = 2131166124;

        public static int bk_view_dimen_396 = 2131166125;

        public static int bk_view_dimen_396_5 = 2131166126;

        public static int bk_view_dimen_397 = 2131166127;

        public static int bk_view_dimen_397_5 = 2131166128;

        public static int bk_view_dimen_398 = 2131166129;

        public static int bk_view_dimen_398_5 = 2131166130;

        public static int bk_view_dimen_399 = 2131166131;

        public static int bk_view_dimen_399_5 = 2131166132;

        public static int bk_view_dimen_39_5 = 2131166133;

        public static int bk_view_dimen_3_5 = 2131166134;

        public static int bk_view_dimen_4 = 2131166135;

        public static int bk_view_dimen_40 = 2131166136;

        public static int bk_view_dimen_400 = 2131166137;

        public static int bk_view_dimen_40_5 = 2131166138;

        public static int bk_view_dimen_41 = 2131166139;

        public static int bk_view_dimen_41_5 = 2131166140;

        public static int bk_view_dimen_42 = 2131166141;

        public static int bk_view_dimen_42_5 = 2131166142;

        public static int bk_view_dimen_43 = 2131166143;

        public static int bk_view_dimen_43_5 = 2131166144;

        public static int bk_view_dimen_44 = 2131166145;

        public static int bk_view_dimen_44_5 = 2131166146;

        public static int bk_view_dimen_45 = 2131166147;

        public static int bk_view_dimen_45_5 = 2131166148;

        public static int bk_view_dimen_46 = 2131166149;

        public static int bk_view_dimen_46_5 = 2131166150;

        public static int bk_view_dimen_47 = 2131166151;

        public static int bk_view_dimen_47_5 = 2131166152;

        public static int bk_view_dimen_48 = 2131166153;

        public static int bk_view_dimen_48_5 = 2131166154;

        public static int bk_view_dimen_49 = 2131166155;

        public static int bk_view_dimen_49_5 = 2131166156;

        public static int bk_view_dimen_4_5 = 2131166157;

        public static int bk_view_dimen_5 = 2131166158;

        public static int bk_view_dimen_50 = 2131166159;

        public static int bk_view_dimen_50_5 = 2131166160;

        public static int bk_view_dimen_51 = 2131166161;

        public static int bk_view_dimen_51_5 = 2131166162;

        public static int bk_view_dimen_52 = 2131166163;

        public static int bk_view_dimen_52_5 = 2131166164;

        public static int bk_view_dimen_53 = 2131166165;

        public static int bk_view_dimen_53_5 = 2131166166;

        public static int bk_view_dimen_54 = 2131166167;

        public static int bk_view_dimen_54_5 = 2131166168;

        public static int bk_view_dimen_55 = 2131166169;

        public static int bk_view_dimen_55_5 = 2131166170;

        public static int bk_view_dimen_56 = 2131166171;

        public static int bk_view_dimen_56_5 = 2131166172;

        public static int bk_view_dimen_57 = 2131166173;

        public static int bk_view_dimen_57_5 = 2131166174;

        public static int bk_view_dimen_58 = 2131166175;

        public static int bk_view_dimen_58_5 = 2131166176;

        public static int bk_view_dimen_59 = 2131166177;

        public static int bk_view_dimen_59_5 = 2131166178;

        public static int bk_view_dimen_5_5 = 2131166179;

        public static int bk_view_dimen_6 = 2131166180;

        public static int bk_view_dimen_60 = 2131166181;

        public static int bk_view_dimen_60_5 = 2131166182;

        public static int bk_view_dimen_61 = 2131166183;

        public static int bk_view_dimen_61_5 = 2131166184;

        public static int bk_view_dimen_62 = 2131166185;

        public static int bk_view_dimen_62_5 = 2131166186;

        public static int bk_view_dimen_63 = 2131166187;

        public static int bk_view_dimen_63_5 = 2131166188;

        public static int bk_view_dimen_64 = 2131166189;

        public static int bk_view_dimen_64_5 = 2131166190;

        public static int bk_view_dimen_65 = 2131166191;

        public static int bk_view_dimen_65_5 = 2131166192;

        public static int bk_view_dimen_66 = 2131166193;

        public static int bk_view_dimen_66_5 = 2131166194;

        public static int bk_view_dimen_67 = 2131166195;

        public static int bk_view_dimen_67_5 = 2131166196;

        public static int bk_view_dimen_68 = 2131166197;

        public static int bk_view_dimen_68_5 = 2131166198;

        public static int bk_view_dimen_69 = 2131166199;

        public static int bk_view_dimen_69_5 = 2131166200;

        public static int bk_view_dimen_6_5 = 2131166201;

        public static int bk_view_dimen_7 = 2131166202;

        public static int bk_view_dimen_70 = 2131166203;

        public static int bk_view_dimen_70_5 = 2131166204;

        public static int bk_view_dimen_71 = 2131166205;

        public static int bk_view_dimen_71_5 = 2131166206;

        public static int bk_view_dimen_72 = 2131166207;

        public static int bk_view_dimen_72_5 = 2131166208;

        public static int bk_view_dimen_73 = 2131166209;

        public static int bk_view_dimen_73_5 = 2131166210;

        public static int bk_view_dimen_74 = 2131166211;

        public static int bk_view_dimen_74_5 = 2131166212;

        public static int bk_view_dimen_75 = 2131166213;

        public static int bk_view_dimen_75_5 = 2131166214;

        public static int bk_view_dimen_76 = 2131166215;

        public static int bk_view_dimen_76_5 = 2131166216;

        public static int bk_view_dimen_77 = 2131166217;

        public static int bk_view_dimen_77_5 = 2131166218;

        public static int bk_view_dimen_78 = 2131166219;

        public static int bk_view_dimen_78_5 = 2131166220;

        public static int bk_view_dimen_79 = 2131166221;

        public static int bk_view_dimen_79_5 = 2131166222;

        public static int bk_view_dimen_7_5 = 2131166223;

        public static int bk_view_dimen_8 = 2131166224;

        public static int bk_view_dimen_80 = 2131166225;

        public static int bk_view_dimen_80_5 = 2131166226;

        public static int bk_view_dimen_81 = 2131166227;

        public static int bk_view_dimen_81_5 = 2131166228;

        public static int bk_view_dimen_82 = 2131166229;

        public static int bk_view_dimen_82_5 = 2131166230;

        public static int bk_view_dimen_83 = 2131166231;

        public static int bk_view_dimen_83_5 = 2131166232;

        public static int bk_view_dimen_84 = 2131166233;

        public static int bk_view_dimen_84_5 = 2131166234;

        public static int bk_view_dimen_85 = 2131166235;

        public static int bk_view_dimen_85_5 = 2131166236;

        public static int bk_view_dimen_86 = 2131166237;

        public static int bk_view_dimen_86_5 = 2131166238;

        public static int bk_view_dimen_87 = 2131166239;

        public static int bk_view_dimen_87_5 = 2131166240;

        public static int bk_view_dimen_88 = 2131166241;

        public static int bk_view_dimen_88_5 = 2131166242;

        public static int bk_view_dimen_89 = 2131166243;

        public static int bk_view_dimen_89_5 = 2131166244;

        public static int bk_view_dimen_8_5 = 2131166245;

        public static int bk_view_dimen_9 = 2131166246;

        public static int bk_view_dimen_90 = 2131166247;

        public static int bk_view_dimen_90_5 = 2131166248;

        public static int bk_view_dimen_91 = 2131166249;

        public static int bk_view_dimen_91_5 = 2131166250;

        public static int bk_view_dimen_92 = 2131166251;

        public static int bk_view_dimen_92_5 = 2131166252;

        public static int bk_view_dimen_93 = 2131166253;

        public static int bk_view_dimen_93_5 = 2131166254;

        public static int bk_view_dimen_94 = 2131166255;

        public static int bk_view_dimen_94_5 = 2131166256;

        public static int bk_view_dimen_95 = 2131166257;

        public static int bk_view_dimen_95_5 = 2131166258;

        public static int bk_view_dimen_96 = 2131166259;

        public static int bk_view_dimen_96_5 = 2131166260;

        public static int bk_view_dimen_97 = 2131166261;

        public static int bk_view_dimen_97_5 = 2131166262;

        public static int bk_view_dimen_98 = 2131166263;

        public static int bk_view_dimen_98_5 = 2131166264;

        public static int bk_view_dimen_99 = 2131166265;

        public static int bk_view_dimen_99_5 = 2131166266;

        public static int bk_view_dimen_9_5 = 2131166267;

        public static int bk_visitor_login_space = 2131166268;

    }

    /**
     * @description drawable
     */
    @SuppressWarnings("unused")
    public static final class drawable {
        private drawable(){

        }

        public static int bg = 2131230903;

        public static int bk_bg_black_rd0 = 2131230904;

        public static int bk_bg_black_rd25 = 2131230905;

        public static int bk_bg_black_rd8 = 2131230906;

        public static int bk_bg_blue = 2131230907;

        public static int bk_bg_blue_lb_rb_rd8 = 2131230908;

        public static int bk_bg_blue_lb_rd8 = 2131230909;

        public static int bk_bg_blue_lt_lb_rd8 = 2131230910;

        public static int bk_bg_blue_rb_rd8 = 2131230911;

        public static int bk_bg_blue_rd8 = 2131230912;

        public static int bk_bg_circular = 2131230913;

        public static int bk_bg_grey_line_landscape = 2131230914;

        public static int bk_bg_grey_rd8 = 2131230915;

        public static int bk_bg_login_selector = 2131230916;

        public static int bk_bg_notice_lb_selector = 2131230917;

        public static int bk_bg_notice_rb_selector = 2131230918;

        public static int bk_bg_notice_rd_selector = 2131230919;

        public static int bk_bg_notice_selector = 2131230920;

        public static int bk_bg_pay_item_selector = 2131230921;

        public static int bk_bg_pink_lb_rb_r8 = 2131230922;

        public static int bk_bg_pink_rd8 = 2131230923;

        public static int bk_bg_white_and_stroke_rd8 = 2131230924;

        public static int bk_bg_white_lt_rt_r8 = 2131230925;

        public static int bk_bg_white_rd25 = 2131230926;

        public static int bk_bg_white_rd8 = 2131230927;

        public static int bk_ic_apple = 2131230928;

        public static int bk_ic_back_left = 2131230929;

        public static int bk_ic_back_right = 2131230930;

        public static int bk_ic_blue_ring = 2131230931;

        public static int bk_ic_blue_tick = 2131230932;

        public static int bk_ic_code = 2131230933;

        public static int bk_ic_down = 2131230934;

        public static int bk_ic_error = 2131230935;

        public static int bk_ic_exit = 2131230936;

        public static int bk_ic_facebook = 2131230937;

        public static int bk_ic_float = 2131230938;

        public static int bk_ic_google = 2131230939;

        public static int bk_ic_hide = 2131230940;

        public static int bk_ic_loading = 2131230941;

        public static int bk_ic_mycard = 2131230942;

        public static int bk_ic_naver = 2131230943;

        public static int bk_ic_other = 2131230944;

        public static int bk_ic_pwd = 2131230945;

        public static int bk_ic_return = 2131230946;

        public static int bk_ic_see = 2131230947;

        public static int bk_ic_time = 2131230948;

        public static int bk_ic_top_logo = 2131230949;

        public static int bk_ic_unsee = 2131230950;

        public static int bk_ic_up = 2131230951;

        public static int bk_ic_user = 2131230952;

        public static int bk_ic_usually = 2131230953;

        public static int bk_ic_visitor = 2131230954;

        public static int bk_login_eye = 2131230955;

        public static int bk_login_more = 2131230956;

        public static int bk_quick_time = 2131230957;

        public static int bk_register_checkbox = 2131230958;

        public static int bk_stroke_bg_black = 2131230959;

        public static int bk_stroke_bg_black_lb_rd8 = 2131230960;

        public static int bk_stroke_bg_black_rb_rd8 = 2131230961;

        public static int bk_stroke_bg_blue_3c92ff_rd8 = 2131230962;

        public static int bk_stroke_bg_grey = 2131230963;

        public static int bk_stroke_bg_grey_e1dfdf_rd8 = 2131230964;

        public static int bk_stroke_bg_grey_rd8 = 2131230965;

    }

    /**
     * @description id
     */
    @SuppressWarnings("unused")
    public static final class id {
        private id(){

        }

        public static int act_exit_ll = 2131361844;

        public static int act_forget_account = 2131361845;

        public static int act_forget_alter = 2131361846;

        public static int act_forget_artificial = 2131361847;

        public static int act_forget_back = 2131361848;

        public static int act_forget_code = 2131361849;

        public static int act_forget_eye = 2131361850;

        public static int act_forget_eye_again = 2131361851;

        public static int act_forget_pwd = 2131361852;

        public static int act_forget_pwd_again = 2131361853;

        public static int act_forget_root = 2131361854;

        public static int act_forget_send_code = 2131361855;

        public static int act_forget_title = 2131361856;

        public static int act_login_email = 2131361857;

        public static int act_login_eye = 2131361858;

        public static int act_login_facebook = 2131361859;

        public static int act_login_forget_pwd = 2131361860;

        public static int act_login_google = 2131361861;

        public static int act_login_login = 2131361862;

        public static int act_login_logo = 2131361863;

        public static int act_login_more_account = 2131361864;

        public static int act_login_naver = 2131361865;

        public static int act_login_other = 2131361866;

        public static int act_login_pwd = 2131361867;

        public static int act_login_register = 2131361868;

        public static int act_login_root = 2131361869;

        public static int act_login_tag = 2131361870;

        public static int act_login_type_root = 2131361871;

        public static int act_login_v_tag = 2131361872;

        public static int act_login_visitor = 2131361873;

        public static int act_pay_back = 2131361874;

        public static int act_pay_get = 2131361875;

        public static int act_pay_get_tip = 2131361876;

        public static int act_pay_goods = 2131361877;

        public static int act_pay_mode = 2131361878;

        public static int act_pay_pay = 2131361879;

        public static int act_pay_root = 2131361880;

        public static int act_pay_total = 2131361881;

        public static int act_pay_total_tip = 2131361882;

        public static int act_platform_root = 2131361883;

        public static int act_quick_login = 2131361884;

        public static int act_quick_logout = 2131361885;

        public static int act_quick_other = 2131361886;

        public static int act_quick_root = 2131361887;

        public static int act_recenlt_pay_type = 2131361888;

        public static int act_register_back = 2131361889;

        public static int act_register_code = 2131361890;

        public static int act_register_code_root = 2131361891;

        public static int act_register_email = 2131361892;

        public static int act_register_eye = 2131361893;

        public static int act_register_eye_again = 2131361894;

        public static int act_register_protocol_policy = 2131361895;

        public static int act_register_protocol_user = 2131361896;

        public static int act_register_pwd = 2131361897;

        public static int act_register_pwd_again = 2131361898;

        public static int act_register_register = 2131361899;

        public static int act_register_root = 2131361900;

        public static int act_register_select = 2131361901;

        public static int act_register_send_code = 2131361902;

        public static int act_return_ll = 2131361903;

        public static int act_visitor_account = 2131361904;

        public static int act_visitor_back = 2131361905;

        public static int act_visitor_bind_email = 2131361906;

        public static int act_visitor_enter_game = 2131361907;

        public static int act_visitor_protocol_policy = 2131361908;

        public static int act_visitor_protocol_user = 2131361909;

        public static int act_visitor_pwd = 2131361910;

        public static int act_visitor_root = 2131361911;

        public static int act_visitor_select = 2131361912;

        public static int act_web_back = 2131361913;

        public static int act_web_progress = 2131361914;

        public static int act_web_root = 2131361915;

        public static int act_web_title = 2131361916;

        public static int act_web_title_root = 2131361917;

        public static int act_web_webv = 2131361918;

        public static int dia_copy = 2131362084;

        public static int dia_destroy_account = 2131362085;

        public static int dia_destroy_cancel = 2131362086;

        public static int dia_destroy_ok = 2131362087;

        public static int dia_destroy_pwd = 2131362088;

        public static int dia_destroy_tip = 2131362089;

        public static int dia_email_alter = 2131362090;

        public static int dia_email_back = 2131362091;

        public static int dia_email_close = 2131362092;

        public static int dia_email_code = 2131362093;

        public static int dia_email_email = 2131362094;

        public static int dia_email_pwd = 2131362095;

        public static int dia_email_send_code = 2131362096;

        public static int dia_exit_contiue = 2131362097;

        public static int dia_exit_exit = 2131362098;

        public static int dia_exit_img = 2131362099;

        public static int dia_notice_back = 2131362100;

        public static int dia_notice_rg_root = 2131362101;

        public static int dia_notice_title = 2131362102;

        public static int dia_notice_title_bg = 2131362103;

        public static int dia_notice_webv = 2131362104;

        public static int dia_progress = 2131362105;

        public static int dia_progress_install = 2131362106;

        public static int dia_progress_text = 2131362107;

        public static int dia_protocol_back = 2131362108;

        public static int dia_protocol_back_reg = 2131362109;

        public static int dia_protocol_error = 2131362110;

        public static int dia_protocol_title = 2131362111;

        public static int dia_protocol_webv = 2131362112;

        public static int dia_show_udid = 2131362113;

        public static int dia_tip_cancel = 2131362114;

        public static int dia_tip_content = 2131362115;

        public static int dia_tip_name = 2131362116;

        public static int dia_tip_ok = 2131362117;

        public static int dia_tip_pwd = 2131362118;

        public static int dia_tip_pwd_root = 2131362119;

        public static int dia_tip_title = 2131362120;

        public static int dia_update_back = 2131362121;

        public static int dia_update_later = 2131362122;

        public static int dia_update_now = 2131362123;

        public static int dia_update_title = 2131362124;

        public static int dia_update_webv = 2131362125;

        public static int dialog_loading_img = 2131362127;

        public static int dialog_loading_ll = 2131362128;

        public static int dialog_loading_tip = 2131362129;

        public static int dialog_view = 2131362130;

        public static int float_iv_logo = 2131362232;

        public static int glide_custom_view_target_tag = 2131362240;

        public static int info_agent = 2131362270;

        public static int info_akey = 2131362271;

        public static int info_api = 2131362272;

        public static int info_appdyid = 2131362273;

        public static int info_appid = 2131362274;

        public static int info_appkey = 2131362275;

        public static int info_appname = 2131362276;

        public static int info_appsdkkey = 2131362277;

        public static int info_fappid = 2131362278;

        public static int info_gadappid = 2131362279;

        public static int info_gaddyid = 2131362280;

        public static int info_gapikey = 2131362281;

        public static int info_gappid = 2131362282;

        public static int info_gclientid = 2131362283;

        public static int info_hg_open = 2131362284;

        public static int info_nclientid = 2131362285;

        public static int info_nclientname = 2131362286;

        public static int info_nclientsec = 2131362287;

        public static int info_nloungid = 2131362288;

        public static int info_opublickey = 2131362289;

        public static int info_pckname = 2131362290;

        public static int info_pers = 2131362291;

        public static int info_sdkversion = 2131362292;

        public static int info_sgkey = 2131362293;

        public static int info_sgsecret = 2131362294;

        public static int info_ssappid = 2131362295;

        public static int info_ssserver = 2131362296;

        public static int info_sys = 2131362297;

        public static int info_tag = 2131362298;

        public static int info_thrid_version = 2131362299;

        public static int info_version = 2131362300;

        public static int listv_multi_account = 2131362325;

        public static int listv_multi_root = 2131362326;

        public static int listv_multi_select = 2131362327;

        public static int listv_multi_time = 2131362328;

        public static int listv_multi_usually = 2131362329;

        public static int listv_pay_amount = 2131362330;

        public static int listv_pay_icon = 2131362331;

        public static int listv_pay_root = 2131362332;

        public static int popwin_account_list = 2131362662;

        public static int view_top_logout = 2131362823;

        public static int view_top_username = 2131362824;

        public static int welcome = 2131362832;

    }

    /**
     * @description 布局
     */
    @SuppressWarnings("unused")
    public static final class layout {
        private layout(){

        }

        public static int bk_activity_account_register = 2131558432;

        public static int bk_activity_find_pwd = 2131558433;

        public static int bk_activity_login_main = 2131558434;

        public static int bk_activity_pay = 2131558435;

        public static int bk_activity_pay_web = 2131558436;

        public static int bk_activity_platform_web = 2131558437;

        public static int bk_activity_quick_login = 2131558438;

        public static int bk_activity_visitor_login = 2131558439;

        public static int bk_activity_web = 2131558440;

        public static int bk_activtiy_platform_rightview = 2131558441;

        public static int bk_dialog_bind_email = 2131558442;

        public static int bk_dialog_del_tip = 2131558443;

        public static int bk_dialog_destroy_account = 2131558444;

        public static int bk_dialog_exit = 2131558445;

        public static int bk_dialog_force_exit = 2131558446;

        public static int bk_dialog_info = 2131558447;

        public static int bk_dialog_loading = 2131558448;

        public static int bk_dialog_notice = 2131558449;

        public static int bk_dialog_protocol = 2131558450;

        public static int bk_dialog_tip = 2131558451;

        public static int bk_dialog_update = 2131558452;

        public static int bk_dialog_update_progress = 2131558453;

        public static int bk_float_hide = 2131558454;

        public static int bk_float_view = 2131558455;

        public static int bk_item_account_list = 2131558456;

        public static int bk_item_pay_list = 2131558457;

        public static int bk_popwin_multi_account = 2131558458;

        public static int bk_top_logining_view = 2131558459;

    }

    /**
     * @description 字符串
     */
    @SuppressWarnings("unused")
    public static final class string {
        private string(){

        }

        public static int bk_account_small = 2131886125;

        public static int bk_alter_pwd = 2131886126;

        public static int bk_back = 2131886127;

        public static int bk_back_register = 2131886128;

        public static int bk_bind_email = 2131886129;

        public static int bk_bind_email_now = 2131886130;

        public static int bk_contiue_game = 2131886131;

        public static int bk_copy_success = 2131886132;

        public static int bk_copy_udid = 2131886133;

        public static int bk_del_account = 2131886134;

        public static int bk_del_cannel = 2131886135;

        public static int bk_del_pwd_tip = 2131886136;

        public static int bk_del_tip = 2131886137;

        public static int bk_dialog_sure = 2131886138;

        public static int bk_dialog_title = 2131886139;

        public static int bk_enter_game = 2131886140;

        public static int bk_exit = 2131886141;

        public static int bk_exit_game = 2131886142;

        public static int bk_exit_tip = 2131886143;

        public static int bk_find_artificial = 2131886144;

        public static int bk_find_pwd = 2131886145;

        public static int bk_float_hide_tip = 2131886146;

        public static int bk_float_show_tip = 2131886147;

        public static int bk_force_exit = 2131886148;

        public static int bk_forget_pwd = 2131886149;

        public static int bk_get_code = 2131886150;

        public static int bk_input_code = 2131886151;

        public static int bk_input_del_pwd = 2131886152;

        public static int bk_input_email = 2131886153;

        public static int bk_input_email_and_acount = 2131886154;

        public static int bk_input_pwd = 2131886155;

        public static int bk_input_pwd_again = 2131886156;

        public static int bk_install_now = 2131886157;

        public static int bk_lastest_login = 2131886158;

        public static int bk_login = 2131886159;

        public static int bk_login_day = 2131886160;

        public static int bk_login_hour = 2131886161;

        public static int bk_login_jsut = 2131886162;

        public static int bk_login_minute = 2131886163;

        public static int bk_login_usually = 2131886164;

        public static int bk_net_body = 2131886165;

        public static int bk_net_err = 2131886166;

        public static int bk_net_ex = 2131886167;

        public static int bk_other_login = 2131886168;

        public static int bk_other_login_type = 2131886169;

        public static int bk_pay_center = 2131886170;

        public static int bk_pay_get = 2131886171;

        public static int bk_pay_goods = 2131886172;

        public static int bk_pay_now = 2131886173;

        public static int bk_pay_title = 2131886174;

        public static int bk_pay_total = 2131886175;

        public static int bk_procotol_agree = 2131886176;

        public static int bk_protocol_agree = 2131886177;

        public static int bk_protocol_and = 2131886178;

        public static int bk_protocol_error = 2131886179;

        public static int bk_protocol_policy = 2131886180;

        public static int bk_protocol_read = 2131886181;

        public static int bk_protocol_server = 2131886182;

        public static int bk_pwd_defferent = 2131886183;

        public static int bk_pwd_small = 2131886184;

        public static int bk_quick_alter_pwd = 2131886185;

        public static int bk_recently_pay = 2131886186;

        public static int bk_register = 2131886187;

        public static int bk_register_account = 2131886188;

        public static int bk_register_with_email = 2131886189;

        public static int bk_return_game = 2131886190;

        public static int bk_set_pwd = 2131886191;

        public static int bk_share_success = 2131886192;

        public static int bk_share_title = 2131886193;

        public static int bk_top_enter_game = 2131886194;

        public static int bk_top_logut = 2131886195;

        public static int bk_top_welcome = 2131886196;

        public static int bk_update_later = 2131886197;

        public static int bk_update_now = 2131886198;

        public static int bk_updating = 2131886199;

        public static int bk_visitor_account = 2131886200;

        public static int bk_visitor_login = 2131886201;

        public static int bk_visitor_pwd = 2131886202;

        public static int bk_visitor_tip = 2131886203;

        public static int bk_visitor_title = 2131886204;

        public static int bk_welcome = 2131886205;

    }

    /**
     * @description 样式
     */
    @SuppressWarnings("unused")
    public static final class style {
        private style(){

        }

        public static int LuMos_CommonDialog = 2131951956;

        public static int LuMos_Grey = 2131951957;

        public static int LuMos_Info = 2131951958;

        public static int LuMos_Transparent = 2131951959;

        public static int LuMos_Transparent_Full = 2131951960;

    }

    /**
     * @description xml
     */
    @SuppressWarnings("unused")
    public static final class xml {
        private xml(){

        }

        public static int file_paths = 2132082692;

        public static int file_provider_config = 2132082693;

        public static int network_security_config = 2132082695;

    }

}
