package com.zenrevio.globals;

public final class R {
    public static final class attr {

        public static int bounded_height = 0x7f010001;

        public static int bounded_width = 0x7f010000;
    }
    public static final class array {

        public static int listArrayDiv = 0x7f080000;

        public static int listArrayFontSize = 0x7f080002;

        public static int listArrayMul = 0x7f080001;

        public static int listValuesFontSize = 0x7f080003;
    }
    public static final class color {

        public static int blue = 0x7f090002;

        public static int green = 0x7f090001;

        public static int red = 0x7f090000;
    }
    public static final class drawable {

        public static int asteroid02_256 = 0x7f020000;

        public static int btn_black = 0x7f020001;

        public static int btn_focus = 0x7f020002;

        public static int btn_normal = 0x7f020003;

        public static int btn_pressed = 0x7f020004;

        public static int btn_red = 0x7f020005;

        public static int custom_button = 0x7f020006;

        public static int custom_text_color = 0x7f020007;

        public static int dialog_light = 0x7f020008;

        public static int explosion00 = 0x7f020009;

        public static int explosion12 = 0x7f02000a;

        public static int game1 = 0x7f02000b;

        public static int game2 = 0x7f02000c;

        public static int icon = 0x7f02000d;

        public static int main = 0x7f02000e;

        public static int marker = 0x7f02000f;

        public static int nebula2400 = 0x7f020010;

        public static int ship = 0x7f020011;

        public static int textblock_bottom = 0x7f020012;

        public static int textblock_top = 0x7f020013;
    }
    public static final class id {

        public static int apprater_layout_2 = 0x7f0a004f;

        public static int b1 = 0x7f0a0037;

        public static int b10 = 0x7f0a0040;

        public static int b11 = 0x7f0a0041;

        public static int b12 = 0x7f0a0042;

        public static int b13 = 0x7f0a0043;

        public static int b14 = 0x7f0a0044;

        public static int b15 = 0x7f0a0045;

        public static int b16 = 0x7f0a0046;

        public static int b17 = 0x7f0a0047;

        public static int b18 = 0x7f0a0048;

        public static int b19 = 0x7f0a0049;

        public static int b2 = 0x7f0a0038;

        public static int b20 = 0x7f0a004a;

        public static int b3 = 0x7f0a0039;

        public static int b4 = 0x7f0a003a;

        public static int b5 = 0x7f0a003b;

        public static int b6 = 0x7f0a003c;

        public static int b7 = 0x7f0a003d;

        public static int b8 = 0x7f0a003e;

        public static int b9 = 0x7f0a003f;

        public static int board = 0x7f0a0003;

        public static int btn0 = 0x7f0a0014;

        public static int btn1 = 0x7f0a0008;

        public static int btn2 = 0x7f0a0009;

        public static int btn3 = 0x7f0a000a;

        public static int btn4 = 0x7f0a000c;

        public static int btn5 = 0x7f0a000d;

        public static int btn6 = 0x7f0a000e;

        public static int btn7 = 0x7f0a0010;

        public static int btn8 = 0x7f0a0011;

        public static int btn9 = 0x7f0a0012;

        public static int btnAdd = 0x7f0a001b;

        public static int btnAddSub = 0x7f0a001e;

        public static int btnBackspace = 0x7f0a0015;

        public static int btnDiv = 0x7f0a0023;

        public static int btnEasy = 0x7f0a0017;

        public static int btnHard = 0x7f0a0019;

        public static int btnMedium = 0x7f0a0018;

        public static int btnMixed = 0x7f0a001a;

        public static int btnMul = 0x7f0a001d;

        public static int btnMulDiv = 0x7f0a0020;

        public static int btnNo = 0x7f0a0052;

        public static int btnPow = 0x7f0a001c;

        public static int btnPowSqr = 0x7f0a001f;

        public static int btnShowHighScores = 0x7f0a0005;

        public static int btnSqr = 0x7f0a0022;

        public static int btnSub = 0x7f0a0021;

        public static int btnTryAgain = 0x7f0a0004;

        public static int btnYes = 0x7f0a0050;

        public static int btn_2 = 0x7f0a0051;

        public static int btn_game1 = 0x7f0a002f;

        public static int btn_game2 = 0x7f0a0030;

        public static int btn_moreApps = 0x7f0a0033;

        public static int btn_options = 0x7f0a0031;

        public static int btn_start = 0x7f0a0032;

        public static int history = 0x7f0a0002;

        public static int mainTextView = 0x7f0a0016;

        public static int mainlayout = 0x7f0a0000;

        public static int mathattacks_landscape = 0x7f0a0035;

        public static int mathattacks_ll = 0x7f0a0034;

        public static int numblock = 0x7f0a0006;

