package com.android.thewongandonly.QuickDraw;

public final class R {

    public static final class raw {
        public static final int gest = 2131165184;
        public static final int gtm_analytics = 2131165185;
        public static final int success = 2131165186;
    }

    public static final class anim {
        public static final int intoleft = 2131034112;
        public static final int intoright = 2131034113;
        public static final int outtoleft = 2131034114;
        public static final int outtoright = 2131034115;
        public static final int push_down_in = 2131034116;
        public static final int push_down_out = 2131034117;
        public static final int push_up_in = 2131034118;
        public static final int push_up_out = 2131034119;
    }

    public static final class string {
        public static final int accept = 2131230854;
        public static final int action_settings = 2131230855;
        public static final int app_name = 2131230812;
        public static final int title_section1 = 2131230876;
        public static final int title_section2 = 2131230877;
        public static final int title_section3 = 2131230878;
        public static final int menu_settings = 2131230872;
        public static final int bt_not_enabled_leaving = 2131230835;
        public static final int select_device = 2131230846;
        public static final int title_connecting = 2131230849;
        public static final int title_connected_to = 2131230848;
        public static final int title_not_connected = 2131230850;
        public static final int common_google_play_services_unknown_issue = 2131230741;
        public static final int common_google_play_services_notification_ticker = 2131230738;
        public static final int common_google_play_services_unsupported_text = 2131230742;
        public static final int common_google_play_services_unsupported_title = 2131230743;
        public static final int app_Set1 = 2131230761;
        public static final int app_Set2 = 2131230762;
        public static final int app_Set3 = 2131230763;
        public static final int app_Set4 = 2131230764;
        public static final int app_Set5 = 2131230765;
        public static final int app_Reset = 2131230759;
        public static final int app_Submit = 2131230768;
        public static final int layout_Twitterusername = 2131230841;
        public static final int app_tit_rate = 2131230816;
        public static final int app_gamemenuBLUE = 2131230780;
        public static final int app_gamemenuRED = 2131230782;
        public static final int app_gamemenuBLUEwins = 2131230781;
        public static final int app_gamemenuREDwins = 2131230783;
        public static final int app_mainmenuUndo = 2131230809;
        public static final int app_mainmenuClear = 2131230791;
        public static final int app_mainmenuSave = 2131230805;
        public static final int app_mainmenuSend = 2131230806;
        public static final int app_mainmenuopen = 2131230811;
        public static final int app_mainmenuDelete = 2131230793;
        public static final int app_mainmenuExit = 2131230794;
        public static final int app_mainmenuSendto = 2131230807;
        public static final int app_mainmenuPen = 2131230798;
        public static final int app_Slideshow = 2131230767;
        public static final int app_Preferences = 2131230757;
        public static final int app_mainmenuCurrentSet = 2131230792;
        public static final int app_mainmenuImport2 = 2131230863;
        public static final int app_mainmenuMore = 2131230797;
        public static final int app_mainmenuFlash = 2131230795;
        public static final int app_mainmenuWall = 2131230810;
        public static final int app_mainmenuImport = 2131230796;
        public static final int app_mainmenuPosterous = 2131230803;
        public static final int app_mainmenuTwitPic = 2131230808;
        public static final int app_mainmenuABC = 2131230789;
        public static final int app_Compatibilitymode = 2131230856;
        public static final int apppref_duopens = 2131230829;
        public static final int apppref_ShowClearoption = 2131230817;
        public static final int apppref_UseTwitPic = 2131230823;
        public static final int apppref_UsePosterous = 2131230820;
        public static final int apppref_clearflip = 2131230826;
        public static final int apppref_shakesensitivity = 2131230832;
        public static final int appsetting_Zoom = 2131230864;
        public static final int create_calendar_title = 2131230867;
        public static final int create_calendar_message = 2131230866;
        public static final int apppref_shakesensitivitytitle = 2131230834;
        public static final int apppref_UseTwitPiccheck = 2131230824;
        public static final int apppref_UsePosterouscheck = 2131230821;
        public static final int apppref_clearflipcheck = 2131230827;
        public static final int apppref_duopenscheck = 2131230830;
        public static final int apppref_shakesensitivitysum = 2131230833;
        public static final int apppref_ShowClearoptioncheck = 2131230818;
        public static final int apppref_clearflipuncheck = 2131230828;
        public static final int apppref_duopensuncheck = 2131230831;
        public static final int apppref_ShowClearoptionuncheck = 2131230819;
        public static final int apppref_UseTwitPicuncheck = 2131230825;
        public static final int apppref_UsePosterousuncheck = 2131230822;
        public static final int app_mainmenuCancel = 2131230790;
        public static final int app_gameprefColor = 2131230784;
        public static final int app_colordropper = 2131230857;
        public static final int app_colorpickeraser = 2131230772;
        public static final int app_colorpickertit = 2131230774;
        public static final int app_colorpickerok = 2131230773;
        public static final int app_buttonDone = 2131230770;
        public static final int app_buttonback = 2131230771;
        public static final int common_signin_button_text = 2131230748;
        public static final int app_Pan = 2131230754;
        public static final int app_SelectLang = 2131230760;
        public static final int app_mainmenuPen1 = 2131230799;
        public static final int app_mainmenuPen1current = 2131230800;
        public static final int app_mainmenuPen2 = 2131230801;
        public static final int app_mainmenuPen2current = 2131230802;
        public static final int app_submitresult2 = 2131230814;
        public static final int app_submitresult3 = 2131230815;
        public static final int app_flipnshakesens1 = 2131230775;
        public static final int app_flipnshakesens2 = 2131230776;
        public static final int app_flipnshakesens3 = 2131230777;
        public static final int app_flipnshakesens4 = 2131230778;
        public static final int app_flipnshakesens5 = 2131230779;
        public static final int app_mainmenuREDVSBLUE = 2131230804;
        public static final int app_Press2close = 2131230758;
        public static final int app_Posterous = 2131230756;
        public static final int app_Password = 2131230755;
        public static final int layout_Posterousbut = 2131230839;
        public static final int app_TwitPic = 2131230769;
        public static final int app_submitresult = 2131230813;
        public static final int common_signin_button_text_long = 2131230749;
        public static final int layout_Posterous = 2131230838;
        public static final int layout_TwitPicbut = 2131230840;
        public static final int title_other_devices = 2131230851;
        public static final int button_scan = 2131230836;
        public static final int app_gameprefDuration = 2131230786;
        public static final int app_gameprefDifficulty = 2131230785;
        public static final int app_gameprefSound = 2131230787;
        public static final int app_gameprefWidth = 2131230788;
        public static final int app_mainmenuCamera = 2131230862;
        public static final int app_SharephotosonTwitter = 2131230766;
        public static final int app_de = 2131230858;
        public static final int app_doubletap = 2131230859;
        public static final int app_en = 2131230860;
        public static final int app_es = 2131230861;
        public static final int banner_ad_unit_id = 2131230865;
        public static final int Font = 2131230853;
        public static final int send = 2131230847;
        public static final int connect = 2131230837;
        public static final int decline = 2131230868;
        public static final int not_connected = 2131230844;
        public static final int none_found = 2131230842;
        public static final int discoverable = 2131230869;
        public static final int title_paired_devices = 2131230852;
        public static final int scanning = 2131230845;
        public static final int none_paired = 2131230843;
        public static final int common_android_wear_notification_needs_update_text = 2131230720;
        public static final int common_android_wear_update_title = 2131230722;
        public static final int common_android_wear_update_text = 2131230721;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131230726;
        public static final int common_google_play_services_sign_in_failed_title = 2131230740;
        public static final int common_google_play_services_install_text_tablet = 2131230729;
        public static final int common_google_play_services_install_text_phone = 2131230728;
        public static final int common_google_play_services_install_title = 2131230730;
        public static final int common_google_play_services_install_button = 2131230727;
        public static final int common_google_play_services_notification_needs_update_title = 2131230737;
        public static final int common_google_play_services_update_text = 2131230745;
        public static final int common_google_play_services_update_title = 2131230746;
        public static final int common_google_play_services_update_button = 2131230744;
        public static final int common_google_play_services_needs_enabling_title = 2131230733;
        public static final int common_google_play_services_enable_text = 2131230724;
        public static final int common_google_play_services_enable_title = 2131230725;
        public static final int common_google_play_services_enable_button = 2131230723;
        public static final int common_google_play_services_invalid_account_title = 2131230732;
        public static final int common_google_play_services_invalid_account_text = 2131230731;
        public static final int common_google_play_services_network_error_title = 2131230735;
        public static final int common_google_play_services_network_error_text = 2131230734;
        public static final int common_google_play_services_notification_needs_installation_title = 2131230736;
        public static final int common_google_play_services_sign_in_failed_text = 2131230739;
        public static final int common_open_on_phone = 2131230747;
        public static final int app_Gallery = 2131230752;
        public static final int app_JigSaw = 2131230753;
        public static final int commono_google_play_services_api_unavailable_text = 2131230750;
        public static final int alert_dialog_single_choice = 2131230751;
        public static final int title_activity_quick_draw_tabs = 2131230875;
        public static final int store_picture_message = 2131230873;
        public static final int store_picture_title = 2131230874;
        public static final int drawer_open = 2131230871;
        public static final int drawer_close = 2131230870;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int Gallery1_android_galleryItemBackground = 0;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int[] Gallery1 = {16842828};
    }

