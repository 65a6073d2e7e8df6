package com.renmerex.tvdefrance;

/** Application resource ID constants. */
public final class R {

    private R() {
        // private constructor
    }

    /** Color resource IDs. */
    public static final class color {
        public static final int black = 2131099681;
        public static final int purple_200 = 2131100308;
        public static final int purple_500 = 2131100309;
        public static final int purple_700 = 2131100310;
        public static final int rougetvdefrance = 2131100315;
        public static final int teal_200 = 2131100329;
        public static final int teal_700 = 2131100330;
        public static final int white = 2131100338;

        private color() {
            // private constructor
        }
    }

    /** Dimen resource IDs. */
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int appbar_padding = 2131165268;
        public static final int appbar_padding_top = 2131165269;
        public static final int fab_margin = 2131165371;

        private dimen() {
            // private constructor
        }
    }

    /** Drawable resource IDs. */
    public static final class drawable {
        public static final int account = 2131230840;
        public static final int calendar = 2131230855;
        public static final int date = 2131230857;
        public static final int fondapp = 2131230948;
        public static final int fondconnexion = 2131230949;
        public static final int ic_launcher_background = 2131230954;
        public static final int ic_launcher_foreground = 2131230955;
        public static final int latvdefrance = 2131230964;
        public static final int logotvdefrance = 2131230965;
        public static final int phone = 2131231037;
        public static final int roundbuttontvdefrance = 2131231038;
        public static final int roundedittext = 2131231039;
        public static final int roundpanellogin = 2131231040;

        private drawable() {
            // private constructor
        }
    }

    /** Font resource IDs. */
    public static final class font {
        public static final int robotobold = 2131296257;
        public static final int robotolight = 2131296258;
        public static final int robotoregular = 2131296259;

        private font() {
            // private constructor
        }
    }

    /** Id resource IDs. */
    public static final class id {
        public static final int FirstFragment = 2131361797;
        public static final int SecondFragment = 2131361805;
        public static final int action_FirstFragment_to_SecondFragment = 2131361845;
        public static final int action_SecondFragment_to_FirstFragment = 2131361846;
        public static final int btLive = 2131361895;
        public static final int btLogin = 2131361896;
        public static final int btLogout = 2131361897;
        public static final int btOubli = 2131361898;
        public static final int btProgramme = 2131361899;
        public static final int button_first = 2131361901;
        public static final int ckTimeShift = 2131361919;
        public static final int constraintLayout = 2131361929;
        public static final int edLogin = 2131361979;
        public static final int edPassword = 2131361980;
        public static final int gridCategorie = 2131362069;
        public static final int gridChannel = 2131362070;
        public static final int imCat = 2131362085;
        public static final int imChannel = 2131362086;
        public static final int imDate = 2131362087;
        public static final int imEmission = 2131362088;
        public static final int imEpg = 2131362089;
        public static final int lnPhone = 2131362112;
        public static final int lnepg = 2131362113;
        public static final int lstDate = 2131362116;
        public static final int lstEpg = 2131362117;
        public static final int nav_graph = 2131362182;
        public static final int nav_host_fragment_content_play_channel = 2131362184;
        public static final int pgTime = 2131362222;
        public static final int section_label = 2131362277;
        public static final int tabs = 2131362326;
        public static final int textview_first = 2131362357;
        public static final int title = 2131362359;
        public static final int txAbonnement = 2131362375;
        public static final int txCat = 2131362376;
        public static final int txChannel = 2131362377;
        public static final int txDate = 2131362378;
        public static final int txDescription = 2131362379;
        public static final int txEmail = 2131362380;
        public static final int txHeudeDebut = 2131362381;
        public static final int txHeudeFin = 2131362382;
        public static final int txInfo = 2131362383;
        public static final int txInfoCompte = 2131362384;
        public static final int txLive = 2131362385;
        public static final int txLiveDiffere = 2131362386;
        public static final int txPhone = 2131362387;
        public static final int txResiliation = 2131362388;
        public static final int txTitle = 2131362389;
        public static final int txTitre = 2131362390;
        public static final int txVersion = 2131362391;
        public static final int videochaine = 2131362399;
        public static final int view_pager = 2131362401;

        private id() {
            // private constructor
        }
    }

    /** Layout resource IDs. */
    public static final class layout {
        public static final int activity_epg_list = 2131558428;
        public static final int activity_login = 2131558429;
        public static final int activity_main = 2131558430;
        public static final int activity_play_channel = 2131558431;
        public static final int activity_replay_date = 2131558432;
        public static final int cell_cat = 2131558433;
        public static final int cell_channel = 2131558434;
        public static final int cell_epg = 2131558435;
        public static final int content_play_channel = 2131558436;
        public static final int fragment_categories = 2131558463;
        public static final int fragment_compte = 2131558464;
        public static final int fragment_first = 2131558465;
        public static final int fragment_live = 2131558466;
        public static final int fragment_main = 2131558467;
        public static final int ligne_datereplay = 2131558468;

        private layout() {
            // private constructor
        }
    }

    /** Mipmap resource IDs. */
    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;

        private mipmap() {
            // private constructor
        }
    }

    /** Navigation resource IDs. */
    public static final class navigation {
        public static final int nav_graph = 2131755008;

        private navigation() {
            // private constructor
        }
    }

    /** String resource IDs. */
    public static final class string {
        public static final int app_name = 2131886108;
        public static final int first_fragment_label = 2131886181;
        public static final int hello_blank_fragment = 2131886182;
        public static final int hello_first_fragment = 2131886183;
        public static final int hello_second_fragment = 2131886184;
        public static final int next = 2131886286;
        public static final int previous = 2131886292;
        public static final int second_fragment_label = 2131886297;
        public static final int tab_live = 2131886301;
        public static final int tab_movies = 2131886302;
        public static final int tab_myaccount = 2131886303;
        public static final int tab_replay = 2131886304;
        public static final int title_activity_play_channel = 2131886305;

        private string() {
            // private constructor
        }
    }

    /** Style resource IDs. */
    public static final class style {
        public static final int Theme_TvDeFrance = 2131952258;
        public static final int Theme_TvDeFrance_NoActionBar = 2131952259;

        private style() {
            // private constructor
        }
    }

    /** Xml resource IDs. */
    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;

        private xml() {
            // private constructor
        }
    }
}
