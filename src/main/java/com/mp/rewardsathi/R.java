package com.mp.rewardsathi;

/** Aapt-generated resource map. */
public final class R {
  private R() {}

  public static final class anim {
    public static int fade_in = 0x7f01001c;
    public static int fade_out = 0x7f01001d;

    private anim() {}
  }

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 0x7f030000;
    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    public static int preloaded_fonts = 0x7f030003;

    private array() {}
  }

  public static final class attr {
    public static int dotColor = 0x7f0401bf;
    public static int dotRadius = 0x7f0401c0;
    public static int dotSpacing = 0x7f0401c1;
    public static int selectedDotColor = 0x7f04041e;

    private attr() {}
  }

  public static final class color {
    public static int adjump_color = 0x7f06001b;
    public static int adscend_btn_bg = 0x7f06001c;
    public static int adscend_color = 0x7f06001d;
    public static int adscend_image_bg = 0x7f06001f;
    public static int adscend_stroke = 0x7f060021;
    public static int amazon_orange = 0x7f060022;
    public static int background_dark = 0x7f060026;
    public static int bank_green = 0x7f06002b;
    public static int bitcoin_orange = 0x7f06002d;
    public static int black = 0x7f06002e;
    public static int bottom_nav_colors = 0x7f060031;
    public static int card_end = 0x7f060041;
    public static int card_start = 0x7f060042;
    public static int cpx_btn_bg = 0x7f060053;
    public static int cpx_color = 0x7f060054;
    public static int cpx_image_bg = 0x7f060055;
    public static int cpx_stroke = 0x7f060056;
    public static int dogecoin_yellow = 0x7f060084;
    public static int facebook_blue = 0x7f060088;
    public static int google_blue = 0x7f06008c;
    public static int green_color = 0x7f06008f;
    public static int ic_launcher_background = 0x7f060092;
    public static int itunes_pink = 0x7f060093;
    public static int mmwall_btn_bg = 0x7f0602ed;
    public static int mmwall_color = 0x7f0602ee;
    public static int mmwall_image_bg = 0x7f0602ef;
    public static int mmwall_stroke = 0x7f0602f0;
    public static int orange_color = 0x7f06032e;
    public static int paypal_blue = 0x7f06032f;
    public static int pubscale_btn_bg = 0x7f060339;
    public static int pubscale_color = 0x7f06033a;
    public static int pubscale_image_bg = 0x7f06033b;
    public static int pubscale_stroke = 0x7f06033c;
    public static int purple = 0x7f06033d;
    public static int purple_200 = 0x7f06033e;
    public static int purple_500 = 0x7f06033f;
    public static int purple_700 = 0x7f060340;
    public static int quick_task_instagram = 0x7f060341;
    public static int quick_task_telegram = 0x7f060342;
    public static int quick_task_whatsapp = 0x7f060343;
    public static int status_failed = 0x7f06034b;
    public static int status_pending = 0x7f06034c;
    public static int status_success = 0x7f06034d;
    public static int steam_blue = 0x7f06034e;
    public static int teal_200 = 0x7f060358;
    public static int teal_700 = 0x7f060359;
    public static int telegram_blue = 0x7f06035a;
    public static int timewall_btn_bg = 0x7f06035c;
    public static int timewall_color = 0x7f06035d;
    public static int timewall_image_bg = 0x7f06035e;
    public static int timewall_stroke = 0x7f06035f;
    public static int wannad_btn_bg = 0x7f060362;
    public static int wannad_color = 0x7f060363;
    public static int wannad_image_bg = 0x7f060364;
    public static int wannad_stroke = 0x7f060365;
    public static int whatsapp_green = 0x7f060366;
    public static int white = 0x7f060367;
    public static int yellow = 0x7f060368;
    public static int youmi_color = 0x7f060371;
    public static int yummi_btn_bg = 0x7f060383;
    public static int yummi_image_bg = 0x7f060384;
    public static int yummi_stroke = 0x7f060385;

    private color() {}
  }

  public static final class drawable {
    public static int activity_item_background = 0x7f080077;
    public static int banner_cpx = 0x7f080091;
    public static int banner_wallet_bg = 0x7f080092;
    public static int banner_weekly_reward = 0x7f080093;
    public static int bottomsheet_rounded_bg = 0x7f08009c;
    public static int circular_icon_background = 0x7f0800a7;
    public static int error_banner = 0x7f0800c9;
    public static int error_flag = 0x7f0800ca;
    public static int gift_code_background = 0x7f0801c4;
    public static int gradient_bottom_nav = 0x7f0801c8;
    public static int ic_back = 0x7f0801ca;
    public static int ic_coin = 0x7f0801d6;
    public static int ic_copy = 0x7f0801d7;
    public static int ic_go = 0x7f0801d9;
    public static int ic_google = 0x7f0801da;
    public static int ic_help = 0x7f0801db;
    public static int ic_home = 0x7f0801dc;
    public static int ic_instagram = 0x7f0801dd;
    public static int ic_leaderboard = 0x7f0801df;
    public static int ic_logout = 0x7f0801e0;
    public static int ic_play = 0x7f0801ea;
    public static int ic_privacy = 0x7f0801eb;
    public static int ic_profile = 0x7f0801ec;
    public static int ic_quick_task = 0x7f0801ee;
    public static int ic_refer_percent = 0x7f0801ef;
    public static int ic_refer_signup = 0x7f0801f0;
    public static int ic_refer_task = 0x7f0801f1;
    public static int ic_refer_withdrawal = 0x7f0801f2;
    public static int ic_share = 0x7f0801f4;
    public static int ic_stat_onesignal_default = 0x7f0801f5;
    public static int ic_taskpartener = 0x7f0801f6;
    public static int ic_telegram = 0x7f0801f7;
    public static int ic_terms = 0x7f0801f8;
    public static int ic_wallet = 0x7f0801f9;
    public static int ic_whatsapp = 0x7f0801fa;
    public static int icon_adjump = 0x7f0801fb;
    public static int icon_cpx = 0x7f0801fc;
    public static int icon_gift = 0x7f0801fd;
    public static int icon_instagram = 0x7f0801fe;
    public static int icon_mmwall = 0x7f0801ff;
    public static int icon_profile = 0x7f080200;
    public static int icon_pubscale = 0x7f080201;
    public static int icon_signup = 0x7f080202;
    public static int icon_telegram = 0x7f080203;
    public static int icon_timewall = 0x7f080204;
    public static int icon_upi = 0x7f080205;
    public static int icon_wannad = 0x7f080206;
    public static int icon_whatsapp = 0x7f080207;
    public static int icon_youmi = 0x7f080208;
    public static int input_background = 0x7f08020a;
    public static int item_profile_bg = 0x7f08020b;
    public static int leaderboard_position_bg = 0x7f08020d;
    public static int login_text_bg = 0x7f08020f;
    public static int logo = 0x7f080210;
    public static int payment_method_background = 0x7f080259;
    public static int placeholder_banner = 0x7f08025a;
    public static int placeholder_flag = 0x7f08025b;
    public static int podium_background = 0x7f08025d;
    public static int point_bg = 0x7f08025e;
    public static int refer_cards_bg = 0x7f080261;
    public static int referral_code_background = 0x7f080262;
    public static int revealed_image = 0x7f080263;
    public static int social_button_background = 0x7f08027c;
    public static int status_background = 0x7f08027d;
    public static int unscratched_image = 0x7f080281;
    public static int upi_50 = 0x7f080282;
    public static int wallet_background = 0x7f080283;
    public static int white_rounded_button = 0x7f080284;

    private drawable() {}
  }

  public static final class font {
    public static int hind_madurai_light = 0x7f090007;
    public static int outfit = 0x7f090008;
    public static int outfits = 0x7f090009;
    public static int poppins = 0x7f09000a;

    private font() {}
  }

  public static final class id {
    public static int account_editText = 0x7f0a0073;
    public static int actionIcon = 0x7f0a0077;
    public static int activityIcon = 0x7f0a008d;
    public static int activityReward = 0x7f0a008e;
    public static int activityText = 0x7f0a008f;
    public static int activityTime = 0x7f0a0090;
    public static int allActivitiesRecyclerView = 0x7f0a0122;
    public static int backButton = 0x7f0a0138;
    public static int balanceCoinIcon = 0x7f0a013b;
    public static int balanceLayout = 0x7f0a013c;
    public static int balanceText = 0x7f0a013d;
    public static int balanceTxt = 0x7f0a013e;
    public static int bannerImageView = 0x7f0a013f;
    public static int bottomNavigation = 0x7f0a014a;
    public static int btn_card = 0x7f0a015a;
    public static int btn_login = 0x7f0a015e;
    public static int cardView = 0x7f0a0165;
    public static int claimButton = 0x7f0a0186;
    public static int confettiView = 0x7f0a018f;
    public static int constraintLayout = 0x7f0a0192;
    public static int copyIcon = 0x7f0a0199;
    public static int countryCodeText = 0x7f0a019d;
    public static int countryNameText = 0x7f0a019e;
    public static int cpx_card = 0x7f0a019f;
    public static int dotsIndicator = 0x7f0a01be;
    public static int emailText = 0x7f0a01d1;
    public static int facebookButton = 0x7f0a01e1;
    public static int featuredPartnersRecyclerView = 0x7f0a01e4;
    public static int firstPlaceAmount = 0x7f0a01e9;
    public static int firstPlaceImage = 0x7f0a01ea;
    public static int firstPlaceName = 0x7f0a01eb;
    public static int firstPlacePosition = 0x7f0a01ec;
    public static int flagImage = 0x7f0a01f5;
    public static int fragment_container = 0x7f0a01f9;
    public static int giftCodeContainer = 0x7f0a0218;
    public static int giftCodeText = 0x7f0a0219;
    public static int giveawayCodeInput = 0x7f0a021a;
    public static int giveway_code_card = 0x7f0a021b;
    public static int googlePlayWithdrawalRecyclerView = 0x7f0a021e;
    public static int historyButton = 0x7f0a022a;
    public static int icon_background = 0x7f0a0232;
    public static int imageLayout = 0x7f0a023a;
    public static int imageView = 0x7f0a023b;
    public static int instagramCard = 0x7f0a0249;
    public static int instagramIcon = 0x7f0a024a;
    public static int leaderboardRecyclerView = 0x7f0a027a;
    public static int loadingView = 0x7f0a029b;
    public static int mainLayout = 0x7f0a02a5;
    public static int main_layout = 0x7f0a02a6;
    public static int nameText = 0x7f0a02e5;
    public static int nameTxt = 0x7f0a02e6;
    public static int navigation_home = 0x7f0a02ee;
    public static int navigation_leaderboard = 0x7f0a02ef;
    public static int navigation_profile = 0x7f0a02f0;
    public static int navigation_reward = 0x7f0a02f1;
    public static int noDataTextView = 0x7f0a02f5;
    public static int partnerImage = 0x7f0a032c;
    public static int paymentMethodIcon = 0x7f0a0330;
    public static int paymentMethodName = 0x7f0a0331;
    public static int pointsImage = 0x7f0a0335;
    public static int pointsText = 0x7f0a0336;
    public static int positionText = 0x7f0a0339;
    public static int profileImage = 0x7f0a0340;
    public static int profileItemIcon = 0x7f0a0341;
    public static int profileItemTitle = 0x7f0a0342;
    public static int profileItemsRecyclerView = 0x7f0a0343;
    public static int progressIndicator = 0x7f0a0345;
    public static int quickTaskIcon = 0x7f0a0349;
    public static int quickTaskJoinButton = 0x7f0a034a;
    public static int quickTaskPoints = 0x7f0a034b;
    public static int quickTaskSubtitle = 0x7f0a034c;
    public static int quickTaskTitle = 0x7f0a034d;
    public static int quickTasksRecyclerView = 0x7f0a034e;
    public static int recentActivitiesButton2 = 0x7f0a0352;
    public static int redeemButton = 0x7f0a0356;
    public static int referStepsRecyclerView = 0x7f0a0357;
    public static int refer_edittext = 0x7f0a0358;
    public static int referralCodeText = 0x7f0a0359;
    public static int relativeLayout = 0x7f0a035a;
    public static int resultTextView = 0x7f0a035e;
    public static int revealedImage = 0x7f0a035f;
    public static int rewardImage = 0x7f0a0362;
    public static int rewardSubtitle = 0x7f0a0363;
    public static int rewardTitle = 0x7f0a0364;
    public static int rewardsRecyclerView = 0x7f0a0365;
    public static int rulesButton = 0x7f0a0372;
    public static int secondPlaceAmount = 0x7f0a038b;
    public static int secondPlaceImage = 0x7f0a038c;
    public static int secondPlaceName = 0x7f0a038d;
    public static int secondPlacePosition = 0x7f0a038e;
    public static int shareButton = 0x7f0a0392;
    public static int shimmerImageContainer = 0x7f0a0396;
    public static int shimmerLayout = 0x7f0a0397;
    public static int shimmerPlayStoreContainer = 0x7f0a0399;
    public static int shimmerUpiContainer = 0x7f0a039b;
    public static int stepIcon = 0x7f0a03bf;
    public static int stepReward = 0x7f0a03c0;
    public static int stepText = 0x7f0a03c1;
    public static int stepTitle = 0x7f0a03c2;
    public static int submit_button = 0x7f0a03c8;
    public static int subtitle = 0x7f0a03c9;
    public static int swipeRefreshLayout = 0x7f0a03d1;
    public static int tabLayout = 0x7f0a03d2;
    public static int taskPartnersRecyclerView = 0x7f0a03e1;
    public static int telegramButton = 0x7f0a03e2;
    public static int telegramCard = 0x7f0a03e3;
    public static int telegramIcon = 0x7f0a03e4;
    public static int testApiButton = 0x7f0a03e5;
    public static int thirdPlaceAmount = 0x7f0a0400;
    public static int thirdPlaceImage = 0x7f0a0401;
    public static int thirdPlaceName = 0x7f0a0402;
    public static int thirdPlacePosition = 0x7f0a0403;
    public static int thisWeekEarningText = 0x7f0a0404;
    public static int title = 0x7f0a0406;
    public static int topBar = 0x7f0a040c;
    public static int totalEarned = 0x7f0a0410;
    public static int totalEarningLayout = 0x7f0a0411;
    public static int totalEarningTxt = 0x7f0a0412;
    public static int totalEarningValue = 0x7f0a0413;
    public static int totalReferrals = 0x7f0a0414;
    public static int transactionDatetime = 0x7f0a0416;
    public static int transactionHistoryRecyclerView = 0x7f0a0417;
    public static int transactionIcon = 0x7f0a0418;
    public static int transactionPoints = 0x7f0a0419;
    public static int transactionSubtitle = 0x7f0a041a;
    public static int transactionTitle = 0x7f0a041b;
    public static int unlockButton = 0x7f0a0466;
    public static int unscratchedImage = 0x7f0a0467;
    public static int upiWithdrawalRecyclerView = 0x7f0a0469;
    public static int userImage = 0x7f0a046b;
    public static int userName = 0x7f0a046c;
    public static int userPoints = 0x7f0a046d;
    public static int viewPager = 0x7f0a0475;
    public static int walletIcon = 0x7f0a0482;
    public static int whatsappButton = 0x7f0a0486;
    public static int whatsappCard = 0x7f0a0487;
    public static int whatsappIcon = 0x7f0a0488;
    public static int withdrawalDatetime = 0x7f0a048c;
    public static int withdrawalHistoryRecyclerView = 0x7f0a048d;
    public static int withdrawalIcon = 0x7f0a048e;
    public static int withdrawalPoints = 0x7f0a048f;
    public static int withdrawalStatus = 0x7f0a0490;
    public static int withdrawalTitle = 0x7f0a0491;
    public static int withdrawalTransactionId = 0x7f0a0492;

    private id() {}
  }

  public static final class layout {
    public static int activity_all_activities = 0x7f0d001d;
    public static int activity_api_test = 0x7f0d001e;
    public static int activity_giveaway_code = 0x7f0d0021;
    public static int activity_history = 0x7f0d0022;
    public static int activity_login = 0x7f0d0023;
    public static int activity_main = 0x7f0d0024;
    public static int activity_splash = 0x7f0d0025;
    public static int activity_wallet = 0x7f0d0026;
    public static int activity_weekly_reward = 0x7f0d0027;
    public static int banner_slider = 0x7f0d0059;
    public static int dialog_loading = 0x7f0d0072;
    public static int dialog_weeklyreward_rules = 0x7f0d0074;
    public static int fragment_home = 0x7f0d0080;
    public static int fragment_leaderboard = 0x7f0d0081;
    public static int fragment_profile = 0x7f0d0082;
    public static int fragment_refer = 0x7f0d0083;
    public static int fragment_reward = 0x7f0d0084;
    public static int fragment_transaction_history = 0x7f0d0085;
    public static int fragment_withdrawal_history = 0x7f0d0086;
    public static int item2_action_card = 0x7f0d008c;
    public static int item_action_card = 0x7f0d008d;
    public static int item_banner = 0x7f0d008e;
    public static int item_country = 0x7f0d008f;
    public static int item_featured_partner_mine = 0x7f0d0090;
    public static int item_how_to_use = 0x7f0d0092;
    public static int item_leaderboard = 0x7f0d0093;
    public static int item_payment_method = 0x7f0d0094;
    public static int item_profile = 0x7f0d0095;
    public static int item_quick_task = 0x7f0d0096;
    public static int item_recent_activity = 0x7f0d0097;
    public static int item_refer_step = 0x7f0d0098;
    public static int item_reward = 0x7f0d0099;
    public static int item_shimmer_placeholder = 0x7f0d009a;
    public static int item_task_partner = 0x7f0d009b;
    public static int item_transaction_history = 0x7f0d009c;
    public static int item_upi_withdrawal = 0x7f0d009d;
    public static int item_withdrawal_history = 0x7f0d009e;
    public static int sheet_withdrawal = 0x7f0d00f0;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0f0001;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f100013;
    public static int ic_launcher_foreground = 0x7f10001d;
    public static int ic_launcher_round = 0x7f10001e;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f130025;
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13003c;
    public static int default_web_client_id = 0x7f130057;
    public static int gcm_defaultSenderId = 0x7f13006f;
    public static int google_api_key = 0x7f130072;
    public static int google_app_id = 0x7f130073;
    public static int google_crash_reporting_api_key = 0x7f130074;
    public static int google_storage_bucket = 0x7f130075;
    public static int project_id = 0x7f130109;

    private string() {}
  }

  public static final class style {
    public static int CustomBottomSheetDialogTheme = 0x7f140126;
    public static int CustomBottomSheetStyle = 0x7f140127;
    public static int Theme_RewardOwl = 0x7f140289;

    private style() {}
  }

  public static final class styleable {
    public static int[] DotsIndicator = { 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f04041e };
    public static int DotsIndicator_dotColor = 0;
    public static int DotsIndicator_dotRadius = 1;
    public static int DotsIndicator_dotSpacing = 2;
    public static int DotsIndicator_selectedDotColor = 3;

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f160000;
    public static int data_extraction_rules = 0x7f160001;

    private xml() {}
  }
}