        public static int p1 = 0x7f0a0024;

        public static int p10 = 0x7f0a002d;

        public static int p2 = 0x7f0a0025;

        public static int p3 = 0x7f0a0026;

        public static int p4 = 0x7f0a0027;

        public static int p5 = 0x7f0a0028;

        public static int p6 = 0x7f0a0029;

        public static int p7 = 0x7f0a002a;

        public static int p8 = 0x7f0a002b;

        public static int p9 = 0x7f0a002c;

        public static int row1 = 0x7f0a0007;

        public static int row2 = 0x7f0a000b;

        public static int row3 = 0x7f0a000f;

        public static int row4 = 0x7f0a0013;

        public static int t = 0x7f0a0036;

        public static int textviews = 0x7f0a0001;

        public static int toastText = 0x7f0a004c;

        public static int toast_layout_root = 0x7f0a004b;

        public static int welcome_textview = 0x7f0a002e;

        public static int yes_no_button_layout = 0x7f0a0055;

        public static int yes_no_cancel_layout = 0x7f0a004d;

        public static int yes_no_layout = 0x7f0a0053;

        public static int yes_no_placeholder_for_ad = 0x7f0a0054;

        public static int yes_no_textview = 0x7f0a004e;
    }
    public static final class layout {

        public static int fifteen_questions = 0x7f030000;

        public static int fifteen_questions_main = 0x7f030001;

        public static int highscores = 0x7f030002;

        public static int main_menu = 0x7f030003;

        public static int math_attacks = 0x7f030004;

        public static int toast_custom_layout = 0x7f030005;

        public static int yes_no_cancel_dialog = 0x7f030006;

        public static int yes_no_dialog = 0x7f030007;
    }
    public static final class raw {

        public static int coin2 = 0x7f050000;

        public static int explosion1 = 0x7f050001;

        public static int explosion2 = 0x7f050002;

        public static int laser1 = 0x7f050003;

        public static int laser2 = 0x7f050004;

        public static int lock1 = 0x7f050005;
    }
    public static final class string {

        public static int Score = 0x7f06005a;

        public static int Volume = 0x7f06005d;

        public static int answer = 0x7f06004a;

        public static int app_name = 0x7f06002c;

        public static int app_version = 0x7f06002b;

        public static int as_fast_as_possible = 0x7f06004b;

        public static int back_to_mainmenu = 0x7f060013;

        public static int best_time = 0x7f06004e;

        public static int btn0_txt = 0x7f06002e;

        public static int btn1_txt = 0x7f06002f;

        public static int btn2_txt = 0x7f060030;

        public static int btn3_txt = 0x7f060031;

        public static int btn4_txt = 0x7f060032;

        public static int btn5_txt = 0x7f060033;

        public static int btn6_txt = 0x7f060034;

        public static int btn7_txt = 0x7f060035;

        public static int btn8_txt = 0x7f060036;

        public static int btn9_txt = 0x7f060037;

        public static int btnTextMoreApps = 0x7f060087;

        public static int btn_add_sub_mul_div_txt = 0x7f06003c;

        public static int btn_add_sub_txt = 0x7f06003b;

        public static int btn_add_txt = 0x7f060039;

        public static int btn_back_txt = 0x7f060038;

        public static int btn_div_txt = 0x7f06003f;

        public static int btn_mul_div_txt = 0x7f06003d;

        public static int btn_mul_txt = 0x7f06003a;

        public static int btn_ok = 0x7f060020;

        public static int btn_pow_sqr_txt = 0x7f060042;

        public static int btn_pow_txt = 0x7f060040;

        public static int btn_sqr_txt = 0x7f060041;

        public static int btn_sub_txt = 0x7f06003e;

        public static int buttonCancel = 0x7f060008;

        public static int buttonNo = 0x7f060007;

        public static int buttonOK = 0x7f060005;

        public static int buttonYes = 0x7f060006;

        public static int checkboxsounds = 0x7f060069;

        public static int checkboxvib = 0x7f060066;

        public static int choose_difficulty_level = 0x7f060046;

        public static int choose_exercise = 0x7f060047;

        public static int close = 0x7f06001a;

        public static int continue_ = 0x7f06001b;

        public static int copyright = 0x7f060009;

        public static int dont_delete_lines = 0x7f06001e;

        public static int easy = 0x7f060043;

        public static int edittextnickname = 0x7f06006c;

        public static int edittextnicknamedesc = 0x7f06006e;

        public static int edittextnicknametitle = 0x7f06006d;

        public static int error = 0x7f060001;

        public static int errorDontDelete = 0x7f060003;

        public static int errorReport = 0x7f060002;

        public static int errorReportDescr = 0x7f060004;

