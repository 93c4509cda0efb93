package com.galdedex.fs003;

/**
 * 资源管理类
 *
 */
public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int fail_stage_text = 0x7f050001;		//关卡界面关卡失败的文字颜色
		public static final int game_guide_text = 0x7f050002;		//游戏关卡内游戏中文字颜色
		public static final int game_stage_text = 0x7f050000;		//游戏关卡内状态文字显示颜色
		public static final int white = 0x7f050003;					//关卡失败界面的白色
	}

	public static final class drawable {
		public static final int black = 0x7f020000;					//黑
		public static final int black02 = 0x7f020001;				//黑背景
		public static final int black03 = 0x7f020002;				//黑背景亮
		public static final int blue = 0x7f020003;					//蓝
		public static final int blue02 = 0x7f020004;				//蓝背景
		public static final int blue03 = 0x7f020005;				//蓝背景亮
		public static final int browm = 0x7f020006;					//棕
		public static final int browm02 = 0x7f020007;				//棕背景
		public static final int browm03 = 0x7f020008;				//棕背景亮
		public static final int crazy = 0x7f020009;					//疯狂模式
		public static final int credits = 0x7f02000a;				//制作人员界面
		public static final int easy = 0x7f02000b;					//简单模式
		public static final int fail_bg = 0x7f02000c;				//失败界面背景
		public static final int gray = 0x7f02000d;					//灰
		public static final int gray02 = 0x7f02000e;				//灰背景
		public static final int gray03 = 0x7f02000f;				//灰背景亮
		public static final int green = 0x7f020010;					//绿
		public static final int green02 = 0x7f020011;				//绿背景
		public static final int green03 = 0x7f020012;				//绿背景亮
		public static final int icon = 0x7f020013;					//icon
		public static final int level_1_locked = 0x7f020014;			//关卡1锁定
		public static final int level_2_locked = 0x7f020015;		//关卡2锁定
		public static final int level_3_locked = 0x7f020016;		//关卡3锁定
		public static final int level_4_locked = 0x7f020017;		//关卡4锁定
		public static final int level_5_locked = 0x7f020018;		//关卡5锁定
		public static final int level_6_locked = 0x7f020019;		//关卡6锁定
		public static final int level_7_locked = 0x7f02001a;		//关卡7锁定
		public static final int level_8_locked = 0x7f02001b;		//关卡8锁定
		public static final int level_eight_bg = 0x7f02001c;		//关卡8背景
		public static final int level_eight_blue = 0x7f02001d;		//关卡8蓝
		public static final int level_eight_tip1 = 0x7f02001e;		//关卡8提示1
		public static final int level_eight_tip2 = 0x7f02001f;		//关卡8提示2
		public static final int level_eight_yellow = 0x7f020020;	//关卡8黄
		public static final int level_five_bg = 0x7f020021;			//关卡5背景
		public static final int level_five_blue = 0x7f020022;		//关卡5蓝
		public static final int level_five_camera_off = 0x7f020023;	//关卡5相机关
		public static final int level_five_camera_on = 0x7f020024;	//关卡5相机开
		public static final int level_five_tip = 0x7f020025;		//关卡5提示
		public static final int level_five_yellow = 0x7f020026;		//关卡5黄
		public static final int level_four_bg = 0x7f020027;			//关卡4背景
		public static final int level_four_object1 = 0x7f020028;	//关卡4目标物1
		public static final int level_four_object2 = 0x7f020029;	//关卡4目标物2
		public static final int level_one = 0x7f02002a;				//关卡1
		public static final int level_seven1 = 0x7f02002b;
		public static final int level_seven2 = 0x7f02002c;
		public static final int level_seven3 = 0x7f02002d;
		public static final int level_seven_balloon = 0x7f02002e;
		public static final int level_seven_bg = 0x7f02002f;
		public static final int level_seven_done = 0x7f020030;
		public static final int level_seven_start = 0x7f020031;
		public static final int level_six_bg = 0x7f020032;
		public static final int level_six_num0_on = 0x7f020033;
		public static final int level_six_num1_off = 0x7f020034;
		public static final int level_six_num1_on = 0x7f020035;
		public static final int level_six_num2_off = 0x7f020036;
		public static final int level_six_num2_on = 0x7f020037;
		public static final int level_six_num3_off = 0x7f020038;
		public static final int level_six_num3_on = 0x7f020039;
		public static final int level_six_num4_off = 0x7f02003a;
		public static final int level_six_num4_on = 0x7f02003b;
		public static final int level_six_num5_off = 0x7f02003c;
		public static final int level_six_num5_on = 0x7f02003d;
		public static final int level_six_num6_off = 0x7f02003e;
		public static final int level_six_num6_on = 0x7f02003f;
		public static final int level_six_num7_off = 0x7f020040;
		public static final int level_six_num7_on = 0x7f020041;
		public static final int level_six_num8_off = 0x7f020042;
		public static final int level_six_num8_on = 0x7f020043;
		public static final int level_six_num9_off = 0x7f020044;
		public static final int level_six_num9_on = 0x7f020045;
		public static final int level_six_right = 0x7f020046;
		public static final int level_six_tip = 0x7f020047;
		public static final int level_six_wrong = 0x7f020048;
		public static final int level_three_bg = 0x7f020049;
		public static final int level_two = 0x7f02004a;
		public static final int level_two_hit = 0x7f02004b;
		public static final int level_two_ship1 = 0x7f02004c;
		public static final int level_two_ship2 = 0x7f02004d;
		public static final int menu = 0x7f02004e;
		public static final int menu_bg = 0x7f02004f;
		public static final int mode_crazy_locked = 0x7f020050;		//疯狂模式按钮锁定
		public static final int mode_easy_locked = 0x7f020051;		//简单模式按钮锁定
		public static final int mode_normal_locked = 0x7f020052;	//普通模式按钮锁定
		public static final int normal = 0x7f020053;
		public static final int pass_bg = 0x7f020054;				//成功界面背景
		public static final int pause_bg = 0x7f020055;
		public static final int pause_btn = 0x7f020056;
		public static final int pause_menu = 0x7f020057;
		public static final int pause_resume = 0x7f020058;
		public static final int pause_retry = 0x7f020059;
		public static final int pause_text = 0x7f02005a;
		public static final int purple = 0x7f02005b;
		public static final int purple02 = 0x7f02005c;
		public static final int purple03 = 0x7f02005d;
		public static final int red = 0x7f02005e;
		public static final int red03 = 0x7f02005f;
		public static final int retry = 0x7f020060;
		public static final int stage_redturngreencircle_blue_btn = 0x7f020061;
		public static final int stage_redturngreencircle_red_btn = 0x7f020062;
		public static final int stageselection_bg = 0x7f020063;
		public static final int stageselection_header_crazy = 0x7f020064;		//疯狂模式下关卡选择头状态
		public static final int stageselection_header_easy = 0x7f020065;		//简单模式下关卡选择头状态
		public static final int stageselection_header_normal = 0x7f020066;		//普通模式下关卡选择头状态
		public static final int success_bg = 0x7f020067;						//成功界面背景
		public static final int success_high_score = 0x7f020068;				//成功界面历史最高分
		public static final int success_menu = 0x7f020069;						//从成功界面回到关卡
		public static final int success_next = 0x7f02006a;						//进入下一关
		public static final int success_retry = 0x7f02006b;						//当前关重来
		public static final int success_score = 0x7f02006c;						//成功界面得分
		public static final int syan = 0x7f02006d;
		public static final int syan02 = 0x7f02006e;
		public static final int thumbnail_stage1 = 0x7f02006f;					//stage1缩略图
		public static final int thumbnail_stage2 = 0x7f020070;
		public static final int thumbnail_stage3 = 0x7f020071;
		public static final int thumbnail_stage4 = 0x7f020072;
		public static final int thumbnail_stage5 = 0x7f020073;
		public static final int thumbnail_stage6 = 0x7f020074;
		public static final int thumbnail_stage7 = 0x7f020075;
		public static final int thumbnail_stage8 = 0x7f020076;
		public static final int welcome = 0x7f020077;							//从最后一关返回欢迎界面
		public static final int white02 = 0x7f020078;
		public static final int white03 = 0x7f020079;
		public static final int yellow = 0x7f02007a;
		public static final int yellow02 = 0x7f02007b;
		public static final int yellow03 = 0x7f02007c;
	}

	public static final class id {
		public static final int ad = 0x7f080000;			//广告
		public static final int back = 0x7f08000e;			//关卡选择界面返回到主界面
		public static final int fail_menu = 0x7f080003;		//关卡失败界面menu按钮，返回到选择界面
		public static final int fail_retry = 0x7f080002;	//关卡失败界面retry按钮
		public static final int fail_stage = 0x7f080007;	//关卡失败界面stage显示
		public static final int fail_text1 = 0x7f080004;	//关卡失败界面提示文字1
		public static final int fail_text2 = 0x7f080005;	//关卡失败界面提示文字2
		public static final int fail_text3 = 0x7f080006;	//关卡失败界面提示文字3
		public static final int fail_view = 0x7f080001;		//关卡失败界面状态图
		public static final int level = 0x7f080008;			//关卡选择界面
		public static final int menu_crazy = 0x7f08000b;	//关卡选择界面疯狂模式按钮
		public static final int menu_easy = 0x7f080009;		//关卡选择界面简单模式按钮
		public static final int menu_normal = 0x7f08000a;	//关卡选择界面普通模式按钮
		public static final int pause_menu = 0x7f08000d;
		public static final int pause_retry = 0x7f08000c;
		public static final int stage1 = 0x7f08000f;		//关卡选择界面stage1按钮
		public static final int stage2 = 0x7f080010;		//关卡选择界面stage2按钮
		public static final int stage3 = 0x7f080011;		//关卡选择界面stage3按钮
		public static final int stage4 = 0x7f080012;		//关卡选择界面stage4按钮
		public static final int stage5 = 0x7f080013;		//关卡选择界面stage5按钮
		public static final int stage6 = 0x7f080014;		//关卡选择界面stage6按钮
		public static final int stage7 = 0x7f080015;		//关卡选择界面stage7按钮
		public static final int stage8 = 0x7f080016;		//关卡选择界面stage8按钮
		public static final int success_high_score = 0x7f080017;	//关卡成功界面最高分显示
		public static final int success_menu = 0x7f08001a;			//关卡成功界面menu按钮
		public static final int success_next = 0x7f080019;			//关卡成功界面next按钮
		public static final int success_retry = 0x7f08001b;			//关卡成功界面retry按钮
		public static final int success_score = 0x7f080018;			//关卡成功界面分数显示
	}

	public static final class layout {
		public static final int fail = 0x7f030000;		//关卡失败界面
		public static final int level = 0x7f030001;
		public static final int main = 0x7f030002;		//启动界面
		public static final int menu = 0x7f030003;
		public static final int pause = 0x7f030004;
		public static final int select = 0x7f030005;
		public static final int success = 0x7f030006;
	}

	public static final class raw {
		public static final int click = 0x7f040000;			//点击音效
		public static final int in_stage = 0x7f040001;		//关卡音效
		public static final int lose = 0x7f040002;			//失败音效
		public static final int main_menu = 0x7f040003;		//主界面音效
		public static final int win = 0x7f040004;			//胜利音效
	}

	/**
	 * 关卡提示信息
	 *
	 */
	public static final class string {
		public static final int app_name = 0x7f060000;				//游戏名称
		public static final int one_early = 0x7f060001;				//关卡1过早点击
		public static final int one_early2 = 0x7f060002;			//关卡1过早点击
		public static final int one_early3 = 0x7f060003;			//关卡1过早点击
		public static final int one_slow = 0x7f060004;				//关卡1过慢点击
		public static final int one_slow2 = 0x7f060005;				//关卡1过慢点击
		public static final int one_slow3 = 0x7f060006;				//关卡1过慢点击
		public static final int two_early = 0x7f060007;				//关卡2过早点击
		public static final int two_early2 = 0x7f060008;			//关卡2过早点击
		public static final int two_limit2 = 0x7f06000a;			//关卡2次数不足2次
		public static final int requirement = 0x7f06000b;			//某关game over原因
		public static final int score = 0x7f060009;					//某关game over原因
		public static final int two_limit4 = 0x7f06000c;			//关卡2次数不足2次
		public static final int three_early = 0x7f06000d;			//关卡3过早点击
		public static final int three_early2 = 0x7f06000e;
		public static final int four_slow = 0x7f06000f;				//关卡4过慢点击
		public static final int four_slow2 = 0x7f060010;
		public static final int five_no_screen = 0x7f060011;		//关卡5未截屏
		public static final int five_no_screen2 = 0x7f060012;
		public static final int five_no_screen3 = 0x7f060013;
		public static final int five_wrong = 0x7f060014;			//关卡5识别错误
		public static final int five_wrong2 = 0x7f060015;
		public static final int five_wrong3 = 0x7f060016;
		public static final int six_slow = 0x7f060017;				//关卡6过慢点击
		public static final int six_slow2 = 0x7f060018;
		public static final int seven_slow = 0x7f060019;			//关卡7过慢脱手
		public static final int seven_slow2 = 0x7f06001a;
		public static final int seven_limit = 0x7f06001b;			//关卡7保留时间过短
		public static final int seven_limit2 = 0x7f06001c;
		public static final int seven_limit_count = 0x7f06001d;		//关卡7脱手次数
		public static final int eight_slow = 0x7f06001e;			//关卡8过慢点击
		public static final int eight_slow2 = 0x7f06001f;
		public static final int eight_slow3 = 0x7f060020;
		public static final int eight_early = 0x7f060021;			//关卡8过早点击
		public static final int eight_early2 = 0x7f060022;
		public static final int eight_early3 = 0x7f060023;
	}

	public static final class style {
		public static final int Dialog_Fullscreen = 0x7f070000;
	}
}