    public static final class xml {
        public static final int advanced_preferences = 2131099648;
    }

    public static final class style {
        public static final int AppTheme = 2131361792;
        public static final int ImageBackground = 2131361793;
        public static final int Text = 2131361794;
        public static final int Text_WordType = 2131361795;
        public static final int Theme_IAPTheme = 2131361796;
    }

    public static final class mipmap {
        public static final int drawer_shadow = 2130903040;
        public static final int ic_drawer = 2130903041;
        public static final int ic_launcher = 2130903042;
    }

    public static final class menu {
        public static final int activity_gesture = 2131623936;
        public static final int drawmenu = 2131623937;
        public static final int galmenu = 2131623938;
        public static final int menu_zmain = 2131623939;
    }

    public static final class layout {
        public static final int buttons = 2130968576;
        public static final int custom_title = 2130968577;
        public static final int device_list = 2130968578;
        public static final int device_name = 2130968579;
        public static final int drawer_list_item = 2130968580;
        public static final int game = 2130968581;
        public static final int gestdraw = 2130968582;
        public static final int listview_header_row = 2130968583;
        public static final int listview_item_row = 2130968584;
        public static final int main = 2130968585;
        public static final int main16 = 2130968586;
        public static final int mainzig = 2130968587;
        public static final int mixin = 2130968588;
        public static final int palettecolorsmain = 2130968589;
        public static final int pencolor_layout = 2130968590;
        public static final int pencolor_layout2 = 2130968591;
        public static final int photowidget_configure = 2130968592;
        public static final int photowidget_frame_style = 2130968593;
        public static final int photowidget_fullscreen_viewer = 2130968594;
        public static final int photowidget_tab_style = 2130968595;
        public static final int posteroussubmit = 2130968596;
        public static final int search_layout = 2130968597;
        public static final int slideshowmain = 2130968598;
        public static final int twitpicsubmit = 2130968599;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558400;
    }