        public static int error_message = 0x7f06001f;

        public static int error_report = 0x7f06001d;

        public static int fifteen_descr = 0x7f060048;

        public static int fifteen_questions_name = 0x7f06002d;

        public static int game = 0x7f06005b;

        public static int hard = 0x7f060045;

        public static int highscore = 0x7f060062;

        public static int highscore_off = 0x7f060063;

        public static int highscore_on = 0x7f060064;

        public static int highscores = 0x7f060056;

        public static int hsUpdateFailed = 0x7f060076;

        public static int in_the_highscore_list = 0x7f060054;

        public static int info = 0x7f06000a;

        public static int lives = 0x7f060059;

        public static int maybe_later = 0x7f060023;

        public static int medium = 0x7f060044;

        public static int missing_app_to_open_market_uri = 0x7f06000b;

        public static int na = 0x7f060050;

        public static int new_record = 0x7f060051;

        public static int newhighscore = 0x7f060060;

        public static int no = 0x7f060073;

        public static int noInternetToUpdateHighscores = 0x7f060071;

        public static int no_dont_show_again = 0x7f06000f;

        public static int ok_i_want_to_rate_now = 0x7f060022;

        public static int ok_learn_more_about_adfree = 0x7f060029;

        public static int ok_learn_more_about_upgrade = 0x7f060026;

        public static int old_best = 0x7f06004f;

        public static int op_div_colon = 0x7f060081;

        public static int op_div_colon_minus = 0x7f060082;

        public static int op_div_slash = 0x7f060083;

        public static int op_mul_dot = 0x7f060085;

        public static int op_mul_star = 0x7f060086;

        public static int op_mul_x = 0x7f060084;

        public static int operators = 0x7f060077;

        public static int options = 0x7f06005f;

        public static int player = 0x7f06006f;

        public static int postScore = 0x7f060075;

        public static int preferences = 0x7f06005e;

        public static int quit = 0x7f060012;

        public static int rank = 0x7f060057;

        public static int rate = 0x7f06000c;

        public static int rate_message = 0x7f060024;

        public static int rate_message_p1 = 0x7f060010;

        public static int rate_now = 0x7f06000d;

        public static int rate_the_app = 0x7f060021;

        public static int really_quit = 0x7f060011;

        public static int remind_me_later = 0x7f06000e;

        public static int retry = 0x7f060055;

        public static int sizeLarge = 0x7f060080;

        public static int sizeMedium = 0x7f06007f;

        public static int sizeSmall = 0x7f06007e;

        public static int soundsDesc = 0x7f06006b;

        public static int soundsTitle = 0x7f06006a;

        public static int summaryFontSize = 0x7f06007b;

        public static int summarySymbolDiv = 0x7f06007c;

        public static int summarySymbolMul = 0x7f06007d;

        public static int thisApp = 0x7f060000;

        public static int this_app = 0x7f06001c;

        public static int titleDivision = 0x7f060079;

        public static int titleFontSize = 0x7f06007a;

        public static int titleMultiplication = 0x7f060078;

        public static int todaysBest = 0x7f060070;

        public static int touchToResume = 0x7f06005c;

        public static int touch_here_to_start = 0x7f060049;

        public static int touch_your_input_to_confirm = 0x7f06004c;

        public static int tryAgain = 0x7f060074;

        public static int try_again = 0x7f060052;

        public static int upgrade = 0x7f060014;

        public static int upgrade_Adfree = 0x7f060017;

        public static int upgrade_Adfree_OK = 0x7f060018;

        public static int upgrade_message = 0x7f060027;

        public static int upgrade_message_no_ads = 0x7f06002a;

        public static int upgrade_message_p1 = 0x7f060016;

        public static int upgrade_message_p1_for_no_ads = 0x7f060019;

        public static int upgrade_now = 0x7f060015;

        public static int upgrade_the_app = 0x7f060025;

        public static int upgrade_to_adfree = 0x7f060028;

        public static int vibAllowDesc = 0x7f060068;

        public static int vibAllowTitle = 0x7f060067;

        public static int yes = 0x7f060072;

        public static int you_are_the = 0x7f060053;

        public static int your_name = 0x7f060058;

        public static int your_time = 0x7f06004d;

        public static int yourhighscore = 0x7f060065;

        public static int yourscore = 0x7f060061;
    }
    public static final class style {

        public static int ButtonText = 0x7f070001;

        public static int dialogLightStyle = 0x7f070000;
    }
    public static final class xml {

        public static int preferences = 0x7f040000;
    }
    public static final class styleable {

        public static final int[] BoundedView = { 0x7f010000, 0x7f010001 };

        public static int BoundedView_bounded_height = 1;

        public static int BoundedView_bounded_width = 0;
    }
}
