package ir.zenvano.abbas.demga;

public final class R {

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue = 2131034146;
        public static final int gray_100 = 2131034206;
        public static final int gray_200 = 2131034207;
        public static final int gray_300 = 2131034208;
        public static final int gray_400 = 2131034209;
        public static final int gray_50 = 2131034210;
        public static final int gray_500 = 2131034211;
        public static final int gray_600 = 2131034212;
        public static final int green = 2131034213;
        public static final int green_light = 2131034214;
        public static final int orange = 2131034692;
        public static final int red_500 = 2131034702;
        public static final int white = 2131034720;

        private color() {
        }
    }

    public static final class drawable {
        public static final int btn_edge_white_red_shape = 2131165276;
        public static final int btn_edge_white_shape = 2131165277;
        public static final int btn_p500_green_shape = 2131165278;
        public static final int btn_p500_shape = 2131165279;
        public static final int ic_about_us_vector = 2131165289;
        public static final int ic_active_vector = 2131165290;
        public static final int ic_back_vector = 2131165291;
        public static final int ic_baseline_add_24 = 2131165292;
        public static final int ic_baseline_close_24 = 2131165293;
        public static final int ic_baseline_delete_24 = 2131165294;
        public static final int ic_catolog_vector = 2131165295;
        public static final int ic_close2_vector = 2131165297;
        public static final int ic_danger_vector = 2131165298;
        public static final int ic_end_vector = 2131165299;
        public static final int ic_exist_vector = 2131165300;
        public static final int ic_help_vector = 2131165301;
        public static final int ic_home_amber_vector = 2131165302;
        public static final int ic_home_green_vector = 2131165303;
        public static final int ic_home_red_vector = 2131165304;
        public static final int ic_it_vector = 2131165305;
        public static final int ic_launcher_background = 2131165307;
        public static final int ic_launcher_foreground = 2131165308;
        public static final int ic_logo_vector = 2131165309;
        public static final int ic_profile_vector = 2131165317;
        public static final int ic_red2_vector = 2131165318;
        public static final int ic_reley = 2131165319;
        public static final int ic_save_vector = 2131165320;
        public static final int ic_service_vector = 2131165321;
        public static final int ic_setting_24dp_vector = 2131165322;
        public static final int ic_setting_vector = 2131165323;
        public static final int ic_shoping_vector = 2131165324;
        public static final int ic_sim_vector = 2131165325;
        public static final int ic_spy_vector = 2131165326;
        public static final int ic_transaction_vector = 2131165327;
        public static final int ic_visibility_black_24dp = 2131165328;
        public static final int ic_visibility_off_black_18dp = 2131165329;
        public static final int progressbar_circle_shape = 2131165371;
        public static final int shape_txt = 2131165372;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font = 2131230720;
        public static final int vazir = 2131230721;

        private font() {
        }
    }

    public static final class id {
        public static final int btn_SettingFragment_code = 2131296354;
        public static final int btn_dialogAddNewTask_ok = 2131296355;
        public static final int cv_btnHome_parent = 2131296399;
        public static final int erl_itemAlarm_parent = 2131296443;
        public static final int etxt1 = 2131296444;
        public static final int etxt_SettingFragment_code = 2131296445;
        public static final int etxt_dialogAddNewTask_name = 2131296446;
        public static final int etxt_dialogAddNewTask_number = 2131296447;
        public static final int etxt_dialogAddNewTask_pass = 2131296448;
        public static final int etxt_dialogAddNewTask_serial = 2131296449;
        public static final int etxt_dialogAddNewTask_serialA = 2131296450;
        public static final int fab_ProfileFragment_add = 2131296454;
        public static final int fl_MainActivity_host = 2131296466;
        public static final int imageView = 2131296499;
        public static final int imv1 = 2131296501;
        public static final int imv2 = 2131296502;
        public static final int imv3 = 2131296503;
        public static final int imv_AboutUsFragment_back = 2131296504;
        public static final int imv_MainActivity_exit = 2131296505;
        public static final int imv_MainActivity_logo = 2131296506;
        public static final int imv_MainActivity_profile = 2131296507;
        public static final int imv_RelyFragment_back = 2131296508;
        public static final int imv_SettingFragment_back = 2131296509;
        public static final int imv_btnHome_vector = 2131296510;
        public static final int imv_dialogAddNewTask_close = 2131296511;
        public static final int imv_dialogAddNewTask_showpass = 2131296512;
        public static final int imv_itemAlarm_edite = 2131296513;
        public static final int imv_itemAlarm_remove = 2131296514;
        public static final int imv_itemRelyButton_left = 2131296515;
        public static final int imv_itemRelyButton_middel = 2131296516;
        public static final int imv_itemRelyButton_right = 2131296517;
        public static final int imv_itemSettingBtn_active = 2131296518;
        public static final int imv_itemSettingBtn_disable = 2131296519;
        public static final int pb_DetailActivity_loading = 2131296632;
        public static final int rv_MainActivity_btns = 2131296650;
        public static final int rv_ProfileFragment_lists = 2131296651;
        public static final int rv_RelyFragment_btns = 2131296652;
        public static final int rv_SettingFragment_btns = 2131296653;
        public static final int spi_dialogAddNewTask_oper = 2131296694;
        public static final int textView = 2131296741;
        public static final int txt_AboutUsFragment_emial = 2131296767;
        public static final int txt_AboutUsFragment_site = 2131296768;
        public static final int txt_AboutUsFragment_tel = 2131296769;
        public static final int txt_MainActivity_title = 2131296770;
        public static final int txt_dialogAddNewTask_serial = 2131296771;
        public static final int txt_dialogFavor_no = 2131296772;
        public static final int txt_dialogFavor_yes = 2131296773;
        public static final int txt_itemAlarm_title = 2131296774;
        public static final int txt_itemBtnHome_title = 2131296775;
        public static final int txt_itemRelyButton_title = 2131296776;
        public static final int txt_itemSettingBtn_title = 2131296777;
        public static final int txt_regesterac_regester = 2131296778;
        public static final int txtp = 2131296779;
        public static final int vv_1 = 2131296793;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492892;
        public static final int dialog_add_new_task = 2131492909;
        public static final int dialog_alarm_delete = 2131492910;
        public static final int dialog_loading = 2131492911;
        public static final int fragment_about_us = 2131492913;
        public static final int fragment_profile = 2131492914;
        public static final int fragment_rely = 2131492915;
        public static final int fragment_settenig = 2131492916;
        public static final int item_alarmp = 2131492917;
        public static final int item_btn_home = 2131492918;
        public static final int item_rely_button = 2131492919;
        public static final int item_setting_btn = 2131492920;
        public static final int item_setting_btn2 = 2131492921;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_adaptive_back = 2131623937;
        public static final int ic_launcher_adaptive_fore = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int btn_name_bmAboutUs = 2131755040;
        public static final int btn_name_bmActiv = 2131755041;
        public static final int btn_name_bmAlarmRate = 2131755042;
        public static final int btn_name_bmAlarmSensetive = 2131755043;
        public static final int btn_name_bmAlarmTime = 2131755044;
        public static final int btn_name_bmCatolg = 2131755045;
        public static final int btn_name_bmCharge = 2131755046;
        public static final int btn_name_bmCredit = 2131755047;
        public static final int btn_name_bmDisableAlarm = 2131755048;
        public static final int btn_name_bmGuide = 2131755049;
        public static final int btn_name_bmHalfActive = 2131755050;
        public static final int btn_name_bmManageReles = 2131755051;
        public static final int btn_name_bmR1 = 2131755052;
        public static final int btn_name_bmR2 = 2131755053;
        public static final int btn_name_bmR3 = 2131755054;
        public static final int btn_name_bmR4 = 2131755055;
        public static final int btn_name_bmReport = 2131755056;
        public static final int btn_name_bmSendReportCre = 2131755057;
        public static final int btn_name_bmSetting = 2131755058;
        public static final int btn_name_bmSpy = 2131755059;
        public static final int btn_name_bmStopCalling = 2131755060;
        public static final int btn_name_bmWarringCutAlarm = 2131755061;
        public static final int btn_name_bmWarringCutElc = 2131755062;
        public static final int btn_sendCharge = 2131755063;
        public static final int dio_wating = 2131755070;
        public static final int etxt_charge = 2131755072;
        public static final int etxt_name = 2131755073;
        public static final int etxt_number = 2131755074;
        public static final int etxt_pass = 2131755075;
        public static final int etxt_serial = 2131755076;
        public static final int etxt_serialA = 2131755077;
        public static final int etxt_sim = 2131755078;
        public static final int hello_blank_fragment = 2131755082;
        public static final int message = 2131755122;
        public static final int sbtn_no = 2131755164;
        public static final int sbtn_yes = 2131755165;
        public static final int sdl_dialog_alarm = 2131755166;
        public static final int txt_DEM = 2131755169;
        public static final int txt_aboutUs = 2131755170;
        public static final int txt_email = 2131755171;
        public static final int txt_global = 2131755172;
        public static final int txt_info = 2131755173;
        public static final int txt_it = 2131755174;
        public static final int txt_operator = 2131755175;
        public static final int txt_save = 2131755176;
        public static final int txt_sell = 2131755177;
        public static final int txt_sellN = 2131755178;
        public static final int txt_service = 2131755179;
        public static final int txt_serviceN = 2131755180;
        public static final int txt_site = 2131755181;
        public static final int txt_tel = 2131755182;
        public static final int txt_title = 2131755183;

        private string() {
        }
    }

    public static final class style {
        public static final int TextLabel = 2131821048;
        public static final int Theme_Demga = 2131821071;
        public static final int mySpinnerItemStyle = 2131821599;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {
        }
    }

    private R() {
    }
}