    public static final class id {
        public static final int Image1 = 2131689503;
        public static final int Image2 = 2131689504;
        public static final int Image3 = 2131689505;
        public static final int Image4 = 2131689506;
        public static final int Image5 = 2131689507;
        public static final int Image6 = 2131689508;
        public static final int Image7 = 2131689509;
        public static final int Image8 = 2131689510;
        public static final int Image9 = 2131689511;
        public static final int Image10 = 2131689512;
        public static final int Image11 = 2131689513;
        public static final int widgetwit = 2131689515;
        public static final int COLOR_MENU = 2131689581;
        public static final int widget228 = 2131689514;
        public static final int widgetblack = 2131689516;
        public static final int widgetred = 2131689518;
        public static final int widgetgreen = 2131689519;
        public static final int widgetblue = 2131689520;
        public static final int color_preview = 2131689530;
        public static final int nColor = 2131689532;
        public static final int adjust_width = 2131689473;
        public static final int adjust_height = 2131689472;
        public static final int none = 2131689474;
        public static final int button_small_left = 2131689475;
        public static final int title_left_text = 2131689476;
        public static final int title_right_text = 2131689477;
        public static final int title_paired_devices = 2131689478;
        public static final int paired_devices = 2131689479;
        public static final int title_new_devices = 2131689480;
        public static final int new_devices = 2131689481;
        public static final int button_scan = 2131689482;
        public static final int container = 2131689483;
        public static final int main = 2131689522;
        public static final int layout = 2131689547;
        public static final int gestures = 2131689490;
        public static final int twitmessage_edit = 2131689489;
        public static final int qdview = 2131689487;
        public static final int but1 = 2131689484;
        public static final int but = 2131689486;
        public static final int timetext = 2131689485;
        public static final int SETSSLIDES_MENU = 2131689585;
        public static final int SETSHEXCOLOR_MENU = 2131689586;
        public static final int UNDO_MENU = 2131689579;
        public static final int COLOR2_MENU = 2131689582;
        public static final int search = 2131689587;
        public static final int photo = 2131689553;
        public static final int ERASE_MENU = 2131689580;
        public static final int FONT_MENU = 2131689577;
        public static final int DROPPER_MENU_ID = 2131689584;
        public static final int SETSSLIDES_MENU_ID = 2131689588;
        public static final int SLIDESHOW_MENU_ID = 2131689589;
        public static final int DELETE_MENU_ID = 2131689590;
        public static final int JIGSAW_MENU_ID = 2131689591;
        public static final int EXPORT_MENU_ID = 2131689592;
        public static final int LinearLayout01 = 2131689501;
        public static final int LinearLayout0s1 = 2131689500;
        public static final int SAVE_MENU = 2131689583;
        public static final int SPEAK_MENU = 2131689578;
        public static final int action_settings = 2131689593;
        public static final int alpha_bar = 2131689528;
        public static final int alpha_text = 2131689545;
        public static final int blue_bar = 2131689542;
        public static final int blue_text = 2131689543;
        public static final int button_send1 = 2131689569;
        public static final int button_send2 = 2131689570;
        public static final int button_send3 = 2131689571;
        public static final int button_send4 = 2131689572;
        public static final int button_send5 = 2131689573;
        public static final int button_sendrandom = 2131689574;
        public static final int checkBoxerr = 2131689533;
        public static final int col1 = 2131689492;
        public static final int col2 = 2131689493;
        public static final int col3 = 2131689494;
        public static final int col4 = 2131689495;
        public static final int col5 = 2131689496;
        public static final int colorView = 2131689524;
        public static final int colorslider = 2131689526;
        public static final int container1bar = 2131689523;
        public static final int container2bar = 2131689525;
        public static final int containerOK = 2131689531;
        public static final int containerad = 2131689488;
        public static final int containeralphabar = 2131689544;
        public static final int containerbluebar = 2131689541;
        public static final int containergreenbar = 2131689538;
        public static final int containermain = 2131689554;
        public static final int containerredbar = 2131689535;
        public static final int containerwbar = 2131689527;
        public static final int content_frame = 2131689498;
        public static final int drag_layer = 2131689502;
        public static final int drawer_layout = 2131689497;
        public static final int flipper = 2131689556;
        public static final int frame = 2131689552;
        public static final int green_bar = 2131689539;
        public static final int green_text = 2131689540;
        public static final int imageViewColors = 2131689546;
        public static final int left_drawer = 2131689499;
        public static final int listView1 = 2131689521;
        public static final int login = 2131689568;
        public static final int mess_view = 2131689567;
        public static final int next = 2131689559;
        public static final int noframe = 2131689561;
        public static final int ok = 2131689534;
        public static final int password_edit = 2131689566;
        public static final int password_view = 2131689565;
        public static final int photo1 = 2131689557;
        public static final int photo2 = 2131689558;
        public static final int previous = 2131689560;
        public static final int red_bar = 2131689536;
        public static final int red_text = 2131689537;
        public static final int refresh = 2131689551;
        public static final int refreshprompt = 2131689550;
        public static final int relativeLayout1 = 2131689555;
        public static final int slideshowview = 2131689575;
        public static final int style = 2131689549;
        public static final int styleprompt = 2131689548;
        public static final int tab = 2131689562;
        public static final int tittle_view = 2131689576;
        public static final int txtHeader = 2131689491;
        public static final int username_edit = 2131689564;
        public static final int username_view = 2131689563;
        public static final int widget28 = 2131689517;
        public static final int width_bar = 2131689529;
    }

    public static final class drawable {
        public static final int ic_plusone_medium_off_client = 2130837536;
        public static final int ic_plusone_small_off_client = 2130837537;
        public static final int ic_plusone_standard_off_client = 2130837538;
        public static final int ic_plusone_tall_off_client = 2130837539;
        public static final int colors = 2130837504;
        public static final int view = 2130837551;
        public static final int ic_launcher = 2130837534;
        public static final int edit = 2130837532;
        public static final int right = 2130837546;
        public static final int left = 2130837541;
        public static final int leftbutton = 2130837542;
        public static final int rightbutton = 2130837547;
        public static final int rightfocused = 2130837548;
        public static final int leftfocused = 2130837543;
        public static final int rightselected = 2130837549;
        public static final int leftselected = 2130837544;
        public static final int lightgrey = 2130837545;
        public static final int robotb = 2130837550;
        public static final int labelblack75 = 2130837540;
        public static final int ic_menu_refresh = 2130837535;
        public static final int common_full_open_on_phone = 2130837505;
        public static final int common_ic_googleplayservices = 2130837506;
        public static final int common_signin_btn_icon_dark = 2130837507;
        public static final int common_signin_btn_icon_disabled_dark = 2130837508;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837509;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837510;
        public static final int common_signin_btn_icon_disabled_light = 2130837511;
        public static final int common_signin_btn_icon_focus_dark = 2130837512;
        public static final int common_signin_btn_icon_focus_light = 2130837513;
        public static final int common_signin_btn_icon_light = 2130837514;
        public static final int common_signin_btn_icon_normal_dark = 2130837515;
        public static final int common_signin_btn_icon_normal_light = 2130837516;
        public static final int common_signin_btn_icon_pressed_dark = 2130837517;
        public static final int common_signin_btn_icon_pressed_light = 2130837518;
        public static final int common_signin_btn_text_dark = 2130837519;
        public static final int common_signin_btn_text_disabled_dark = 2130837520;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837521;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837522;
        public static final int common_signin_btn_text_disabled_light = 2130837523;
        public static final int common_signin_btn_text_focus_dark = 2130837524;
        public static final int common_signin_btn_text_focus_light = 2130837525;
        public static final int common_signin_btn_text_light = 2130837526;
        public static final int common_signin_btn_text_normal_dark = 2130837527;
        public static final int common_signin_btn_text_normal_light = 2130837528;
        public static final int common_signin_btn_text_pressed_dark = 2130837529;
        public static final int common_signin_btn_text_pressed_light = 2130837530;
        public static final int drawer_shadow = 2130837531;
        public static final int ic_drawer = 2130837533;
    }

    public static final class dimen {
        public static final int padding_large = 2131296256;
        public static final int padding_medium = 2131296257;
        public static final int padding_small = 2131296258;
        public static final int activity_horizontal_margin = 2131296259;
        public static final int activity_vertical_margin = 2131296260;
        public static final int photo_height = 2131296261;
        public static final int photo_width = 2131296262;
        public static final int text_height = 2131296263;
        public static final int text_top_margin = 2131296264;
        public static final int text_width = 2131296265;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131492864;
        public static final int common_signin_btn_text_dark = 2131492874;
        public static final int common_signin_btn_text_light = 2131492875;
        public static final int common_signin_btn_default_background = 2131492869;
        public static final int common_signin_btn_dark_text_default = 2131492865;
        public static final int common_signin_btn_dark_text_disabled = 2131492866;
        public static final int common_signin_btn_dark_text_focused = 2131492867;
        public static final int common_signin_btn_dark_text_pressed = 2131492868;
        public static final int common_signin_btn_light_text_default = 2131492870;
        public static final int common_signin_btn_light_text_disabled = 2131492871;
        public static final int common_signin_btn_light_text_focused = 2131492872;
        public static final int common_signin_btn_light_text_pressed = 2131492873;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int imageAspectRatio = 2130771972;
        public static final int circleCrop = 2130771973;
    }

    public static final class array {
        public static final int locale_keys = 2131427330;
        public static final int select_dialog_fonts = 2131427331;
        public static final int entries_list_preference = 2131427328;
        public static final int entryvalues_list_preference = 2131427329;
        public static final int select_dialog_items2 = 2131427332;
    }
}
